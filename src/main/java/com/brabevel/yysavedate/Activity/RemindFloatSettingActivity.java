/*
 * Edits the floating reminder ball's settings: a movement mode chosen by three radio buttons plus
 * size and transparency sliders. Every change is written through DataUtil straight away and then
 * pushed to MyApp, so the visible float view updates while the user adjusts it. The mode is stored
 * as 0 for move, 1 for stop and 2 for slide, and onResume selects the matching button.
 */
package com.brabevel.yysavedate.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.brabevel.yysavedate.AD.MyApp;
import com.brabevel.yysavedate.R;
import com.brabevel.yysavedate.Util.DataUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

/**
 * 设置悬浮球模式
 */
public class RemindFloatSettingActivity extends BaseActivity implements View.OnClickListener {

    TitleBarView mIdTitleBar;
    RadioButton mIdBtMove;
    RadioButton mIdBtStop;
    RadioButton mIdBtSlide;
    SeekBar mIdBallSeekbarAlpha;
    SeekBar mIdBallSeekbarWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rm_activity_float_setting);


        initView();

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {

                // Back only closes the screen; the settings are already saved with each change, so
                // there is nothing more to commit.
                finish();
            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });
        initView();


    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdBtMove = findViewById(R.id.id_bt_move);
        mIdBtStop = findViewById(R.id.id_bt_stop);
        mIdBtSlide = findViewById(R.id.id_bt_slide);
        mIdBallSeekbarAlpha = findViewById(R.id.id_ball_seekbar_alpha);
        mIdBallSeekbarWidth = findViewById(R.id.id_ball_seekbar_width);

        mIdBtMove.setOnClickListener(this);
        mIdBtStop.setOnClickListener(this);
        mIdBtSlide.setOnClickListener(this);


        // The stored value is applied before the listener is attached, so loading it does not
        // trigger a save or a float view update.
        int floatViewSize = DataUtil.getSize(this);
        mIdBallSeekbarWidth.setProgress(floatViewSize);
        mIdBallSeekbarWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // This fires for each step while dragging, so size is stored and reapplied
                // continuously, not just when the touch ends.
                DataUtil.setSize(RemindFloatSettingActivity.this, i);

                MyApp.getInstance().updateFloatViewSize();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        int alpha = DataUtil.getAlpha(this);
        // As with size, the saved alpha is set before the listener exists, so opening the screen
        // leaves the stored value untouched.
        mIdBallSeekbarAlpha.setProgress(alpha);
        mIdBallSeekbarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                DataUtil.setAlpha(RemindFloatSettingActivity.this, i);
                MyApp.getInstance().updaAlpa();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @Override
    public void onResume() {

        super.onResume();

        // The radio state is read from storage on each resume; a stored value outside 0–2 leaves
        // every button as the layout set it.
        int type = DataUtil.getBallType(MyApp.getContext());

        switch (type) {
            case 0:
                mIdBtMove.setChecked(true);
                break;

            case 1:
                mIdBtStop.setChecked(true);
                break;

            case 2:
                mIdBtSlide.setChecked(true);
                break;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.id_bt_move:
                DataUtil.setBallType(MyApp.getContext(), 0);
                break;

            case R.id.id_bt_stop:
                DataUtil.setBallType(MyApp.getContext(), 1);
                break;
            case R.id.id_bt_slide:
                DataUtil.setBallType(MyApp.getContext(), 2);
                break;
        }

        // The float view is redrawn after any click on this screen so that the newly saved mode
        // takes effect at once.
        MyApp.getInstance().showFloatView();
    }
}
