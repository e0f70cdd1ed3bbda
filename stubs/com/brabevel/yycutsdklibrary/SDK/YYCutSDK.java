// Stand-in for the maker's crop library (not served): a real centred square crop.
package com.brabevel.yycutsdklibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class YYCutSDK {

    private static YYCutSDK sInstance;

    public static YYCutSDK getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new YYCutSDK();
        }
        return sInstance;
    }

    public void cut(String path, boolean b, CutShape shape, OnYYCutListener listener) {
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) {
            listener.result(false, "图片解码失败", null);
            return;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int side = Math.min(w, h);
        listener.result(true, "", Bitmap.createBitmap(src, (w - side) / 2, (h - side) / 2, side, side));
    }

    public enum CutShape { Squar }

    public interface OnYYCutListener {
        void result(boolean isSuccess, String msg, Bitmap bitmap);
    }
}
