/*
 * Checks the two-step sticker pick. The menu activity lists categories and starts StickerActivity
 * for one, passing its asset folder. The grid's pick then comes back through the menu as folder
 * and sticker extras, which EditImageActivity joins into an asset path. Rows are read with
 * getChildAt, which counts laid-out children, so the rows used must be on screen.
 */
package in.tab.square_blur_editor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerMenuActivityTest {

    @Test
    public void pickedStickerPassesUpAndCancelKeepsMenuOpen() {
        StickerMenuActivity menu = Robolectric.setupActivity(StickerMenuActivity.class);
        RecyclerView rvStickerMenu = menu.findViewById(R.id.rvStickerMenu);
        // There are eight categories, and row 3 shows its display label.
        assertEquals(8, rvStickerMenu.getAdapter().getItemCount());
        TextView label = rvStickerMenu.getChildAt(3).findViewById(R.id.tvStickeMenu);
        assertEquals("Hat & Turban", label.getText().toString());

        rvStickerMenu.getChildAt(1).performClick();
        ShadowActivity shadowMenu = shadowOf(menu);
        ShadowActivity.IntentForResult request = shadowMenu.getNextStartedActivityForResult();
        // Row 1's folder extra names the emojis category.
        assertEquals(StickerActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals("emojis", request.intent.getStringExtra("folder"));

        // A cancelled pick leaves the menu open.
        shadowMenu.receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertFalse(menu.isFinishing());

        // The grid is built from the same request intent, so it sees the folder extra.
        ActivityController<StickerActivity> grid = Robolectric.buildActivity(StickerActivity.class, request.intent).setup();
        RecyclerView rvSticker = grid.get().findViewById(R.id.rvSticker);
        assertEquals(2, rvSticker.getAdapter().getItemCount());
        rvSticker.getChildAt(1).performClick();
        assertTrue(grid.get().isFinishing());
        // Picking item 1 finishes the grid with RESULT_OK and names the second sticker.
        assertEquals(Activity.RESULT_OK, shadowOf(grid.get()).getResultCode());
        Intent picked = shadowOf(grid.get()).getResultIntent();
        assertEquals("emojis", picked.getStringExtra("folder"));
        assertEquals("emojis_2.png", picked.getStringExtra("sticker"));

        // Passing the grid's result back finishes the menu with the same two extras for the
        // editor.
        shadowMenu.receiveResult(request.intent, Activity.RESULT_OK, picked);
        assertTrue(menu.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowMenu.getResultCode());
        assertEquals("emojis_2.png", shadowMenu.getResultIntent().getStringExtra("sticker"));
        assertEquals("emojis", shadowMenu.getResultIntent().getStringExtra("folder"));
    }
}
