/*
 * Shows a row of image backgrounds loaded from the assets folder "background" and reports taps to
 * an OnClickListener. All bitmaps are decoded in the constructor, one per name in bgImages and in
 * the same order, so position n shows background/bgImages[n]. A tap stores the position in
 * selectedIndex and passes the bitmap with the flag false. It then redraws every row so the
 * indicator moves to the new choice.
 */
package in.tab.square_blur_editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import in.tab.square_blur_editor.R;
import in.tab.square_blur_editor.handler.OnClickListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BgImageAdapter extends RecyclerView.Adapter<BgImageAdapter.BackgroundHolder> {

    private String[] bgImages = null;
    private OnClickListener listener;
    /**
     * Public so the owner can read which image is current; it indexes both bgImages and
     * bitmapImages.
     */
    public int selectedIndex = 0;
    private List<Bitmap> bitmapImages = new ArrayList<>();

    /**
     * @param selectedIndex Which index is selected
     */
    public BgImageAdapter(Activity activity, String[] bgImages, OnClickListener listener, int selectedIndex) {
        this.bgImages = bgImages;
        this.listener = listener;
        this.selectedIndex = selectedIndex;

        // Decoding happens once here, so binding only sets a cached bitmap. A large array means a
        // slow constructor, with every bitmap held in memory.
        for(String img : bgImages){
            bitmapImages.add(getBitmap(activity, img));
        }
    }

    @NonNull
    @Override
    public BackgroundHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_background, parent, false);
        return new BackgroundHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BackgroundHolder holder, final int position) {

        holder.ivBackground.setImageBitmap(bitmapImages.get(position));
        holder.ivBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BgImageAdapter.this.selectedIndex = holder.getAdapterPosition();
                // The flag is false here and true in BgColorAdapter, which lets one listener tell
                // the two lists apart.
                BgImageAdapter.this.listener.onClick(bitmapImages.get(holder.getAdapterPosition()),false, holder.getAdapterPosition());
                notifyDataSetChanged();
            }
        });
        if (selectedIndex == position) {
            holder.vIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.vIndicator.setVisibility(View.INVISIBLE);
        }
    }

    class BackgroundHolder extends RecyclerView.ViewHolder {
        private ImageView ivBackground;
        private View vIndicator;

        BackgroundHolder(View itemView) {
            super(itemView);
            ivBackground = itemView.findViewById(R.id.ivBackground);
            vIndicator = itemView.findViewById(R.id.vIndicator);
        }
    }

    /**
     * A name that fails to open or decode yields a null entry. That entry still takes a position
     * and binds as an empty image.
     */
    private Bitmap getBitmap(Context context, String img) {

        Bitmap bmp = null;
        InputStream is = null;
        try {
            is = context.getAssets().open("background/" + img);
            bmp = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return bmp;
    }

    @Override
    public int getItemCount() {
        return null == bgImages ? 0 : bitmapImages.size();
    }
}
