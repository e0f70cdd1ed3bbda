/*
 * Shows one filtered list of stored reminders and the actions on each of them. The filter arrives
 * as an OffTimeEnum in the fragment arguments and is read back in onCreateView. Each onResume
 * reloads every record from RemindBeanSqlUtil and keeps those whose remaining days match the
 * filter. It then hands the result to a fresh MyAdapter. Tapping a row opens a bottom menu that
 * can float, open full screen, notify, edit or delete that reminder. Edits made in AddActivity
 * show up because the list is rebuilt when the fragment resumes.
 */
package com.brabevel.yysavedate.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yysavedate.AD.MyApp;
import com.brabevel.yysavedate.Bean.RemindBean;
import com.brabevel.yysavedate.Bean.RemindBeanSqlUtil;
import com.brabevel.yysavedate.Offtime.OffTimeEnum;
import com.brabevel.yysavedate.R;
import com.brabevel.yysavedate.Util.DataUtil;
import com.brabevel.yysavedate.Util.EditDialogUtil;
import com.brabevel.yysavedate.Util.LayoutDialogUtil;
import com.brabevel.yysavedate.Util.TimeUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表fragment
 */
public class MainFragment extends Fragment {

    private static final String TAG = "MainFragment";
    private Context mContext;
    private OffTimeEnum mOffTimeEnum;
    private List<RemindBean> mFilterList;
    private Intent mIntent;
    private LinearLayout mIdEmpty;
    private ListView mIdListview;

    public MainFragment() {
    }

    /**
     * The filter is also kept in the arguments, because a fragment that the system restores comes
     * back through the no-argument constructor.
     */
    public MainFragment(Context context, OffTimeEnum offTimeEnum) {
        mContext = context;
        mOffTimeEnum = offTimeEnum;
        Bundle args = new Bundle();
        args.putSerializable("offTimeEnum", offTimeEnum);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both fields are reloaded here, so a fragment rebuilt through the empty constructor still
        // gets a context and the filter; getArguments() must be non-null, which only the
        // two-argument constructor ensures.
        mContext = getActivity();
        mOffTimeEnum = (OffTimeEnum) getArguments().getSerializable("offTimeEnum");
        View view = inflater.inflate(R.layout.fragment_main_new, null);
        mIdEmpty = view.findViewById(R.id.id_empty);
        mIdListview = view.findViewById(R.id.id_listview);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up records added, edited or deleted in other screens
        // while this one was hidden.
        showListView();
    }

