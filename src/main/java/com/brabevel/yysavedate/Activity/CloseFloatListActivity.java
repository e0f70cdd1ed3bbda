/*
 * Lists every stored reminder with its image, end date and weekday, a day count, and a check mark
 * for its float flag. Tapping a row flips the flag, saves the bean back through
 * RemindBeanSqlUtil.add and asks MyApp to redraw the floating view. The list is read again from
 * storage on each resume, and an empty store closes the screen at once.
 */
package com.brabevel.yysavedate.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brabevel.yysavedate.AD.MyApp;
import com.brabevel.yysavedate.Bean.RemindBean;
import com.brabevel.yysavedate.Bean.RemindBeanSqlUtil;
import com.brabevel.yysavedate.R;
import com.brabevel.yysavedate.Util.TimeUtils;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.util.List;

public class CloseFloatListActivity extends BaseActivity {

    TitleBarView mIdTitleBar;
    ListView mIdListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rm_activity_close_float_list);
        initView();
        // Only the back action does anything; the title and menu taps are left empty.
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

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up records added, edited or deleted on other screens.
        // Each reload sets a new adapter.
        showListView();
    }

    private void showListView() {
        List<RemindBean> data = RemindBeanSqlUtil.getInstance().searchAll();
        // With no records there is nothing to toggle, so the screen closes and the previous screen
        // shows again.
        if (data.size() == 0) {
            finish();
        } else {
            mIdListview.setAdapter(new MyAdapter(data));
        }
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdListview = findViewById(R.id.id_listview);
    }

    /**
     * Holds the bean objects loaded at resume. Row taps change those objects in place, so later
     * rebuilt rows show the new flag without a reload.
     */
    private class MyAdapter extends BaseAdapter {
        private List<RemindBean> mList;

        public MyAdapter(List<RemindBean> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view is not reused, so no
            // listener or icon state carries over from another position.
            View rootView = View.inflate(CloseFloatListActivity.this, R.layout.rm_item_remind_flaot, null);
            TextView idName = rootView.findViewById(R.id.id_name);
            TextView idDetail = rootView.findViewById(R.id.id_detail);
            TextView idDay = rootView.findViewById(R.id.id_day);
            RoundedImageView idImg = rootView.findViewById(R.id.id_img);
            ImageView idUncheck = rootView.findViewById(R.id.id_uncheck);
            ImageView idCheck = rootView.findViewById(R.id.id_check);
            RemindBean remindBean = mList.get(i);
            String img = remindBean.getImg();
            if (!TextUtils.isEmpty(img)) {
                Glide.with(CloseFloatListActivity.this).load(img).into(idImg);
            }
            idName.setText(remindBean.getRemindName());
            // The detail line is the stored end-date text followed by the weekday of the end time.
            idDetail.setText(remindBean.getDateEnd() + "   " + TimeUtils.getWeekDay(remindBean.getTimeEnd()));
            // The day count comes from TimeUtils.delayTime on the end time, with "天" appended.
            idDay.setText(TimeUtils.delayTime(remindBean.getTimeEnd()) + "天");
            // Exactly one of the two icons is visible, matching the flag.
            if (remindBean.getIsFloat()) {
                idCheck.setVisibility(View.VISIBLE);
                idUncheck.setVisibility(View.GONE);
            } else {
                idCheck.setVisibility(View.GONE);
                idUncheck.setVisibility(View.VISIBLE);
            }
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each branch sets the flag, stores the bean, redraws the floating view, then
                    // swaps the icons on this row only. The order means showFloatView runs against
                    // the stored value.
                    if (remindBean.getIsFloat()) {
                        remindBean.setIsFloat(false);
                        RemindBeanSqlUtil.getInstance().add(remindBean);
                        MyApp.getInstance().showFloatView();
                        idCheck.setVisibility(View.GONE);
                        idUncheck.setVisibility(View.VISIBLE);
                    } else {
                        remindBean.setIsFloat(true);
                        RemindBeanSqlUtil.getInstance().add(remindBean);
                        MyApp.getInstance().showFloatView();
                        idCheck.setVisibility(View.VISIBLE);
                        idUncheck.setVisibility(View.GONE);
                    }
                }
            });
            return rootView;
        }
    }
}
