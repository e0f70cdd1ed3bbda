/*
 * Makes centred, title-less dialogs from a layout resource. On top of them it builds a two-button
 * confirm tip that reports the user's choice as a boolean.
 */
package com.brabevel.yysavedate.Util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brabevel.yysavedate.R;

public class LayoutDialogUtil {

    /**
     * A title-less dialog with the given layout, centred and already shown.
     */
    public static Dialog createCenterDailog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }

    /**
     * Two-button tip: cancel gives result(false), sure gives result(true); both dismiss.
     */
    public static void showTip(Context context, String title, String message, boolean cancelable,
                               boolean canceledOnTouchOutside, String cancelText, String sureText,
                               final OnResultClickListener listener) {
        final Dialog dialog = createCenterDailog(context, R.layout.rm_dialog_tip);
        // Set after createCenterDailog has shown the dialog; the settings still govern later back
        // presses and outside taps.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // One listener serves both buttons. Only the sure button's id yields true, so any other
        // view wired to it would report false.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.result(view.getId() == R.id.id_tip_sure);
            }
        };
        setText(dialog, R.id.id_tip_title, title);
        setText(dialog, R.id.id_tip_message, message);
        setText(dialog, R.id.id_tip_cancel, cancelText).setOnClickListener(click);
        setText(dialog, R.id.id_tip_sure, sureText).setOnClickListener(click);
    }

    private static TextView setText(Dialog dialog, int id, String text) {
        // The layout must contain the id, or findViewById returns null and setText throws. The
        // returned view lets the caller attach a listener.
        TextView textView = dialog.findViewById(id);
        textView.setText(text);
        return textView;
    }

    public interface OnResultClickListener {
        void result(boolean cb);
    }
}
