/*
 * Shows every sticker in one asset folder and reports the tapped one by folder and file name. The
 * constructor decodes folder/name for each entry in stickers, in order, so position n shows
 * stickers[n] and binding only sets cached bitmaps. A click looks up the name by adapter position
 * and passes it, with the folder, to StickerListener.
 */
package in.tab.square_blur_editor.adapter;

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

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.StickerViewHolder> {

    private final Context context;
    private final LayoutInflater layoutInflater;
    private String folder;
    private String[] stickers;
    private StickerListener listener;
    private List<Bitmap> bitmapStickers = new ArrayList<>();

    public StickersAdapter(Context mContext, String folder, String[] stickers, StickerListener listener) {

        this.context = mContext;
        this.listener = listener;
        this.folder = folder;
        this.stickers = stickers;
        layoutInflater = LayoutInflater.from(context);

        // stickers must be non-null, because the loop dereferences it immediately.
        for (String s : stickers) {
            bitmapStickers.add(getBitmap(s));
        }
    }


    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickerViewHolder(layoutInflater.inflate(R.layout.sticker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, final int position) {
        holder.image.setImageBitmap(bitmapStickers.get(position));

    }

    private Bitmap getBitmap(String img) {

        Bitmap bmp = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(folder + "/" + img);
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
        // This always equals stickers.length, because every name adds exactly one entry.
        return bitmapStickers.size();
    }

    class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        StickerViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.sticker_image);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int itemPosition = getAdapterPosition();

                    // getAdapterPosition returns NO_POSITION (-1) when the row has no current
                    // position, for example during removal. Such taps are dropped instead of
                    // indexing the array with -1.
                    if (itemPosition >= 0) {
                        listener.onStickerSelected(folder, stickers[getAdapterPosition()]);
                    }
                }
            });
        }
    }

    /**
     * Implemented by StickerActivity, which returns both values as its result.
     */
    public interface StickerListener {
        void onStickerSelected(String folder, String sticker);
    }
}
