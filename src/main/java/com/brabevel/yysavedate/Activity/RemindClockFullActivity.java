/*
 * Shows a full-screen, digital-font countdown to the end time of one reminder, found by the
 * "remindID" intent extra. showTime splits the remaining milliseconds into days, hours, minutes
 * and seconds. It runs on create, on each resume and on each UpdateTimeBean event delivered on the
 * main thread. The EventBus registration made in onCreate is removed in onDestroy. Two taps on the
 * main layout within two seconds close the screen.
 */
package com.brabevel.yysavedate.Activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brabevel.yysavedate.AD.MyApp;
import com.brabevel.yysavedate.Bean.RemindBean;
import com.brabevel.yysavedate.Bean.RemindBeanSqlUtil;
import com.brabevel.yysavedate.Bean.UpdateTimeBean;
import com.brabevel.yysavedate.R;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.zhy.android.percent.support.PercentRelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提醒详情界面-全屏倒数
 */
public class RemindClockFullActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ClockMainActivity";

    TextView mRemindLessDay;
    TextView mRemindLessHour;
    TextView mRemindLessMin;
    TextView mRemindLessSecond;
    TextView mRemindTime;
    PercentRelativeLayout mRelMain;

    TextView mRemindName;

    private long mLastClickTime;
    private RemindBean mRemindBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        //去除TITLE栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.rm_activity_clock_full);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        initView();

        if (!EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().register(this);
        }

        // The digital font is applied only to the four countdown fields; the name and date lines
        // keep the layout's font.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/ds_digi.ttf");

        mRemindLessDay.setTypeface(typeface);
        mRemindLessHour.setTypeface(typeface);
        mRemindLessMin.setTypeface(typeface);
        mRemindLessSecond.setTypeface(typeface);

        String remindID = getIntent().getStringExtra("remindID");
        mRemindBean = RemindBeanSqlUtil.getInstance().searchByID(remindID);
        // A missing extra closes the screen instead of drawing the countdown.
        if (remindID != null) {

            showTime();
        } else {
            finish();
        }
        // This replaces the listener that initView set on the same view; both paths end in
        // checkDouble.
        mRelMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkDouble();
            }
        });
        // Integer math, evaluated left to right, sizes the digits to 15% of the stored height. For
        // a height of 1920, 1920/2 = 960, times 30 is 28800, divided by 100 is 288 px.
        int s =  MyApp.mHeight/2 * 30/ 100;
        mRemindLessDay.setTextSize(TypedValue.COMPLEX_UNIT_PX,s);
        mRemindLessHour.setTextSize(TypedValue.COMPLEX_UNIT_PX,s);
        mRemindLessMin.setTextSize(TypedValue.COMPLEX_UNIT_PX,s);
        mRemindLessSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX,s);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateTimeBean message) {


        showTime();
    }


    @Override
    protected void onResume() {
        super.onResume();

        showTime();
    }

    private void showTime() {

        mRemindTime.setText("距离" + mRemindBean.getDateEnd() + "仅剩：");
        mRemindName.setText(mRemindBean.getRemindName());

        try {
            long endTime = mRemindBean.getTimeEnd();
            long systemTime = System.currentTimeMillis();
            // Integer division drops the milliseconds. Once the end time has passed, the
            // difference is negative, and because Java division and remainder keep the sign, every
            // field then shows zero or less.
            long remainSeconds = (endTime - systemTime) / 1000;

            // For example, 90061 seconds gives 1 day with 3661 left, then 1 hour with 61 left,
            // then 1 minute and 1 second.
            int day = (int) (remainSeconds / (24 * 3600));

            long hour = remainSeconds % (24 * 3600);
            int hours = (int) (hour / 3600);

            long minute = hour % 3600;
            int minutes = (int) (minute / 60);
            long second = minute % 60;

            mRemindLessDay.setText(day + "");
            mRemindLessHour.setText(hours + "");
            mRemindLessMin.setText(minutes + "");
            mRemindLessSecond.setText(second + "");
        } catch (Exception e) {

            // If something fails here, the stack trace is printed and the fields keep the text
            // from the last successful call.
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    // 两次点击间隔小于2秒则退出
    private void checkDouble() {

        long curTime = System.currentTimeMillis();
        // mLastClickTime starts at 0, so the first tap always falls into the warning branch.
        if (curTime - mLastClickTime < 2000) {
            finish();
        } else {

            ToastUtil.warning("再点击一次即可退出！");
        }
        // The time is updated on every tap, so each tap opens a new two-second window measured
        // from itself.
        mLastClickTime = curTime;
    }

    private void initView() {
        mRemindLessDay = findViewById(R.id.remind_less_day);
        mRemindLessHour = findViewById(R.id.remind_less_hour);
        mRemindLessMin = findViewById(R.id.remind_less_min);
        mRemindLessSecond = findViewById(R.id.remind_less_second);
        mRemindTime = findViewById(R.id.remind_time);
        mRemindName = findViewById(R.id.remind_name);
        mRelMain = findViewById(R.id.rel_main);
        mRelMain.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.rel_main:
                checkDouble();
                break;
        }
    }
}
