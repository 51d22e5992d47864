/*
 * Lists saved images and hands a new photo to the editor. Gallery and Camera start picker
 * activities. onActivityResult stores either a cached copy's path or the camera bitmap in
 * Singleton, clearing the other so EditImageActivity reads the right one, then starts the editor.
 * Tapping a page does the same with that file's path. onResume reloads the pager from the pictures
 * folder, so images saved in the editor show up on return.
 */
package in.tab.square_blur_editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import in.tab.square_blur_editor.adapter.VpImageAdapter;
import in.tab.square_blur_editor.handler.Singleton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Home: the saved images in a pager, and Gallery and Camera to bring in a photo for the editor.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, VpImageAdapter.OnImageClickListener {

    /**
     * Request codes that onActivityResult uses to tell the two picks apart.
     */
    private static final int REQUEST_GALLERY = 100;
    private static final int REQUEST_CAMERA = 101;

    private ViewPager vpImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        vpImages = findViewById(R.id.vpImages);
        findViewById(R.id.btnGallery).setOnClickListener(this);
        findViewById(R.id.btnCamera).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up a file the editor saved while this activity was
        // paused.
        loadImages();
    }

    /** Pages the files of the pictures folder in name order, opening at the last saved one. */
    private void loadImages() {
        List<String> images = new ArrayList<>();
        // listFiles gives null when the folder can't be listed, which leaves the pager empty
        // instead of failing.
        File[] files = getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    images.add(file.getAbsolutePath());
                }
            }
        }
        // All files sit in one folder, so sorting by full path orders them by name.
        Collections.sort(images);
        vpImages.setAdapter(new VpImageAdapter(this, images, this));
        // indexOf gives -1 when nothing has been saved yet or the saved file is gone, and the
        // pager then stays on its first page.
        int index = images.indexOf(Singleton.getInstance().getSaveImagePath());
        if (index >= 0) {
            vpImages.setCurrentItem(index);
        }
    }

    @Override
    public void onClick(View view) {
        // Only Gallery and Camera have this listener, so any other view is taken as Camera.
        if (view.getId() == R.id.btnGallery) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
        } else {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and empty results start nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Singleton singleton = Singleton.getInstance();
        if (requestCode == REQUEST_GALLERY && data.getData() != null) {
            // A content Uri has no path of its own, so the picked image is copied into the cache.
            File file = new File(getCacheDir(), "picked_image");
            // The fixed file name means each pick overwrites the previous copy. A failed copy is
            // logged and the home screen stays.
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read gives -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // The editor decodes this path; the bitmap is cleared so no earlier camera photo stays
            // held.
            singleton.imagePath = file.getAbsolutePath();
            singleton.bitmap = null;
            startActivity(new Intent(this, EditImageActivity.class));
        } else if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            // Without an output Uri, the camera app returns a small bitmap in the "data" extra.
            // The path is cleared because the editor would otherwise decode the old path first.
            singleton.bitmap = (Bitmap) data.getExtras().get("data");
            singleton.imagePath = null;
            startActivity(new Intent(this, EditImageActivity.class));
        }
    }

    @Override
    public void onImageClick(String imageUrl) {
        // Opens a saved image for further editing; saving it again writes a new file beside it.
        Singleton.getInstance().imagePath = imageUrl;
        Singleton.getInstance().bitmap = null;
        startActivity(new Intent(this, EditImageActivity.class));
    }
}
