/*
 * Supplies ViewPager pages for a list of image file paths. Each page inflates the image layout,
 * Picasso loads the file at that path into the page's image view, and a tap on the page reports
 * the path to the listener. Pages are added to the container in instantiateItem and removed in
 * destroyItem, and the inflated view itself is the page key that isViewFromObject compares.
 */
package in.tab.square_blur_editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import in.tab.square_blur_editor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VpImageAdapter extends PagerAdapter {

    public interface OnImageClickListener {
        void onImageClick(String imageUrl);
    }

    private List<String> images = new ArrayList<>();

    private LayoutInflater layoutInflater;

    private OnImageClickListener listener;

    /**
     * The list is kept by reference, so getCount and the click handler read whatever it holds when
     * they run. The listener must be non-null before any page is tapped.
     */
    public VpImageAdapter(Context context, List<String> images, OnImageClickListener listener) {
        this.images = images;
        this.listener = listener;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        View view = layoutInflater.inflate(R.layout.item_vp_images, container, false);

        ImageView imageView = view.findViewById(R.id.ivVpImage);

        Log.e("DEBUG", "URL:" + images.get(position));

        // The plain path is wrapped as a file Uri so Picasso loads it from local storage.
        Picasso.with(container.getContext()).load(Uri.fromFile(new File(images.get(position)))).into(imageView);

        container.addView(view);

        // position is captured separately for each page, so every page reports its own path.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onImageClick(images.get(position));
            }
        });
        return view;
    }

    private Bitmap getImage(String path) {

        Bitmap bitmap = null;
        File imgFile = new File(path);

        if (imgFile.exists()) {
            bitmap = BitmapFactory.decodeFile(path);
        }

        return bitmap;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
