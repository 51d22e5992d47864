/*
 * Shows every asset file inside the folder named by the "folder" extra as a three-column grid, and
 * returns the tapped one to its caller. onCreate reads the extra, lists that folder through the
 * asset manager, then hands the names to StickersAdapter. The adapter calls back
 * onStickerSelected, which puts both names into the result and closes the screen.
 */
package in.tab.square_blur_editor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import in.tab.square_blur_editor.adapter.StickersAdapter;

import java.io.IOException;

public class StickerActivity extends AppCompatActivity implements StickersAdapter.StickerListener {

    private AppCompatActivity activity = this;
    private RecyclerView rvSticker;
    private StickersAdapter stickersAdapter;
    private String folder;
    private String[] stickers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, 0);
        setContentView(R.layout.activity_sticker);

        folder = getIntent().getStringExtra("folder");
        initViews();
        // Must run before the adapter is built, because the adapter walks the stickers array in
        // its constructor.
        loadStickers(folder);
        stickersAdapter = new StickersAdapter(activity, folder, stickers, this);
        rvSticker.setLayoutManager(new GridLayoutManager(activity, 3));
        rvSticker.setAdapter(stickersAdapter);
    }

    private void loadStickers(String folder) {

        // initializing stickers
        try {
            stickers = activity.getAssets().list(folder);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void initViews() {
        rvSticker = findViewById(R.id.rvSticker);
    }

    @Override
    public void onStickerSelected(String folder, String sticker) {
        Bundle bundle = new Bundle();
        bundle.putString("sticker", sticker);
        bundle.putString("folder", folder);
        // The caller reads these back under the "sticker" and "folder" keys.
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
