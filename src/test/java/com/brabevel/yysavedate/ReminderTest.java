/*
 * Runs the reminder screens end to end: adding a reminder in AddActivity, the list tabs and day
 * colours in MainActivity, editing and deleting, the row's bottom menu, and the full-screen
 * countdown. Most tests first pass the consent dialog with launch(). They then write rows straight
 * to the database with remind() and open screens from the intents the app sends. End dates come
 * from Calendar.getInstance() at run time, so every expected day count is relative to today.
 */
package com.brabevel.yysavedate;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.yysavedate.AD.MyApp;
import com.brabevel.yysavedate.Activity.AddActivity;
import com.brabevel.yysavedate.Activity.MainActivity;
import com.brabevel.yysavedate.Activity.RemindClockFullActivity;
import com.brabevel.yysavedate.Bean.RemindBean;
import com.brabevel.yysavedate.Util.DataUtil;
import com.brabevel.yysavedate.Util.TimeUtils;
import com.brabevel.yyviewsdklibrary.View.MyEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest extends Screens {

    @Test
    public void addChecksPhotoThenNameAndListsTheReminder() {
        MainActivity main = launch();
        click(main, R.id.bt_add);
        AddActivity add = next(AddActivity.class);
        // Save checks the photo before the name, so a first tap with neither set gives the photo
        // toast.
        click(add, R.id.bt_save);
        assertEquals("请先拍摄物品主图", ShadowToast.getTextOfLatestToast());
        // The camera permission is granted first so that tapping the image field takes a photo at
        // once instead of asking.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        click(add, R.id.id_edit_img);
        click(add, R.id.bt_save);
        assertEquals("请输入名称！", ShadowToast.getTextOfLatestToast());

        ((MyEditView) add.findViewById(R.id.id_edit_name)).setText("牛奶");
        // Tapping the end-date field opens a DatePickerDialog; its date is set five days ahead and
        // confirmed with the positive button.
        click(add, R.id.id_edit_date_end);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, 5);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        click(add, R.id.bt_save);
        assertTrue(add.isFinishing());
        // The stored image path must name a file that exists on disk, not just a string.
        assertTrue(new File(db().searchAll().get(0).getImg()).isFile());

        // Row 0 of tab 0 is the only reminder; an end date five days ahead gives the day text 5天.
        View row = row(tab(main, 0), 0);
        assertEquals("牛奶", text(row, R.id.id_name));
        String date = TimeUtils.paseDate(end.getTimeInMillis());
        assertEquals(date + "   " + TimeUtils.getWeekDay(end.getTimeInMillis()), text(row, R.id.id_detail));
        assertEquals("5天", text(row, R.id.id_day));
    }

    @Test
    public void filtersSplitByDaysLeftInColourBands() {
        MainActivity main = launch();
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_empty).getVisibility());
        remind("昨", -1, false);
        remind("今", 0, false);
        remind("明", 1, false);
        remind("四", 4, false);
        // Each string joins the names on tabs 0 to 5 in list order. Tab 0 lists all four. Tabs 1
        // and 3 list only the two still ahead, tomorrow and day four. Tab 2 lists only the two
        // that are due or past. Tabs 4 and 5 list only tomorrow's.
        String[] expected = {"昨今明四", "明四", "昨今", "明四", "明", "明"};
        for (int i = 0; i < expected.length; i++) {
            ListView list = tab(main, i);
            String names = "";
            for (int j = 0; j < list.getAdapter().getCount(); j++) {
                names += text(row(list, j), R.id.id_name);
            }
            assertEquals(expected[i], names);
        }
        // Day-text colours in tab 0 order: -1 and 0 days give red, 1 day gives warningColor and 4
        // days give successColor.
        int[] colours = {R.color.red, R.color.red, R.color.warningColor, R.color.successColor};
        for (int j = 0; j < colours.length; j++) {
            TextView day = row(tab(main, 0), j).findViewById(R.id.id_day);
            assertEquals(app().getColor(colours[j]), day.getCurrentTextColor());
        }
    }

    @Test
    public void editKeepsTheIdAndBothMenusDelete() {
        MainActivity main = launch();
        RemindBean bean = remind("牛奶", 2, false);
        // Item 3 of the row menu asks for AddActivity; building it from that started intent
        // carries the reminder's id into the edit screen.
        menu(tab(main, 0), 0, 3);
        ActivityController<AddActivity> controller = Robolectric.buildActivity(AddActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup();
        AddActivity edit = controller.get();
        assertEquals("编辑", ((TextView) titleBar(edit, 1)).getText().toString());
        assertEquals(bean.getDateEnd(), text(edit.getWindow().getDecorView(), R.id.id_edit_date_end));
        MyEditView name = edit.findViewById(R.id.id_edit_name);
        assertEquals("牛奶", name.getText());
        name.setText("酸奶");
        ((SwitchCompat) edit.findViewById(R.id.id_edit_notic)).setChecked(true);
        // Pausing and resuming before saving checks that the typed name and the switch state
        // survive a lifecycle pass and are still what gets saved.
        controller.pause().resume();
        click(edit, R.id.bt_save);
        // Editing overwrites the row under the same id instead of adding a second record.
        assertEquals(1, db().searchAll().size());
        assertEquals("酸奶", db().searchByID(bean.getRemindID()).getRemindName());
        assertTrue(db().searchByID(bean.getRemindID()).getIsNotic());

        // An AddActivity given only the remindID extra also opens in edit mode, and title-bar
        // child 2 deletes the record.
        edit = Robolectric.buildActivity(AddActivity.class, new Intent(app(), AddActivity.class)
                .putExtra("remindID", bean.getRemindID())).setup().get();
        click(titleBar(edit, 2));
        assertNull(db().searchByID(bean.getRemindID()));

        remind("面包", 2, false);
        ListView list = tab(main, 0);
        // Item 4 of the row menu deletes from the list too, emptying both the adapter and the
        // database.
        menu(list, 0, 4);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(db().searchAll().isEmpty());
    }

    @Test
    public void rowMenuSendsANoticeWithItsTipOnce() {
        MainActivity main = launch();
        remind("牛奶", 2, false);
        ListView list = tab(main, 0);
        row(list, 0).performClick();
        // A row tap opens a five-item bottom menu. The tests address its items by index: 1 opens
        // the full screen, 2 turns the notice on, 3 edits and 4 deletes.
        assertEquals(5, menuItems().getChildCount());
        menu(list, 0, 2);
        assertTrue(db().searchAll().get(0).getIsNotic());
        // The first notice shows a tip dialog. Cancelling it clears the first-notice flag, so a
        // second use of item 2 leaves no dialog showing.
        Dialog tip = ShadowDialog.getLatestDialog();
        click(tip, R.id.id_tip_cancel);
        assertFalse(DataUtil.getFirstNoticTip(app()));
        menu(list, 0, 2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void fullScreenCountsDownAndClosesOnDoubleTap() {
        MainActivity main = launch();
        remind("牛奶", 2, false);
        menu(tab(main, 0), 0, 1);
        RemindClockFullActivity full = next(RemindClockFullActivity.class);
        assertEquals("牛奶", text(full.getWindow().getDecorView(), R.id.remind_name));
        // An end date two days ahead shows 1 in the days field.
        assertEquals("1", text(full.getWindow().getDecorView(), R.id.remind_less_day));
        TextView second = full.findViewById(R.id.remind_less_second);
        // The seconds text is sized to 30% of half the screen height, using integer division and
        // allowing half a pixel of error; for example, a height of 1920 gives 1920 / 2 * 30 / 100
        // = 288.
        assertEquals(MyApp.mHeight / 2 * 30 / 100, second.getTextSize(), 0.5);
        // The text is cleared, then the main looper is advanced one second; text appearing again
        // shows that a timer posted on the looper rewrites it.
        second.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(second.getText().toString().isEmpty());

        // The first tap on the background only warns with a toast; the second tap finishes the
        // screen.
        click(full, R.id.rel_main);
        assertEquals("再点击一次即可退出！", ShadowToast.getTextOfLatestToast());
        assertFalse(full.isFinishing());
        click(full, R.id.rel_main);
        assertTrue(full.isFinishing());
    }
}
