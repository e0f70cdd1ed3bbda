/*
 * Runs app-wide work on the main thread. After init, a self-reposting tick fires every second,
 * posts a refresh event and opens the countdown screen for any alarm that has come due.
 * updaNoticList and showFloatView each drop what they showed before and rebuild the notices and
 * overlay balls from the whole reminder table. The balls share one touch listener and one set of
 * drag fields, and take their size and alpha from DataUtil.
 */
package com.brabevel.yysavedate.AD;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yysavedate.Activity.RemindClockFullActivity;
import com.brabevel.yysavedate.Bean.RemindBean;
import com.brabevel.yysavedate.Bean.RemindBeanSqlUtil;
import com.brabevel.yysavedate.Bean.UpdateTimeBean;
import com.brabevel.yysavedate.R;
import com.brabevel.yysavedate.Util.DataUtil;
import com.brabevel.yysavedate.Util.TimeUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: a once-a-second tick, the notices, the floating balls and the alarms.
 */
public class MyApp extends Application {

    /**
     * Channel id. updaNoticList creates the channel on each call before posting, and creating an
     * existing channel again with the same settings changes nothing.
     */
    private static final String CHANNEL = "remind";
    public static int mHeight;
    private static MyApp mInstance;
    /**
     * Made while the Application is constructed on the main thread, so the tick and everything it
     * calls run on the main looper.
     */
    private final Handler mHandler = new Handler();
    /**
     * Balls currently added to the window manager, in display order. showFloatView is the only
     * code that fills or empties it; the size and alpha updates walk it.
     */
    private final List<View> mFloatViews = new ArrayList<>();
    /**
     * Drag state shared by all balls. DOWN stores the finger's raw position and the ball's x and
     * y, and each MOVE offsets the ball from those values.
     */
    private float mDownX;
    private float mDownY;
    private int mStartX;
    private int mStartY;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new UpdateTimeBean());
            checkAlarm();
            // Reposted after each run, so the period is one second plus the run's own time. init
            // is the only place that removes it.
            mHandler.postDelayed(this, 1000);
        }
    };

    public static MyApp getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        // Throws NullPointerException if called before onCreate sets mInstance.
        return mInstance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        mHeight = getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Runs after consent on every launch: the stand-ins get the context, the tick starts and the
     * stored notices and balls are shown.
     */
    public void init() {
        ToastUtil.init(this);
        YYPerUtils.init(this);
        // Removing first keeps repeated init calls from running two tick loops, which would check
        // alarms twice a second.
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, 1000);
        updaNoticList();
        showFloatView();
    }

    /**
     * An alarm whose end time has come opens its full-screen countdown once.
     */
    private void checkAlarm() {
        for (RemindBean remindBean : RemindBeanSqlUtil.getInstance().searchAll()) {
            // For example, isAlarm true with timeEnd one second ago opens the countdown. isAlarm
            // false or a future timeEnd is skipped.
            if (remindBean.getIsAlarm() && remindBean.getTimeEnd() <= System.currentTimeMillis()) {
                // The flag is cleared and saved before the start, so the next tick skips this
                // reminder and the screen opens once.
                remindBean.setIsAlarm(false);
                RemindBeanSqlUtil.getInstance().add(remindBean);
                Intent intent = new Intent(this, RemindClockFullActivity.class);
                intent.putExtra("remindID", remindBean.getRemindID());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * One notification per reminder whose notice flag is set; the others are cancelled.
     */
    public void updaNoticList() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Cancelling everything first removes the notices of reminders whose flag was turned off
        // or that were deleted.
        manager.cancelAll();
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "提醒", NotificationManager.IMPORTANCE_DEFAULT));
        for (RemindBean remindBean : RemindBeanSqlUtil.getInstance().searchAll()) {
            if (remindBean.getIsNotic()) {
                // The id comes from remindID, so a reminder keeps the same id across rebuilds. The
                // text is dateEnd, three spaces, then the days left with the 天 suffix.
                manager.notify(remindBean.getRemindID().hashCode(), new Notification.Builder(this, CHANNEL)
                        .setSmallIcon(R.drawable.e_notic)
                        .setContentTitle(remindBean.getRemindName())
                        .setContentText(remindBean.getDateEnd() + "   " + TimeUtils.delayTime(remindBean.getTimeEnd()) + "天")
                        .build());
            }
        }
    }

    /**
     * Shows one ball over other apps per reminder whose float flag is set.
     */
    public void showFloatView() {
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Earlier balls are removed first, so repeated calls do not stack duplicates. Without
        // overlay permission the method ends with no balls shown.
        for (View view : mFloatViews) {
            windowManager.removeView(view);
        }
        mFloatViews.clear();
        if (!YYPerUtils.hasOp()) {
            return;
        }
        for (RemindBean remindBean : RemindBeanSqlUtil.getInstance().searchAll()) {
            if (remindBean.getIsFloat()) {
                TextView ball = new TextView(this);
                ball.setText(remindBean.getRemindName() + "\n" + TimeUtils.delayTime(remindBean.getTimeEnd()) + "天");
                ball.setGravity(Gravity.CENTER);
                ball.setTextColor(Color.WHITE);
                GradientDrawable background = new GradientDrawable();
                background.setShape(GradientDrawable.OVAL);
                background.setColor(getResources().getColor(R.color.successColor));
                ball.setBackground(background);
                ball.setOnTouchListener(mBallTouch);
                // This constructor sizes the window to MATCH_PARENT both ways until
                // updateFloatViewSize sets the ball size. FLAG_NOT_FOCUSABLE leaves key input to
                // the app underneath.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                params.gravity = Gravity.TOP | Gravity.START;
                // Stacks the balls from the top-left corner downward: the third ball starts at y =
                // 2 * ballSize().
                params.y = mFloatViews.size() * ballSize();
                windowManager.addView(ball, params);
                mFloatViews.add(ball);
            }
        }
        updateFloatViewSize();
        updaAlpa();
    }

    private int ballSize() {
        // Side in pixels: size 50 at density 2 gives (40 + 50) * 2 = 180.
        return (int) ((40 + DataUtil.getSize(this)) * getResources().getDisplayMetrics().density);
    }

    public void updateFloatViewSize() {
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        for (View view : mFloatViews) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            params.width = ballSize();
            params.height = ballSize();
            windowManager.updateViewLayout(view, params);
        }
    }

    public void updaAlpa() {
        for (View view : mFloatViews) {
            view.setAlpha(DataUtil.getAlpha(this) / 100f);
        }
    }

    /**
     * Ball type 0 moves with the finger, 1 stays put, 2 moves and settles at the nearer side.
     */
    private final View.OnTouchListener mBallTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Read on every event, so a new type applies to the next touch. Type 1 returns false,
            // so the ball never moves.
            int type = DataUtil.getBallType(MyApp.this);
            if (type == 1) {
                return false;
            }
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    mStartX = params.x;
                    mStartY = params.y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // For example, DOWN at raw x 10 with ball x 0, then MOVE to 260, gives x = 0 +
                    // 250.
                    params.x = mStartX + (int) (event.getRawX() - mDownX);
                    params.y = mStartY + (int) (event.getRawY() - mDownY);
                    windowManager.updateViewLayout(view, params);
                    break;
                case MotionEvent.ACTION_UP:
                    if (type == 2) {
                        int width = getResources().getDisplayMetrics().widthPixels;
                        // Settles by the ball's centre. With screen 1080 and width 180, x 400
                        // gives a centre of 490 < 540, so x = 0; x 500 gives 590, so x = 900.
                        params.x = params.x + params.width / 2 < width / 2 ? 0 : width - params.width;
                        windowManager.updateViewLayout(view, params);
                    }
                    break;
            }
            return true;
        }
    };
}
