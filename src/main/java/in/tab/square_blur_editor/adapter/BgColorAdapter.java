/*
 * Shows background choices as square thumbnails and reports taps to an OnClickListener. The
 * constructor builds every bitmap up front: position 0 is the asset background/0.jpg, and each
 * later position holds a 150x150 solid fill of one entry in bgColors, so position n matches
 * bgColors[n - 1]. A tap stores the position in selectedIndex and sends the bitmap with the flag
 * true. It then redraws all rows so only the selected one shows its indicator.
 */
package in.tab.square_blur_editor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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

public class BgColorAdapter extends RecyclerView.Adapter<BgColorAdapter.ColorHolder> {

    /**
     * Only checked for null in getItemCount; the row data itself comes from bitmapColors.
     */
    private int[] bgColors = null;
    private OnClickListener listener;
    /**
     * Public so the owner can read the current pick. It counts the asset image, so 0 means
     * background/0.jpg rather than the first color.
     */
    public int selectedIndex = 0;
    private List<Bitmap> bitmapColors = new ArrayList<>();

    /**
     * @param bgColors      Array of Colors
     * @param listener      Listening click events
     * @param selectedIndex Which index is selected
     */

    public BgColorAdapter(Activity activity, int[] bgColors, OnClickListener listener, int selectedIndex) {
        this.bgColors = bgColors;
        this.listener = listener;
        this.selectedIndex = selectedIndex;
        bitmapColors.add(getBitmap(activity));
        for (int i : bgColors) {
            // Example: three colors give four bitmaps, with the asset at index 0 and the colors at
            // 1, 2 and 3.
            bitmapColors.add(createBitmap(i));
        }
    }

    @NonNull
    @Override
    public ColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_background, parent, false);
        return new ColorHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ColorHolder holder, final int position) {
        holder.ivBackground.setImageBitmap(bitmapColors.get(position));
        holder.ivBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time instead of using the bound position, which may
                // be stale after the list changes.
                selectedIndex = holder.getAdapterPosition();
                BgColorAdapter.this.listener.onClick(bitmapColors.get(holder.getAdapterPosition()), true, holder.getAdapterPosition());
                notifyDataSetChanged();
            }
        });
        if (selectedIndex == position) {
            holder.vIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.vIndicator.setVisibility(View.INVISIBLE);
        }
    }


    private Bitmap createBitmap(int color) {
        Bitmap bmp = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(color);
        return bmp;
    }

    @Override
    public int getItemCount() {
        // With three colors this returns 4, one more than the array length, because of the leading
        // asset image.
        return null == bgColors ? 0 : bitmapColors.size();
    }

    class ColorHolder extends RecyclerView.ViewHolder {
        private ImageView ivBackground;
        private View vIndicator;

        ColorHolder(View itemView) {
            super(itemView);
            ivBackground = itemView.findViewById(R.id.ivBackground);
            vIndicator = itemView.findViewById(R.id.vIndicator);

        }
    }

    /**
     * Returns null if the asset cannot be opened or decoded. The stream is closed whenever it was
     * opened.
     */
    private Bitmap getBitmap(Context context) {

        Bitmap bmp = null;
        InputStream is = null;
        try {
            is = context.getAssets().open("background/0.jpg");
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
}
