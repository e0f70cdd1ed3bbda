/*
 * Walks through the consent dialog that RemindFirstActivity shows on start: declining it,
 * confirming without the checkbox, confirming with it, and starting again afterwards. It also
 * follows the privacy link into WebViewActivity. Each step taps a view through the Screens
 * helpers, then checks the toast, the dialog, whether the activity is finishing and which intent
 * was started next.
 */
package com.brabevel.yysavedate;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.brabevel.yysavedate.AD.ADSDK;
import com.brabevel.yysavedate.AD.RemindFirstActivity;
import com.brabevel.yysavedate.Activity.MainActivity;
import com.brabevel.yysavedate.Activity.WebViewActivity;
import com.brabevel.yysavedate.Util.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends Screens {

    @Test
    public void firstLaunchAsksForConsentOnce() {
        RemindFirstActivity first = Robolectric.buildActivity(RemindFirstActivity.class).setup().get();
        click(ShadowDialog.getLatestDialog(), R.id.tv_cancel);
        assertTrue(first.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // A new activity is built for each attempt because the declined one has already finished.
        first = Robolectric.buildActivity(RemindFirstActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming before the checkbox is ticked only shows a toast and leaves the dialog open.
        click(dialog, R.id.tv_sure);
        assertEquals("请先勾选同意按钮才可继续！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(first.isFinishing());
        click(dialog, R.id.id_checkbox);
        click(dialog, R.id.tv_sure);
        assertFalse(DataUtil.getFisrtTip(app()));
        next(MainActivity.class);

        // A third start after consent opens no new dialog: the latest dialog is still the one from
        // the second start, and MainActivity is launched straight away.
        Robolectric.buildActivity(RemindFirstActivity.class).setup();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        next(MainActivity.class);
    }

    @Test
    public void agreementLinksOpenTheAppsPages() throws Exception {
        // Robolectric gives each test method a fresh application with empty settings, so the
        // consent dialog shows again here.
        Robolectric.buildActivity(RemindFirstActivity.class).setup();
        click(ShadowDialog.getLatestDialog(), R.id.tv_private);
        WebViewActivity web = next(WebViewActivity.class);
        assertEquals("《隐私政策》", ((TextView) titleBar(web, 1)).getText().toString());
        // The shadow WebView records the URL but renders nothing, so the next line opens
        // private.html from the assets to check that the file the URL names is actually packaged.
        assertEquals(ADSDK.HOST + "/private.html", shadowOf((WebView) web.findViewById(R.id.id_webview)).getLastLoadedUrl());
        web.getAssets().open("private.html").close();
        // Child 0 of the title bar is tapped as the back control.
        titleBar(web, 0).performClick();
        assertTrue(web.isFinishing());
    }
}
