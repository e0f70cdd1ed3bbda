/*
 * Robolectric tests drive the screens and MyApp through the reminder features: notice switches,
 * the overlay-permission gate, live float settings, dragging by ball type, the float list toggle
 * and a due alarm. Overlay permission is switched through ShadowSettings, and balls are found
 * among the window manager's views by overlay type. The main looper is advanced by hand to run
 * MyApp's one-second tick.
 */
package com.brabevel.yysavedate;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brabevel.yysavedate.Activity.AddActivity;
import com.brabevel.yysavedate.Activity.CloseFloatListActivity;
import com.brabevel.yysavedate.Activity.MainActivity;
import com.brabevel.yysavedate.Activity.RemindClockFullActivity;
import com.brabevel.yysavedate.Activity.RemindFloatSettingActivity;
import com.brabevel.yysavedate.Bean.RemindBean;
import com.brabevel.yysavedate.Util.DataUtil;
import com.brabevel.yyviewsdklibrary.View.MyEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatTest extends Screens {

    /** The floating balls that the app shows over other apps. */
    private static List<View> balls() {
        List<View> balls = new ArrayList<>();
        // Other windows may also be listed; keeping only TYPE_APPLICATION_OVERLAY leaves the views
        // showFloatView added.
        ShadowWindowManagerImpl windows = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                balls.add(view);
            }
        }
        return balls;
    }

    private static RemindBean floating(String name) {
        RemindBean bean = remind(name, 2, false);
        // Set and saved before the caller launches, so the balls shown at launch include this one.
        bean.setIsFloat(true);
        db().add(bean);
        return bean;
    }

    @Test
    public void noticeSwitchGivesANotificationOnlyWhenOn() {
        MainActivity main = launch();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        for (String name : new String[]{"牛奶", "面包"}) {
            click(main, R.id.bt_add);
            AddActivity add = next(AddActivity.class);
            click(add, R.id.id_edit_img);
            ((MyEditView) add.findViewById(R.id.id_edit_name)).setText(name);
            ((SwitchCompat) add.findViewById(R.id.id_edit_notic)).setChecked(name.equals("牛奶"));
            click(add, R.id.bt_save);
        }
        List<Notification> notices = shadowOf((NotificationManager)
                app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Two reminders are saved and only 牛奶 has its switch on, so exactly one notification,
        // titled with that name, is expected.
        assertEquals(1, notices.size());
        assertEquals("牛奶", notices.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void floatMenuNeedsOverlayPermissionThenShowsABall() {
        MainActivity main = launch();
        remind("牛奶", 2, false);
        menu(tab(main, 0), 0, 0);
        // Without overlay permission, the menu is expected to open the system overlay settings and
        // leave both the stored flag and the screen without a ball.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app()).getNextStartedActivity().getAction());
        assertFalse(db().searchAll().get(0).getIsFloat());
        assertTrue(balls().isEmpty());

        ShadowSettings.setCanDrawOverlays(true);
        menu(tab(main, 0), 0, 0);
        assertTrue(db().searchAll().get(0).getIsFloat());
        // Matches showFloatView's text: the name, a line break, then the days left with the 天
        // suffix.
        assertEquals("牛奶\n2天", ((TextView) balls().get(0)).getText().toString());
    }

    @Test
    public void floatSettingsStoreTheBallTypeAndResizeLive() {
        ShadowSettings.setCanDrawOverlays(true);
        floating("牛奶");
        MainActivity main = launch();
        assertEquals(1, balls().size());
        click(main, R.id.bt_float_setting);
        RemindFloatSettingActivity setting = next(RemindFloatSettingActivity.class);
        // Move is checked because ballType defaults to 0.
        assertTrue(((RadioButton) setting.findViewById(R.id.id_bt_move)).isChecked());
        click(setting, R.id.id_bt_slide);
        assertEquals(2, DataUtil.getBallType(app()));

        View ball = balls().get(0);
        SeekBar size = setting.findViewById(R.id.id_ball_seekbar_width);
        // At density d, progress 10 gives a side of 50d pixels and 90 gives 130d, so the width
        // must grow.
        size.setProgress(10);
        int small = ball.getLayoutParams().width;
        size.setProgress(90);
        assertEquals(90, DataUtil.getSize(app()));
        assertTrue(ball.getLayoutParams().width > small);
        ((SeekBar) setting.findViewById(R.id.id_ball_seekbar_alpha)).setProgress(40);
        // Alpha progress 40 becomes 40 / 100f = 0.4 in updaAlpa.
        assertEquals(0.4f, ball.getAlpha(), 0.001f);
    }

    @Test
    public void ballsMoveStayOrSettleAtTheNearerEdge() {
        ShadowSettings.setCanDrawOverlays(true);
        floating("牛奶");
        launch();
        for (int type = 0; type < 3; type++) {
            DataUtil.setBallType(app(), type);
            View ball = balls().get(0);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) ball.getLayoutParams();
            // The test edits the ball's own LayoutParams, so this reset is what the listener reads
            // on the next DOWN.
            params.x = 0;
            // DOWN at x 10, then MOVE and UP at 260: a 250-pixel drag.
            float[] xs = {10, 260, 260};
            int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
            for (int i = 0; i < 3; i++) {
                long now = SystemClock.uptimeMillis();
                ball.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], xs[i], 10, 0));
            }
            // Type 0 keeps the dragged x of 0 + 250. Type 1 returns false, so x stays 0. Type 2 is
            // expected to settle at the right edge, since 250 plus half the ball width is taken to
            // pass mid-screen.
            int[] expectedX = {250, 0, app().getResources().getDisplayMetrics().widthPixels - params.width};
            assertEquals(expectedX[type], params.x);
        }
    }

    @Test
    public void floatListTogglesTheFlagAndClosesWhenEmpty() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = launch();
        RemindBean bean = remind("牛奶", 2, false);
        click(main, R.id.bt_float_list);
        ListView list = next(CloseFloatListActivity.class).findViewById(R.id.id_listview);
        View row = row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.id_uncheck).getVisibility());
        // Each row click is expected to flip the check marks, the stored flag and the ball
        // together.
        row.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.id_check).getVisibility());
        assertTrue(db().searchByID(bean.getRemindID()).getIsFloat());
        assertEquals(1, balls().size());
        row.performClick();
        assertFalse(db().searchByID(bean.getRemindID()).getIsFloat());
        assertTrue(balls().isEmpty());

        db().delByID(bean.getRemindID());
        // With the only reminder deleted, a fresh list screen is expected to finish itself during
        // setup.
        assertTrue(Robolectric.buildActivity(CloseFloatListActivity.class).setup().get().isFinishing());
    }

    @Test
    public void dueAlarmOpensTheCountdownOnce() {
        launch();
        RemindBean due = remind("牛奶", -1, true);
        remind("面包", 3, true);
        // One second runs one tick. Only 牛奶 is expected to be due, so its countdown opens and its
        // alarm flag is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RemindClockFullActivity full = next(RemindClockFullActivity.class);
        assertEquals("牛奶", ((TextView) full.findViewById(R.id.remind_name)).getText().toString());
        assertFalse(db().searchByID(due.getRemindID()).getIsAlarm());
        // Two more ticks start nothing: the due alarm's flag is now off, and 面包 is expected not to
        // be due yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
