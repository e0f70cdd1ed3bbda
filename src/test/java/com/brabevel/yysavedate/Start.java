/*
 * Resolves the launcher class from the package manager's launch intent and builds that activity
 * with the intent. It then prints visible texts depth first, from the activity window and then
 * from the latest dialog if one is still showing.
 */
package com.brabevel.yysavedate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start in its host: launches the manifest's launcher activity as a phone does and
 * prints the texts that the screen then shows. Run by `mvn -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity,
        // and the next statement would then throw.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be null if none was ever shown, or an earlier one already
        // dismissed; both cases are skipped.
        if (dialog != null && dialog.isShowing()) {
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // isShown is false when the view or any of its ancestors is not visible, so hidden texts
        // are left out; buttons and edit fields are TextViews and print too.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