    /**
     * 展示list视图
     */
    private void showListView() {
        // A new list is built each time rather than cleared, so the adapter set on the previous
        // pass keeps its own list until it is replaced at the end.
        mFilterList = new ArrayList<>();
        List<RemindBean> remindBeen = RemindBeanSqlUtil.getInstance().searchAll();

        for (RemindBean remindBean : remindBeen) {

            // The whole-day count to the end time drives every filter below: a value of 0 or less
            // puts a record in OFFTIME, and a positive value puts it in NEW. For example, 2 days
            // matches ALL, NEW, DAY7 and DAY3, but not DAY1.
            int i = TimeUtils.delayTime(remindBean.getTimeEnd());
            switch (mOffTimeEnum) {

                case ALL:
                    mFilterList.add(remindBean);
                    break;
                case NEW:
                    if (i > 0) {
                        mFilterList.add(remindBean);
                    }
                    break;
                case OFFTIME:
                    if (i <= 0) {
                        mFilterList.add(remindBean);
                    }
                    break;
                case DAY7:
                    if (i > 0) {
                        if (i <= 7) {
                            mFilterList.add(remindBean);
                        }
                    }
                    break;
                case DAY3:
                    if (i > 0) {
                        if (i <= 3) {
                            mFilterList.add(remindBean);
                        }
                    }
                    break;
                case DAY1:
                    // With i > 0 and i <= 1, DAY1 keeps only records whose count is exactly 1.
                    if (i > 0) {
                        if (i <= 1) {
                            mFilterList.add(remindBean);
                        }
                    }
                    break;
            }
        }
        // The empty placeholder is shown only when no record passed the filter; the list view
        // itself stays visible either way.
        if (mFilterList.size() > 0) {
            mIdEmpty.setVisibility(View.GONE);
        } else {
            mIdEmpty.setVisibility(View.VISIBLE);
        }
        mIdListview.setAdapter(new MyAdapter(mFilterList));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * adapter
     */
    private class MyAdapter extends BaseAdapter {

        /**
         * This holds the same list object as mFilterList, so the delete action in getView also
         * removes the entry from the fragment's filtered list.
         */
        private List<RemindBean> mList;


        public MyAdapter(List<RemindBean> remindBeen) {
            mList = remindBeen;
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
        public View getView(int position, View view, ViewGroup viewGroup) {

            // A new row is inflated for each position, and the convertView passed in is not used.
            View itemview = View.inflate(mContext, R.layout.rm_item_remind, null);

            TextView idName = itemview.findViewById(R.id.id_name);
            TextView idDetail = itemview.findViewById(R.id.id_detail);
            TextView idDay = itemview.findViewById(R.id.id_day);
            RoundedImageView idImg = itemview.findViewById(R.id.id_img);
            RemindBean remindBean = mList.get(position);

            String img = remindBean.getImg();
            // The image is loaded only for a non-empty path; otherwise the RoundedImageView keeps
            // what the row layout gives it.
            if (!TextUtils.isEmpty(img)) {
                Glide.with(mContext).load(img).into(idImg);
            }
            idName.setText(remindBean.getRemindName());

            idDetail.setText((remindBean.getDateEnd() + "   " + TimeUtils.getWeekDay(remindBean.getTimeEnd())));

            int i = TimeUtils.delayTime(remindBean.getTimeEnd());

            // Color shows urgency. A count of 0 or less is red, 1 to 3 uses the warning color and
            // anything higher uses the success color, so 3 days is a warning and 4 is a success.
            if (i <= 0) {
                idDay.setTextColor(mContext.getResources().getColor(R.color.red));

            } else if (i <= 3) {
                idDay.setTextColor(mContext.getResources().getColor(R.color.warningColor));
            } else {
                idDay.setTextColor(mContext.getResources().getColor(R.color.successColor));
            }
            idDay.setText(i + "天");

            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The order of these entries sets the index passed to click below: 0 float, 1
                    // full screen, 2 notification, 3 edit, 4 delete.
                    List<EditDialogUtil.MenuBean> list = new ArrayList<>();
                    list.add(new EditDialogUtil.MenuBean(R.drawable.e_float, "悬浮显示", ""));
                    list.add(new EditDialogUtil.MenuBean(R.drawable.e_full, "全屏显示", ""));
                    list.add(new EditDialogUtil.MenuBean(R.drawable.e_notic, "通知显示", ""));
                    list.add(new EditDialogUtil.MenuBean(R.drawable.e_edit, "编辑提醒", ""));
                    list.add(new EditDialogUtil.MenuBean(R.drawable.e_delete, "删除提醒", ""));

                    EditDialogUtil.getInstance().buttomMenuDialog(mContext, list, new EditDialogUtil.OnMenuClickListener() {
                        @Override
                        public void click(int which) {
                            switch (which) {
                                case 0:
                                    // Without the overlay permission the request is sent and the
                                    // method returns before the float flag is set or saved, so the
                                    // user has to pick the entry again after granting it.
                                    if (!YYPerUtils.hasOp()) {

                                        ToastUtil.warning("请先打开悬浮权限！");
                                        YYPerUtils.openOp();
                                        return;
                                    }
                                    remindBean.setIsFloat(true);
                                    // The changed bean is written back through add before the app
                                    // shows the float view.
                                    RemindBeanSqlUtil.getInstance().add(remindBean);
                                    MyApp.getInstance().showFloatView();
                                    break;
                                case 1:
                                    Intent intent = new Intent(mContext, RemindClockFullActivity.class);
                                    // Only the ID is passed; RemindClockFullActivity looks the
                                    // record up again itself.
                                    intent.putExtra("remindID", remindBean.getRemindID());
                                    startActivity(intent);
                                    break;
                                case 2:
                                    remindBean.setIsNotic(true);

                                    RemindBeanSqlUtil.getInstance().add(remindBean);
                                    ToastUtil.success("发送成功！");
                                    // The flag is saved first so that updaNoticList works from the
                                    // stored state.
                                    MyApp.getInstance().updaNoticList();

                                    // The tip appears for as long as the stored flag stays true. A
                                    // false result from the dialog clears the flag, so later sends
                                    // skip it.
                                    if (DataUtil.getFirstNoticTip(MyApp.getContext())) {
                                        LayoutDialogUtil.showTip(mContext, "温馨提示",
                                                "该提醒已经发送到通知栏，请下拉通知栏查看。如果通知栏没显示，请前往应用管理-权限管理-打开通知栏权限即可"
                                                , false, false, "不再提示", "我知道了", new LayoutDialogUtil.OnResultClickListener() {
                                                    @Override
                                                    public void result(boolean cb) {
                                                        if (!cb) {
                                                            DataUtil.setFirstNoticTip(MyApp.getContext(), false);
                                                        }
                                                    }
                                                });
                                    }
                                    break;
                                case 3:
                                    // The edit screen gets the ID; when it closes, onResume
                                    // rebuilds this list with the changed record.
                                    mIntent = new Intent(mContext, AddActivity.class);
                                    mIntent.putExtra("remindID", remindBean.getRemindID());
                                    mContext.startActivity(mIntent);
                                    break;
                                case 4:
                                    // The row is removed from the database and from the adapter
                                    // list, and notifyDataSetChanged redraws it at once without
                                    // waiting for the next resume.
                                    RemindBeanSqlUtil.getInstance().delByID(remindBean.getRemindID());
                                    mList.remove(remindBean);
                                    notifyDataSetChanged();
                                    break;
                            }
                        }
                    }, false, false);
                }
            });

            return itemview;

        }

    }
}
