/*
 * Lists sticker categories vertically and relays the chosen sticker back to whoever opened this
 * screen. loadStickerMenus fills stickerMenus with fixed entries before the adapter is created.
 * Each entry's name is the asset folder that StickerMenuAdapter sends to StickerActivity under
 * request code 450. When that screen returns a result, onActivityResult copies its extras
 * ("sticker" and "folder") into this activity's own result and finishes, so the caller gets the
 * pick in one step.
 */
package in.tab.square_blur_editor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import in.tab.square_blur_editor.adapter.StickerMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class StickerMenuActivity extends AppCompatActivity {

    private AppCompatActivity activity = this;
    private RecyclerView rvStickerMenu;
    private List<StickerMenu> stickerMenus = new ArrayList<>();
    private StickerMenuAdapter menuAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_up, 0);
        setContentView(R.layout.activity_sticker_menu);

        // The custom title bar is only installed when the theme provides an action bar; otherwise
        // the screen shows no title.
        if (getSupportActionBar() != null) {
            View toolbar = getLayoutInflater().inflate(R.layout.action_bar, null);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);

            TextView textView = toolbar.findViewById(R.id.actionbar_title);
            textView.setText("Stickers");
            textView.setTextColor(getResources().getColor(R.color.md_white_1000));
            // The custom view is centred by the Gravity.CENTER params above, and the default title
            // is hidden so the text is not shown twice.
            getSupportActionBar().setCustomView(toolbar, params);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        initViews();

        loadStickerMenus();
        menuAdapter = new StickerMenuAdapter(activity, stickerMenus);
        rvStickerMenu.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvStickerMenu.setAdapter(menuAdapter);
    }

    /**
     * The order of additions is the display order. name must match an asset folder, because
     * StickerActivity lists that folder. image is an asset path decoded by the adapter, and
     * displayName is the row label.
     */
    private void loadStickerMenus() {
        StickerMenu stickerMenu = new StickerMenu();
        stickerMenu.setName("crown");
        stickerMenu.setDisplayName("Snap Crowns");
        stickerMenu.setImage("menu_image/menu_crown.jpg");
        stickerMenus.add(stickerMenu);


        stickerMenu = new StickerMenu();
        stickerMenu.setName("emojis");
        stickerMenu.setDisplayName("Emojis");
        stickerMenu.setImage("menu_image/menu_emoji.jpg");
        stickerMenus.add(stickerMenu);


        stickerMenu = new StickerMenu();
        stickerMenu.setName("hair");
        stickerMenu.setDisplayName("Hair");
        stickerMenu.setImage("menu_image/menu_hair.jpg");
        stickerMenus.add(stickerMenu);


        stickerMenu = new StickerMenu();
        stickerMenu.setName("hat");
        stickerMenu.setDisplayName("Hat & Turban");
        stickerMenu.setImage("menu_image/menu_hat.jpg");
        stickerMenus.add(stickerMenu);


        stickerMenu = new StickerMenu();
        stickerMenu.setName("mask");
        stickerMenu.setDisplayName("Mask");
        stickerMenu.setImage("menu_image/menu_mask.jpg");
        stickerMenus.add(stickerMenu);


        stickerMenu = new StickerMenu();
        stickerMenu.setName("mustache");
        stickerMenu.setDisplayName("Mustache & Beard");
        stickerMenu.setImage("menu_image/menu_mustache.jpg");
        stickerMenus.add(stickerMenu);


        stickerMenu = new StickerMenu();
        stickerMenu.setName("specs");
        stickerMenu.setDisplayName("Specs & Goggles");
        stickerMenu.setImage("menu_image/menu_specs.jpg");
        stickerMenus.add(stickerMenu);


        stickerMenu = new StickerMenu();
        stickerMenu.setName("text");
        stickerMenu.setDisplayName("Text Stickers");
        stickerMenu.setImage("menu_image/menu_text.jpg");
        stickerMenus.add(stickerMenu);
    }

    private void initViews() {
        rvStickerMenu = findViewById(R.id.rvStickerMenu);
    }


    @Override
    public void onBackPressed() {
        // Plays the slide-down exit to mirror the slide-up entry animation set in onCreate.
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_down);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 450 is the request code StickerMenuAdapter uses when opening StickerActivity. For any
        // other result, such as a back press there, nothing here runs and this menu stays open.
        if (requestCode == 450 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            // The bundle is forwarded unchanged, so the caller reads the same keys StickerActivity
            // wrote.
            setResult(RESULT_OK, new Intent().putExtras(bundle));
            overridePendingTransition(0, R.anim.slide_down);
            finish();
        }
    }
}
