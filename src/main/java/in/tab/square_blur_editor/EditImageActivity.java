/*
 * Builds the edited square from a photo handed over through Singleton, either a file path or a
 * camera bitmap, and saves a picture of it. Each dialog fragment gets the kept setting when it
 * opens and talks back through one of the listener interfaces. Its preview calls change only the
 * shown copy (shownFilter, the shown adjust values, shownTransform). Its Done or Close call copies
 * shown to kept or kept to shown before redrawing. showPhoto rebuilds the foreground bitmap from
 * fgBitmapDefault, so filters and turns never stack on an earlier result, while showAdjust only
 * swaps the view's color filter.
 */
package in.tab.square_blur_editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ImageUtils;
import com.zomato.photofilters.imageprocessors.Filter;

import in.tab.square_blur_editor.fragment.AdjustFragment;
import in.tab.square_blur_editor.fragment.BackgroundFragment;
import in.tab.square_blur_editor.fragment.CaptionFragment;
import in.tab.square_blur_editor.fragment.EffectFragment;
import in.tab.square_blur_editor.fragment.TransformFragment;
import in.tab.square_blur_editor.handler.Singleton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The editor: a square with a background, the photo, a sticker and a caption, and a dialog for each
 * edit. A dialog previews its change on the square; Done keeps it and Close puts back the kept one.
 */
