// Stand-in for the maker's ad service (not served): no ad, agreement pages from app assets.
package com.brabevel.yysavedate.AD;

import android.app.Activity;

public class ADSDK {

    public static final String HOST = "file:///android_asset";
    private static ADSDK sInstance;

    public static ADSDK getInstance() {
        if (sInstance == null) {
            sInstance = new ADSDK();
        }
        return sInstance;
    }

    public void showAD(Activity activity, boolean b, OnADFinishListener listener) {
        listener.result(true);
    }

    public interface OnADFinishListener {
        void result(boolean isError);
    }
}
