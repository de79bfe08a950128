/*
 * Draws a view into a full-size ARGB bitmap and saves it as a PNG under an ELRERO folder of
 * external storage. Returns false when the folder can't be created or the write fails.
 */
package com.elrero.utils.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenCapture {

    /**
     * Draws the view into <external storage>/ELRERO/<folder>/<name>.png
     *
     * @return true when the picture was written
     */
    public boolean saveToPath(View view, String name, String folder) {
        // createBitmap throws when the width or height is 0, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/ELRERO/" + folder);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, name + ".png");
        // try-with-resources closes the stream even when compress fails; an existing file with the
        // same name is overwritten.
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
