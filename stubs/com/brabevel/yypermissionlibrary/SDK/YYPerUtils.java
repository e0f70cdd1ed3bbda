// Stand-in for the maker's permission library (not served): real platform checks.
package com.brabevel.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

public class YYPerUtils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void cameraThree(Activity activity, String reason, OnPerListener listener) {
        String per = Manifest.permission.CAMERA;
        if (activity.checkSelfPermission(per) == PackageManager.PERMISSION_GRANTED) {
            listener.result(true, per);
        } else {
            activity.requestPermissions(new String[]{per}, 1);
            listener.result(false, per);
        }
    }

    public static boolean hasOp() {
        return Settings.canDrawOverlays(sContext);
    }

    public static void openOp() {
        sContext.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + sContext.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
