/*
 * Walks the home screen end to end: a gallery pick, a camera shot, a cancelled camera result, a
 * save from the editor and a tap on the pager page. Each step checks which of Singleton's path and
 * camera bitmap the editor got, and that the editor opened on the right photo. Result intents are
 * fed back through ShadowActivity, and each editor is built from the intent MainActivity started.
 */
package in.tab.square_blur_editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import in.tab.square_blur_editor.handler.Singleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Bitmap photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid colour makes any decoded pixel checkable.
        bitmap.eraseColor(Color.GREEN);
        return bitmap;
    }

    /** Answers the request that the button starts and returns the editor that the answer opens. */
    private static EditImageActivity answer(MainActivity main, int button, String action, Intent result) {
        main.findViewById(button).performClick();
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        // Checks that the request is the expected picker before answering it with RESULT_OK.
        assertEquals(action, request.intent.getAction());
        shadow.receiveResult(request.intent, Activity.RESULT_OK, result);
        Intent started = shadow.getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), started.getComponent().getClassName());
        // setup runs the editor's onCreate, which reads the photo from Singleton.
        return Robolectric.buildActivity(EditImageActivity.class, started).setup().get();
    }

    @Test
    public void galleryCameraSaveAndPagerTapReachTheEditor() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewPager vpImages = main.findViewById(R.id.vpImages);
        // A fresh pictures folder holds no files, so the pager starts with no pages.
        assertEquals(0, vpImages.getAdapter().getCount());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo(60, 40).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registers these PNG bytes so that openInputStream on the Uri reads them.
        shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        EditImageActivity editor = answer(main, R.id.btnGallery, Intent.ACTION_GET_CONTENT, new Intent().setData(picked));
        assertNull(Singleton.getInstance().getCameraBitmap());
        // The editor decodes the cached copy, so it gets the same 60 pixel width and green.
        assertEquals(60, editor.getFgBitmapDefault().getWidth());
        assertEquals(Color.GREEN, editor.getFgBitmapDefault().getPixel(0, 0));

        Bitmap taken = photo(30, 50);
        editor = answer(main, R.id.btnCamera, MediaStore.ACTION_IMAGE_CAPTURE, new Intent().putExtra("data", taken));
        assertNull(Singleton.getInstance().getImagePath());
        // The camera bitmap reaches the editor as the same object, not as a decoded copy.
        assertSame(taken, editor.getFgBitmapDefault());

        shadowOf(main).clearNextStartedActivities();
        // A cancelled result returns before any editor is started.
        shadowOf(main).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());

        // Saving writes the square and records its path. Pausing and then resuming runs
        // loadImages, which finds that one file.
        editor.findViewById(R.id.btnSave).performClick();
        String saved = Singleton.getInstance().getSaveImagePath();
        controller.pause().resume();
        assertEquals(1, vpImages.getAdapter().getCount());
        // Picasso decodes on its own threads and delivers on the main looper.
        ImageView page = vpImages.getChildAt(0).findViewById(R.id.ivVpImage);
        // The wait runs at most 100 rounds of a 50 ms sleep and 100 ms of looper time, about 5
        // seconds of real sleep in all.
        for (int i = 0; i < 100 && page.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The saved square is as wide as the screen, which is 320 pixels here.
        assertEquals(320, ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth());

        // Tapping the page puts the saved path in Singleton and clears the camera bitmap.
        vpImages.getChildAt(0).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(saved, Singleton.getInstance().getImagePath());
        assertNull(Singleton.getInstance().getCameraBitmap());
    }
}
