package com.brabevel.yysavedate.Util;

import android.graphics.Bitmap;

import com.brabevel.yysavedate.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtil {

    /**
     * Saves the bitmap as name + ".jpg" in the app's files dir; returns its path, or null on error.
     */
    public static String saveBitmpToAPPFile(Bitmap bitmap, String name) {
        File file = new File(MyApp.getContext().getFilesDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
