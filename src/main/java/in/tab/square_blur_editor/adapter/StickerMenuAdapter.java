/*
 * Shows sticker categories as rows of a cover image and label, and opens StickerActivity for the
 * tapped one. Each row's label is the display name with its first letter upper-cased, and its
 * image is decoded from assets on every bind. A click starts StickerActivity for a result with
 * request code 450, passing the category name as the "folder" extra. The hosting activity then
 * receives the pick in its onActivityResult.
 */
package in.tab.square_blur_editor.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import in.tab.square_blur_editor.R;
import in.tab.square_blur_editor.StickerActivity;
import in.tab.square_blur_editor.StickerMenu;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StickerMenuAdapter extends RecyclerView.Adapter<StickerMenuAdapter.StickerMenuHolder> {

    private AppCompatActivity activity;
    private List<StickerMenu> stickerMenus = new ArrayList<>();

    public StickerMenuAdapter(AppCompatActivity activity, List<StickerMenu> stickerMenus) {
        this.activity = activity;
        this.stickerMenus = stickerMenus;
    }

    @NonNull
    @Override
    public StickerMenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_sticker_menu, parent, false);
        return new StickerMenuHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerMenuHolder holder, int position) {
        StickerMenu menu = stickerMenus.get(position);
        // Example: "emojis" becomes "Emojis". The display name must be non-empty, since
        // substring(0, 1) throws on an empty string.
        String caps = menu.getDisplayName().substring(0, 1).toUpperCase()
                + menu.getDisplayName().substring(1);
        holder.tvStickerMenu.setText(caps);
        // Decoding is repeated each time a row is bound, including when it scrolls back into view.
        holder.ivMenu.setImageBitmap(getBitmap(menu.getImage()));
    }

    private Bitmap getBitmap(String img) {

        Bitmap bmp = null;
        InputStream is = null;
        try {
            is = activity.getAssets().open(img);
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
        return stickerMenus.size();
    }

    public class StickerMenuHolder extends RecyclerView.ViewHolder {
        private TextView tvStickerMenu;
        private ImageView ivMenu;

        public StickerMenuHolder(View itemView) {
            super(itemView);
            tvStickerMenu = itemView.findViewById(R.id.tvStickeMenu);
            ivMenu = itemView.findViewById(R.id.ivMenu);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 450 must match the code StickerMenuActivity checks. The extra names the
                    // asset folder that StickerActivity lists.
                    activity.startActivityForResult(new Intent(activity, StickerActivity.class)
                            .putExtra("folder", stickerMenus.get(getAdapterPosition()).getName()), 450);

                }
            });

        }
    }
}
