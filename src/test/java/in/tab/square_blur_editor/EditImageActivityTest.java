/*
 * Drives the editor through its dialogs under Robolectric and checks each dialog's preview, Done
 * and Close behaviour, plus the sticker pick and save. Every test starts from the same two-colour
 * photo passed as a camera bitmap, so pixel reads can tell which half of the photo sits where
 * after filters and turns. The helpers click and then idle the main looper, so fragment
 * transactions and posted work finish before anything is read back.
 */
package in.tab.square_blur_editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.warkiz.widget.IndicatorSeekBar;

import in.tab.square_blur_editor.handler.Singleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditImageActivityTest {

    private EditImageActivity activity;

    /** A 200x100 photo, red on the left half and blue on the right. */
    @Before
    public void openEditor() {
        // eraseColor paints the whole photo blue, then the loop paints x 0 to 99 red.
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        // A null path makes the editor take the bitmap.
        Singleton.getInstance().imagePath = null;
        Singleton.getInstance().bitmap = photo;
        activity = Robolectric.setupActivity(EditImageActivity.class);
    }

    private View open(int button, String tag) {
        activity.findViewById(button).performClick();
        // show commits the dialog asynchronously, so the looper is idled before looking the dialog
        // up by the tag EditImageActivity.onClick used.
        shadowOf(getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog.getDialog().getWindow().getDecorView();
    }

    private void click(View dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void clickItem(View dialog, int list, int position, int view) {
        RecyclerView recyclerView = dialog.findViewById(list);
        // A row has no view holder until it is laid out, so the list scrolls to it first;
        // otherwise findViewHolderForAdapterPosition would give null.
        recyclerView.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(view).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static Bitmap bitmapOf(int id, Activity activity) {
        // Works where the ImageView was given a bitmap; other drawables fail the cast.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    /** The square as it shows; the photo fills its middle band, red left of x 160. */
    private Bitmap square() {
        // The 200x100 photo fitted to a 320 wide square becomes 320x160 at y 80 to 240, so (80,
        // 160) lies in the red half and (240, 160) in the blue.
        View square = activity.findViewById(R.id.flEditor);
        Bitmap bitmap = Bitmap.createBitmap(square.getWidth(), square.getHeight(), Bitmap.Config.ARGB_8888);
        square.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void backgroundPreviewsKeepsAndRestores() {
        // A colour preview paints the background, and Close brings back the kept blurred bitmap.
        Bitmap blurred = bitmapOf(R.id.ivBg, activity);
        View dialog = open(R.id.btnBackground, "background");
        clickItem(dialog, R.id.rvBgColor, 2, R.id.ivBackground);
        assertEquals(activity.getResources().getColor(R.color.md_red_500), bitmapOf(R.id.ivBg, activity).getPixel(0, 0));
        click(dialog, R.id.ivBtnClose);
        assertEquals(blurred, bitmapOf(R.id.ivBg, activity));

        dialog = open(R.id.btnBackground, "background");
        // Switching to images swaps which list shows; picking item 1 previews it, and Done keeps
        // it.
        click(dialog, R.id.rbImage);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rvBackground).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.llBgColor).getVisibility());
        clickItem(dialog, R.id.rvBackground, 1, R.id.ivBackground);
        Bitmap picked = bitmapOf(R.id.ivBg, activity);
        assertEquals(128, picked.getWidth());
        click(dialog, R.id.ivBtnDone);
        assertEquals(picked, bitmapOf(R.id.ivBg, activity));
    }

    @Test
    public void effectPreviewsKeepsAndRestores() {
        View dialog = open(R.id.btnEffect, "effect");
        RecyclerView rvEffect = dialog.findViewById(R.id.rvEffect);
        assertEquals(6, rvEffect.getAdapter().getItemCount());
        // Thumbnails are the photo's centred 180x180 square: scaled to 360x180, cut from x 90.
        ImageView normal = rvEffect.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivEffectThumb);
        Bitmap thumb = ((BitmapDrawable) normal.getDrawable()).getBitmap();
        assertEquals(180, thumb.getWidth());
        assertEquals(180, thumb.getHeight());
        // Scaled to 360 wide, the photo is red up to x 180; cut from x 90, the red ends at x 90 in
        // the thumbnail, so x 80 is red and x 100 is blue.
        assertEquals(Color.RED, thumb.getPixel(80, 90));
        assertEquals(Color.BLUE, thumb.getPixel(100, 90));
        // Position 3 is Invert: red turns cyan.
        clickItem(dialog, R.id.rvEffect, 3, R.id.ivEffectThumb);
        assertEquals(Color.CYAN, bitmapOf(R.id.ivFg, activity).getPixel(0, 0));
        click(dialog, R.id.ivBtnDone);

        // After Done, previewing Normal and pressing Close must go back to the kept Invert, not to
        // the untouched photo.
        dialog = open(R.id.btnEffect, "effect");
        clickItem(dialog, R.id.rvEffect, 0, R.id.ivEffectThumb);
        assertEquals(Color.RED, bitmapOf(R.id.ivFg, activity).getPixel(0, 0));
        click(dialog, R.id.ivBtnClose);
        assertEquals(Color.CYAN, bitmapOf(R.id.ivFg, activity).getPixel(0, 0));
    }

    @Test
    public void adjustPreviewsKeepsAndRestores() {
        assertEquals(Color.RED, square().getPixel(80, 160));
        View dialog = open(R.id.btnAdjust, "adjust");
        ((IndicatorSeekBar) dialog.findViewById(R.id.isbBrightness)).setProgress(50);
        int brighter = square().getPixel(80, 160);
        assertEquals(255, Color.red(brighter));
        assertTrue(Color.green(brighter) > 100);
        click(dialog, R.id.ivBtnDone);
        assertEquals(brighter, square().getPixel(80, 160));

        dialog = open(R.id.btnAdjust, "adjust");
        ((IndicatorSeekBar) dialog.findViewById(R.id.isbSaturation)).setProgress(-100);
        // Saturation -100 gives grey, so red and green match within 2. Close drops it and keeps
        // the brightness from before.
        int grey = square().getPixel(80, 160);
        assertEquals(Color.red(grey), Color.green(grey), 2);
        click(dialog, R.id.ivBtnClose);
        assertEquals(brighter, square().getPixel(80, 160));
    }

    @Test
    public void transformTurnsFlipsKeepsAndRestores() {
        View dialog = open(R.id.btnTransform, "transform");
        click(dialog, R.id.llBtnRotateR);
        Bitmap turned = bitmapOf(R.id.ivFg, activity);
        // A right turn swaps the sides: 200x100 becomes 100x200.
        assertEquals(100, turned.getWidth());
        assertEquals(200, turned.getHeight());
        // Turned right, the red half is on top; flipped upside down, it is below.
        assertEquals(Color.RED, turned.getPixel(50, 0));
        click(dialog, R.id.llBtnFlipV);
        assertEquals(Color.BLUE, bitmapOf(R.id.ivFg, activity).getPixel(50, 0));
        click(dialog, R.id.ivBtnDone);

        // A left turn undoes the kept right turn, giving back a width of 200. Close then restores
        // the kept turn and flip, with blue on top.
        dialog = open(R.id.btnTransform, "transform");
        click(dialog, R.id.llBtnRotateL);
        click(dialog, R.id.llBtnFlipH);
        assertEquals(200, bitmapOf(R.id.ivFg, activity).getWidth());
        click(dialog, R.id.ivBtnClose);
        Bitmap kept = bitmapOf(R.id.ivFg, activity);
        assertEquals(100, kept.getWidth());
        assertEquals(Color.BLUE, kept.getPixel(50, 0));
    }

    @Test
    public void captionAddsRefusesEmptyAndDeletes() {
        View dialog = open(R.id.btnCaption, "caption");
        // An empty caption leaves the dialog showing, with a toast.
        click(dialog, R.id.ivBtnDone);
        assertEquals("Please enter text!", ShadowToast.getTextOfLatestToast());
        assertTrue(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("caption")).getDialog().isShowing());

        ((EditText) dialog.findViewById(R.id.etCaption)).setText("Hello");
        click(dialog, R.id.ivBtnDone);
        TextView tvCaption = activity.findViewById(R.id.tvCaption);
        assertEquals(View.VISIBLE, tvCaption.getVisibility());
        assertEquals("Hello", tvCaption.getText().toString());

        // The dialog reopens with the kept caption, and Delete hides the text.
        dialog = open(R.id.btnCaption, "caption");
        assertEquals("Hello", ((EditText) dialog.findViewById(R.id.etCaption)).getText().toString());
        click(dialog, R.id.ivBtnDelete);
        assertEquals(View.GONE, tvCaption.getVisibility());
    }

    @Test
    public void stickerPickShowsOnSquareAndCancelChangesNothing() {
        activity.findViewById(R.id.btnSticker).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(StickerMenuActivity.class.getName(), request.intent.getComponent().getClassName());

        // A cancelled result leaves the sticker view empty.
        shadow.receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNull(((ImageView) activity.findViewById(R.id.ivSticker)).getDrawable());

        // Folder and file join to the asset hat/hat_2.png; a clear top-left pixel shows the
        // sticker kept its transparency.
        shadow.receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("folder", "hat").putExtra("sticker", "hat_2.png"));
        Bitmap sticker = bitmapOf(R.id.ivSticker, activity);
        assertEquals(96, sticker.getWidth());
        assertEquals(0, Color.alpha(sticker.getPixel(0, 0)));
    }

    @Test
    public void saveWritesTheSquareAndFinishes() {
        View dialog = open(R.id.btnEffect, "effect");
        // Invert is applied and kept, so the saved file can be told apart from the plain photo.
        clickItem(dialog, R.id.rvEffect, 3, R.id.ivEffectThumb);
        click(dialog, R.id.ivBtnDone);
        Bitmap shown = square();

        activity.findViewById(R.id.btnSave).performClick();
        assertTrue(activity.isFinishing());
        Bitmap saved = BitmapFactory.decodeFile(Singleton.getInstance().getSaveImagePath());
        assertNotNull(saved);
        // sameAs compares size, config and pixels, so the file matches the square as shown. Invert
        // turns red into cyan and blue into yellow, so the two halves differ.
        assertTrue(saved.sameAs(shown));
        assertEquals(Color.CYAN, saved.getPixel(80, 160));
        assertFalse(saved.getPixel(80, 160) == saved.getPixel(240, 160));
    }
}
