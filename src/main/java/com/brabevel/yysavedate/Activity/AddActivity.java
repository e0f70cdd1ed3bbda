/*
 * Creates or edits one reminder record from an item photo, a name, start and end dates, and notice
 * and alarm switches. A "remindID" extra switches to edit mode. The first onResume then copies the
 * stored record into fields, and later resumes keep the user's changes through the mLoaded flag.
 * The path, dates and float flag live in fields that onResume, the click handlers and the async
 * camera, crop and date callbacks all share. Save checks the image, name and end date, then stores
 * a RemindBean through RemindBeanSqlUtil and refreshes MyApp's notice list. The title-bar menu
 * deletes the record.
 */
package com.brabevel.yysavedate.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brabevel.yychosesdk.SDK.YYChoseSDK;
import com.brabevel.yychosesdk.models.album.entity.Photo;
import com.brabevel.yycutsdklibrary.SDK.YYCutSDK;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yysavedate.AD.MyApp;
import com.brabevel.yysavedate.Bean.RemindBean;
import com.brabevel.yysavedate.Bean.RemindBeanSqlUtil;
import com.brabevel.yysavedate.R;
import com.brabevel.yysavedate.Util.ImgUtil;
import com.brabevel.yysavedate.Util.TimeUtils;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnDateBack;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.MyEditView;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;

/**
 * One onClick serves the save button, the image, the alarm checkbox and both date fields,
 * switching on the view id.
 */
public class AddActivity extends BaseActivity implements View.OnClickListener {

