/*
 * Each click is followed by idle() so that work posted to the main looper has run before a test
 * asserts. launch() passes the consent dialog and returns MainActivity. next() builds whichever
 * activity the app last asked for, using that exact intent so its extras arrive. remind() writes
 * rows straight to the RemindBeanSqlUtil singleton, skipping the add screen. tab(), row() and
 * menu() then read MainActivity's list and its bottom menu.
 */
package com.brabevel.yysavedate;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.yysavedate.AD.RemindFirstActivity;
import com.brabevel.yysavedate.Activity.MainActivity;
import com.brabevel.yysavedate.Bean.RemindBean;
import com.brabevel.yysavedate.Bean.RemindBeanSqlUtil;
import com.brabevel.yysavedate.Util.TimeUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the app starts as a phone starts it, and each screen opens from the intent that
 * the app itself sends.
 */
abstract class Screens {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static RemindBeanSqlUtil db() {
        return RemindBeanSqlUtil.getInstance();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call takes the next screen in
     * order; when nothing was started the intent is null and getComponent throws.
     */
    static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The checkbox is ticked before confirming, since confirming alone only shows a toast and
     * keeps the dialog open.
     */
    static MainActivity launch() {
        Robolectric.buildActivity(RemindFirstActivity.class).setup();
        click(ShadowDialog.getLatestDialog(), R.id.id_checkbox);
        click(ShadowDialog.getLatestDialog(), R.id.tv_sure);
        return next(MainActivity.class);
    }

    /** A stored reminder that ends in the given number of days. */
    static RemindBean remind(String name, int days, boolean alarm) {
        // The end date is today shifted by days, which may be zero or negative for reminders
        // already due; it is stored as a paseDate string and as the time parsed back from it.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, days);
        String date = TimeUtils.paseDate(end.getTimeInMillis());
        RemindBean bean = new RemindBean(null, TimeUtils.createID(), name, "", "", date, date,
                0, TimeUtils.getLongTime(date), "photo.jpg", 0, false, false, alarm, true, false);
        db().add(bean);
        return bean;
    }

    static ListView tab(MainActivity main, int i) {
        // The list is looked up after the tab header is tapped, so the returned view shows tab i's
        // content.
        click(((ViewGroup) main.findViewById(R.id.id_tabs)).getChildAt(i));
        return main.findViewById(R.id.id_listview);
    }

    static View row(ListView list, int position) {
        // A fresh row is built from the adapter with no recycled view, so it reflects current data
        // even if the list has not laid out.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps item `which` of the row's bottom menu. */
    static void menu(ListView list, int position, int which) {
        row(list, position).performClick();
        click(menuItems().getChildAt(which));
    }

    static ViewGroup menuItems() {
        // The menu's item views are the first child of the latest dialog's content frame.
        return (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    static View titleBar(Activity activity, int child) {
        // The tests use children 0, 1 and 2 as back, title and menu.
        return ((ViewGroup) activity.findViewById(R.id.id_title_bar)).getChildAt(child);
    }
}
