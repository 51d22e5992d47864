package in.tab.square_blur_editor.handler;

import android.graphics.Bitmap;

/**
 * Callback carrying a picked background bitmap, whether it is a color swatch, and its list position.
 */
public interface OnClickListener {

    void onClick(Bitmap bitmap, boolean isColor, int position);

}