    TitleBarView mIdTitleBar;
    SwitchCompat mIdEditNotic;
    MyEditView mIdEditName;
    RoundedImageView mIdEditImg;
    CheckBox mIdCheckbox;
    TextView mBtSave;
    private TextView mIdEditDateStart;
    private TextView mIdEditDateEnd;
    /**
     * Empty or null means a new record. It is filled from the intent extra, or generated at the
     * first save.
     */
    private String mRemindID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        initView();
        setTitle();
        // onResume runs after onCreate, so the ID is set before the first load reads it.
        mRemindID = getIntent().getStringExtra("remindID");
    }

    /**
     * When editing, the first resume loads the fields from the stored record; later resumes (back
     * from the camera or the settings) keep what was changed since.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if(!TextUtils.isEmpty(mRemindID)){
                RemindBean remindBean = mLoaded ? null : RemindBeanSqlUtil.getInstance().searchByID(mRemindID);
                if(remindBean!=null){
                    mPath = remindBean.getImg();
                    mRemindName = remindBean.getRemindName();
                    // The date texts are rebuilt from the stored times with TimeUtils.paseDate
                    // rather than taken from the stored date strings.
                    mDateEnd = TimeUtils.paseDate(remindBean.getTimeEnd());
                    mDateStart = TimeUtils.paseDate(remindBean.getTimeStart());
                    mIdEditNotic.setChecked(remindBean.getIsNotic());
                    mIdCheckbox.setChecked(remindBean.getIsAlarm());
                    // This screen has no control for the float flag. It is kept here so saving an
                    // edit writes the stored value back; a new record saves the field's default of
                    // false.
                    mIsFloat = remindBean.getIsFloat();
                    mIdTitleBar.setTitle("编辑");
                    mIdTitleBar.showIvMenu(true);
                }
            }else {
                mIdTitleBar.showIvMenu(false);
            }

            // The image is reloaded on every resume, whether the path came from the record or from
            // a crop.
            if(!TextUtils.isEmpty(mPath)) {
                Glide.with(this).load(mPath).into(mIdEditImg);
            }
            // The name is written only before the first load completes, so text typed before
            // leaving for the camera survives later resumes.
            if(!mLoaded && !TextUtils.isEmpty(mRemindName)) {
                mIdEditName.setText(mRemindName);
            }
            // Missing dates default to today. A new reminder therefore starts and ends on the same
            // day, and the end-date check in save passes unless this default is empty.
            if(TextUtils.isEmpty(mDateEnd)) {
                mDateEnd = TimeUtils.getCurrentDate();
            }
            if(TextUtils.isEmpty(mDateStart)) {
                mDateStart = TimeUtils.getCurrentDate();
            }
            mIdEditDateEnd.setText(mDateEnd);
            mIdEditDateStart.setText(mDateStart);
            // Set for new records as well, so from the second resume on, only the image and date
            // views are refreshed.
            mLoaded = true;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private String mPath = "";
    private String mRemindName;
    private String mDateStart;
    private String mDateEnd;
    private boolean mIsFloat;
    private boolean mLoaded;

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                // The menu icon is shown only when a stored record was found, so this delete runs
                // with the ID of an existing record.
                RemindBeanSqlUtil.getInstance().delByID(mRemindID);
                finish();
            }
        });
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdEditNotic = findViewById(R.id.id_edit_notic);
        mIdEditName = findViewById(R.id.id_edit_name);
        mIdCheckbox = findViewById(R.id.id_checkbox);
        mIdEditImg = findViewById(R.id.id_edit_img);
        mBtSave = findViewById(R.id.bt_save);
        mIdCheckbox.setOnClickListener(this);
        mIdEditImg.setOnClickListener(this);
        mBtSave.setOnClickListener(this);
        mIdEditDateStart = findViewById(R.id.id_edit_date_start);
        mIdEditDateEnd = findViewById(R.id.id_edit_date_end);
        mIdEditDateStart.setOnClickListener(this);
        mIdEditDateEnd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_save:
                // Checks run in order: image, then name, then end date. The first failure shows a
                // toast and leaves the screen open.
                if(TextUtils.isEmpty(mPath)){
                    ToastUtil.info("请先拍摄物品主图");
                    return;
                }
                mRemindName = mIdEditName.getText();
                if(TextUtils.isEmpty(mRemindName)){
                    ToastUtil.warning("请输入名称！");
                    return;
                }
                if(TextUtils.isEmpty(mDateEnd)){
                    ToastUtil.warning("请选择日期！");
                    return;
                }
                // A new record gets its ID only here, at save time, not when the screen opens.
                if(TextUtils.isEmpty(mRemindID)){
                    mRemindID = TimeUtils.createID();
                }
                // Both date texts, in the picker's "%d年%02d月%02d日" form, are turned into long
                // times for sorting and day counts.
                long timeStart = TimeUtils.getLongTime(mDateStart);
                long timeEnd = TimeUtils.getLongTime(mDateEnd);
                // The argument after the image path is the current number of stored records, for
                // example 3 when three exist. It is followed by the notice switch, the float flag,
                // the alarm checkbox and two fixed values, true and false.
                RemindBeanSqlUtil.getInstance().add(new RemindBean(null,
                        mRemindID,
                        mRemindName,
                        "",
                        "",
                        mDateStart,
                        mDateEnd,
                        timeStart,
                        timeEnd,
                        mPath,
                        RemindBeanSqlUtil.getInstance().searchAll().size(),
                        mIdEditNotic.isChecked(),
                        mIsFloat,
                        mIdCheckbox.isChecked(),
                        true,
                        false));
                // Runs after the store, so the notice list is rebuilt with the saved record in it.
                MyApp.getInstance().updaNoticList();
                ToastUtil.success("保存成功！");
                finish();
                break;
            case R.id.id_edit_img:
                // Chain: camera permission, then a camera shot, then a square crop, then the
                // bitmap is saved into the app's files and shown. A denial or cancel at any step
                // leaves mPath as it was.
                YYPerUtils.cameraThree(this, "相机权限申请目的：用于拍照获取物品图片、通过OCR识别图片日期文字", new OnPerListener() {
                    @Override
                    public void result(boolean success, String per) {
                        if(success){
                            YYChoseSDK.getInstance(AddActivity.this).camera(new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> mData, boolean isOriginal) {
                                    // Only the first returned photo is cropped.
                                    YYCutSDK.getInstance(AddActivity.this).cut(mData.get(0).path, true,
                                            YYCutSDK.CutShape.Squar, new YYCutSDK.OnYYCutListener() {
                                        @Override
                                        public void result(boolean isSuccess, String msg, Bitmap bitmap) {
                                            if(isSuccess){
                                                // A fresh ID as the file name gives each crop its
                                                // own file, so Glide never serves a cached older
                                                // image for the new path.
                                                mPath = ImgUtil.saveBitmpToAPPFile(bitmap, TimeUtils.createID());
                                                Glide.with(AddActivity.this).load(mPath).into(mIdEditImg);

                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }
                });
                break;
            case R.id.id_checkbox:
                // Ticking the alarm needs the overlay permission. Without it, the settings are
                // opened and the box is unticked, so the saved alarm value stays false until the
                // permission is granted and the box is ticked again.
                if (!YYPerUtils.hasOp()) {
                    ToastUtil.warning("需要先开启悬浮权限！");
                    YYPerUtils.openOp();
                    mIdCheckbox.setChecked(false);
                    return;
                }
                break;
            case R.id.id_edit_date_start:
                // The start and end dates are picked independently. A month of 3 and a day of 5
                // are zero-padded to "03月" and "05日" before they are shown and stored in the
                // field.
                YYSDK.getInstance().choseDate(this, true, true, 0, 0, 0, new OnDateBack() {
                    @Override
                    public void result(int year, int month, int day) {
                        mDateStart = String.format("%d年%02d月%02d日", year, month, day);
                        mIdEditDateStart.setText(mDateStart);
                    }
                });
                break;
            case R.id.id_edit_date_end:
                YYSDK.getInstance().choseDate(this, true, true, 0, 0, 0, new OnDateBack() {
                    @Override
                    public void result(int year, int month, int day) {
                        mDateEnd = String.format("%d年%02d月%02d日", year, month, day);
                        mIdEditDateEnd.setText(mDateEnd);
                    }
                });
                break;
        }
    }
}