public class EditImageActivity extends AppCompatActivity implements View.OnClickListener,
        BackgroundFragment.OnImageSelectedListener, EffectFragment.FiltersListFragmentListener,
        AdjustFragment.OnProgressListener, TransformFragment.ClickListener, CaptionFragment.CaptionAddListener {

    /**
     * Request code that lets onActivityResult tell the sticker result apart; results with any
     * other code are ignored there.
     */
    private static final int REQUEST_STICKER = 500;

    /**
     * The square itself; saveImage draws this layout with all its children, so whatever it shows
     * is what gets written.
     */
    private FrameLayout flEditor;
    private ImageView ivBg;
    private ImageView ivFg;
    private ImageView ivSticker;
    private TextView tvCaption;

    /** The photo as it came, unfiltered and unturned. */
    private Bitmap fgBitmapDefault;

    /**
     * The kept background, at first the blurred photo; Close in the background dialog puts it back
     * on ivBg.
     */
    private Bitmap bgBitmap;
    /**
     * bgIsColor and bgPosition describe the kept background choice and are handed to
     * BackgroundFragment.newInstance, so the dialog reopens on it.
     */
    private boolean bgIsColor;
    private int bgPosition;

    // Each edit has a kept value and the value on screen, which a dialog previews on.
    private Filter filter;
    private Filter shownFilter;
    /**
     * List position of the kept filter, handed to EffectFragment.newInstance; it starts at 0.
     */
    private int filterPosition;

    /**
     * Kept and shown adjust values are all 0 at start, which showAdjust turns into a matrix that
     * leaves every colour as it is.
     */
    private int brightness, contrast, saturation;
    private int shownBrightness, shownContrast, shownSaturation;

    /**
     * Both start as identity. Turns are only composed onto shownTransform, and Done or Close copy
     * one whole matrix onto the other.
     */
    private Matrix transform = new Matrix();
    private Matrix shownTransform = new Matrix();

    /**
     * Kept caption text, null until one is added, passed back into CaptionFragment.newInstance.
     */
    private String caption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);

        Singleton singleton = Singleton.getInstance();
        // A stored path wins; without one the camera bitmap is used. decodeFile gives null for a
        // missing or unreadable file, which the next check catches.
        fgBitmapDefault = singleton.getImagePath() != null
                ? BitmapFactory.decodeFile(singleton.getImagePath()) : singleton.getCameraBitmap();
        if (fgBitmapDefault == null) {
            Toast.makeText(this, "Could not open the image!", Toast.LENGTH_SHORT).show();
            // Returning before initViews means no view or listener is set up for an editor that is
            // closing.
            finish();
            return;
        }

        initViews();

        // The background is the photo shrunk to a quarter on each side and stack-blurred with
        // radius 10, so the blur works on a sixteenth of the pixels; a 200x100 photo gives a 50x25
        // background.
        bgBitmap = ImageUtils.stackBlur(ImageUtils.scale(fgBitmapDefault, 0.25f, 0.25f), 10);
        ivBg.setImageBitmap(bgBitmap);
        showPhoto();
    }

    private void initViews() {
        flEditor = findViewById(R.id.flEditor);
        // The square is as wide as the screen.
        flEditor.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;
        ivBg = findViewById(R.id.ivBg);
        ivFg = findViewById(R.id.ivFg);
        ivSticker = findViewById(R.id.ivSticker);
        tvCaption = findViewById(R.id.tvCaption);

        // Every one of these buttons routes to onClick, which switches on these ids.
        int[] buttons = {R.id.btnBackground, R.id.btnEffect, R.id.btnAdjust, R.id.btnTransform,
                R.id.btnCaption, R.id.btnSticker, R.id.btnSave};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Returns the photo as decoded, before any filter or turn.
     */
    public Bitmap getFgBitmapDefault() {
        return fgBitmapDefault;
    }

    @Override
    public void onClick(View view) {
        // Each dialog is shown under a fixed tag and starts from the kept values.
        switch (view.getId()) {
            case R.id.btnBackground:
                BackgroundFragment backgroundFragment = BackgroundFragment.newInstance(bgIsColor, bgPosition);
                backgroundFragment.setSelectListener(this);
                backgroundFragment.show(getSupportFragmentManager(), "background");
                break;
            case R.id.btnEffect:
                EffectFragment effectFragment = EffectFragment.newInstance(filterPosition);
                effectFragment.setSelectListener(this);
                effectFragment.show(getSupportFragmentManager(), "effect");
                break;
            case R.id.btnAdjust:
                AdjustFragment adjustFragment = AdjustFragment.newInstance(brightness, contrast, saturation);
                adjustFragment.setSelectListener(this);
                adjustFragment.show(getSupportFragmentManager(), "adjust");
                break;
            case R.id.btnTransform:
                // The transform dialog needs no starting state, as both matrices live in this
                // activity.
                TransformFragment transformFragment = new TransformFragment();
                transformFragment.setSelectListener(this);
                transformFragment.show(getSupportFragmentManager(), "transform");
                break;
            case R.id.btnCaption:
                CaptionFragment captionFragment = CaptionFragment.newInstance(caption);
                captionFragment.setSelectListener(this);
                captionFragment.show(getSupportFragmentManager(), "caption");
                break;
            case R.id.btnSticker:
                // The pick runs as a separate activity; its answer arrives in onActivityResult.
                startActivityForResult(new Intent(this, StickerMenuActivity.class), REQUEST_STICKER);
                break;
            case R.id.btnSave:
                saveImage();
                break;
        }
    }

    /** Shows the photo with the filter and the turns on screen. */
    private void showPhoto() {
        // The filter runs on the untouched photo each time and the matrix is applied after it, so
        // switching filters or pressing Close never compounds earlier edits. createBitmap places
        // the turned result at the origin with new bounds, so a 200x100 photo turned 90 degrees
        // comes out 100x200.
        Bitmap bitmap = shownFilter == null ? fgBitmapDefault : shownFilter.processFilter(fgBitmapDefault);
        ivFg.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), shownTransform, true));
    }

    /** Brightness, contrast and saturation run from -100 to 100, 0 leaving the photo as it is. */
    private void showAdjust() {
        // Contrast scales each channel about 128: the offset adds 128*(1 - scale), so 128 maps to
        // itself, plus brightness as a share of 255. With contrast 0 and brightness 50, scale is 1
        // and the offset is 127.5, so red (255, 0, 0) becomes about (255, 128, 128) after
        // clamping. With contrast 50 and brightness 0, scale is 1.5 and the offset is -64, so 200
        // becomes 236.
        float scale = 1 + shownContrast / 100f;
        float offset = shownBrightness * 255 / 100f + 128 * (1 - scale);
        ColorMatrix matrix = new ColorMatrix();
        // The saturation factor runs from 0 for grey up to 2. postConcat makes the brightness and
        // contrast matrix act after the saturation step.
        matrix.setSaturation(1 + shownSaturation / 100f);
        matrix.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0}));
        // The color filter is set on the view, not on the bitmap, so it stays across the showPhoto
        // calls that replace the bitmap.
        ivFg.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * Previews a background by showing the dialog's bitmap; nothing is kept until OnApplyChanged.
     */
    @Override
    public void OnImageSelected(Bitmap bitmap, int selectedPosition) {
        ivBg.setImageBitmap(bitmap);
    }

    /**
     * Done with a bitmap replaces the kept one. Done with a null bitmap keeps the old bitmap but
     * still records the kind and position. Either way ivBg ends on bgBitmap, which for Close
     * undoes the preview.
     */
    @Override
    public void OnApplyChanged(boolean isApply, Bitmap bitmap, boolean isColor, int selectedPosition) {
        if (isApply) {
            if (bitmap != null) {
                bgBitmap = bitmap;
            }
            bgIsColor = isColor;
            bgPosition = selectedPosition;
        }
        ivBg.setImageBitmap(bgBitmap);
    }

    /**
     * Preview only; the kept filter stays as it is until onApplyChangedEffects.
     */
    @Override
    public void onFilterSelected(Filter filter, int position) {
        shownFilter = filter;
        showPhoto();
    }

    /**
     * Done keeps the filter last previewed in shownFilter and the given position. Close copies the
     * kept filter back, where null means no filter.
     */
    @Override
    public void onApplyChangedEffects(boolean isApply, Filter filter, int position) {
        if (isApply) {
            this.filter = shownFilter;
            filterPosition = position;
        } else {
            shownFilter = this.filter;
        }
        showPhoto();
    }

    /**
     * Ids other than the three seek bars leave all values as they were, but the square is still
     * redrawn.
     */
    @Override
    public void onProgressChanged(int id, int progress, boolean fromUser) {
        switch (id) {
            case R.id.isbBrightness:
                shownBrightness = progress;
                break;
            case R.id.isbContrast:
                shownContrast = progress;
                break;
            case R.id.isbSaturation:
                shownSaturation = progress;
                break;
        }
        showAdjust();
    }

    /**
     * Done and Close both leave the kept and shown values equal, so the next preview starts from
     * the kept state.
     */
    @Override
    public void onApplyAdjust(boolean isApply) {
        if (isApply) {
            brightness = shownBrightness;
            contrast = shownContrast;
            saturation = shownSaturation;
        } else {
            shownBrightness = brightness;
            shownContrast = contrast;
            shownSaturation = saturation;
        }
        showAdjust();
    }

    /**
     * Each post call appends its step after the earlier ones, so steps compose in pressing order:
     * a right turn then a vertical flip puts the photo's left half at the bottom. Every click,
     * Done and Close included, ends in a redraw.
     */
    @Override
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.llBtnRotateL:
                shownTransform.postRotate(-90);
                break;
            case R.id.llBtnRotateR:
                shownTransform.postRotate(90);
                break;
            case R.id.llBtnFlipH:
                shownTransform.postScale(-1, 1);
                break;
            case R.id.llBtnFlipV:
                shownTransform.postScale(1, -1);
                break;
            case R.id.ivBtnDone:
                transform.set(shownTransform);
                break;
            case R.id.ivBtnClose:
                shownTransform.set(transform);
                break;
        }
        showPhoto();
    }

    /**
     * A null caption hides the text view; any other string is shown as it is.
     */
    @Override
    public void onCaptionAdded(String caption) {
        this.caption = caption;
        tvCaption.setText(caption);
        tvCaption.setVisibility(caption == null ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the sticker as it was.
        if (requestCode == REQUEST_STICKER && resultCode == RESULT_OK && data != null) {
            // The result names an asset folder and file, which are joined to a path such as
            // hat/hat_2.png. An asset that fails to open is logged and leaves the sticker as it
            // was.
            String path = data.getStringExtra("folder") + "/" + data.getStringExtra("sticker");
            try (InputStream is = getAssets().open(path)) {
                ivSticker.setImageBitmap(BitmapFactory.decodeStream(is));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Writes the square as it shows into the app's pictures folder and goes back home. */
    private void saveImage() {
        // The bitmap takes the square's current laid-out size. draw renders the background, the
        // photo with its color filter, the sticker and the caption.
        Bitmap square = Bitmap.createBitmap(flEditor.getWidth(), flEditor.getHeight(), Bitmap.Config.ARGB_8888);
        flEditor.draw(new Canvas(square));
        // The name uses the current time in milliseconds, so for names of equal length
        // MainActivity's sorted pager lists saves in the order they were made.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // On a write failure the editor stays open with a toast, and no save path is recorded.
            square.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save the image!", Toast.LENGTH_SHORT).show();
            return;
        }
        // MainActivity reads this path on its next resume to open the pager on the new image.
        Singleton.getInstance().saveImagePath = file.getAbsolutePath();
        finish();
    }
}
