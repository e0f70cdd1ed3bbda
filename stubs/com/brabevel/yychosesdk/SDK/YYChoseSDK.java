// Stand-in for the maker's photo library (not served): the camera gives one plain frame.
package com.brabevel.yychosesdk.SDK;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.brabevel.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class YYChoseSDK {

    private static YYChoseSDK sInstance;
    private Context mContext;

    public static YYChoseSDK getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new YYChoseSDK();
        }
        sInstance.mContext = context.getApplicationContext();
        return sInstance;
    }

    public void camera(OnSelectListener listener) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        File file = new File(mContext.getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            listener.onCancel();
            return;
        }
        ArrayList<Photo> list = new ArrayList<>();
        list.add(new Photo(file.getPath()));
        listener.onResult(list, false);
    }

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> mData, boolean isOriginal);

        void onCancel();
    }
}
