// Stand-in for the maker's view library (not served): back, title and menu in a row.
package com.brabevel.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBarView extends LinearLayout {

    private final TextView mTitle;
    private final ImageView mMenu;
    private onItemClickListener mListener;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        ImageView back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        mTitle = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mTitle.setText(a.getText(0));
        a.recycle();
        mMenu = new ImageView(context);
        mMenu.setImageResource(android.R.drawable.ic_menu_delete);
        addView(back);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mMenu);
        OnClickListener l = v -> {
            if (mListener == null) {
                return;
            }
            if (v == back) {
                mListener.onBackClick(v);
            } else if (v == mTitle) {
                mListener.onTitleClick(v);
            } else {
                mListener.onMenuClick(v);
            }
        };
        back.setOnClickListener(l);
        mTitle.setOnClickListener(l);
        mMenu.setOnClickListener(l);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void showIvMenu(boolean show) {
        mMenu.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public interface onItemClickListener {
        void onBackClick(View view);

        void onTitleClick(View view);

        void onMenuClick(View view);
    }
}
