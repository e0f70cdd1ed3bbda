/*
 * Builds a full-width menu dialog at the bottom of the screen from rows of icon and name, and
 * reports the tapped row's index to the caller. The class holds no state, so the one shared
 * instance can serve any number of menus.
 */
package com.brabevel.yysavedate.Util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class EditDialogUtil {

    private static final EditDialogUtil INSTANCE = new EditDialogUtil();

    public static EditDialogUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Shows a bottom menu; rows are the LinearLayout's children in list order. A tap dismisses it
     * and calls click(index).
     */
    public void buttomMenuDialog(Context context, List<MenuBean> list, final OnMenuClickListener listener,
                                 boolean cancelable, boolean canceledOnTouchOutside) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels (32 at density 2), used for the row padding and the gap between icon and
        // text.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < list.size(); i++) {
            // A final copy of i, so each row's listener reports its own index; the first row gives
            // 0.
            final int which = i;
            MenuBean bean = list.get(i);
            TextView row = new TextView(context);
            row.setText(bean.name);
            // An icon of 0 leaves the row without a drawable.
            row.setCompoundDrawablesWithIntrinsicBounds(bean.icon, 0, 0, 0);
            row.setCompoundDrawablePadding(pad);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissed before the callback, so the listener can open another dialog while
                    // this one is already gone. A null listener throws on the first tap.
                    dialog.dismiss();
                    listener.click(which);
                }
            });
            layout.addView(row);
        }
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        // A plain background drops the theme's insets, so the menu spans the full width.
        window.setBackgroundDrawableResource(android.R.color.white);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * One menu row. The detail text is accepted but not shown.
     */
    public static class MenuBean {
        final int icon;
        final String name;

        public MenuBean(int icon, String name, String detail) {
            this.icon = icon;
            this.name = name;
        }
    }

    /**
     * which is the zero-based position of the tapped row in the list passed to buttomMenuDialog.
     */
    public interface OnMenuClickListener {
        void click(int which);
    }
}
