/*
 * Shares one bitmap and two path strings across screens through a single instance built at class
 * load; the public fields are assigned directly and the getters just return them.
 */
package in.tab.square_blur_editor.handler;

import android.graphics.Bitmap;

public class Singleton {

    private static final Singleton ourInstance = new Singleton();
    public Bitmap bitmap;
    public String imagePath;
    public String saveImagePath;

    public static Singleton getInstance() {
        return ourInstance;
    }

    private Singleton() {

    }

    public Bitmap getCameraBitmap() {
        return bitmap;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getSaveImagePath() {
        return saveImagePath;
    }
}
