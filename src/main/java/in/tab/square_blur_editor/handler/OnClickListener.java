package in.tab.square_blur_editor.handler;

import android.graphics.Bitmap;

/**
 * Callback carrying a bitmap with its flip flag and rotation.
 */
public interface OnClickListener {

    void onClick(Bitmap bitmap, boolean isFlip, int rotation);

}
