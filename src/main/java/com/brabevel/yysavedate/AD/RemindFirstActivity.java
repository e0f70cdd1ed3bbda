/*
 * Shows a full-screen splash layout and decides between a first-run agreement dialog and the
 * normal start. The first-run flag comes from DataUtil.getFisrtTip. While it is true, a
 * non-cancelable dialog links to the two agreement pages and waits for the user. Agreeing with the
 * box ticked clears the flag, then calls MyApp init and the ad. Declining just closes the
 * activity. On later launches the dialog is skipped and init and the ad run at once. Every ad
 * result ends in a jump to MainActivity.
 */
package com.brabevel.yysavedate.AD;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevel.yysavedate.Activity.MainActivity;
import com.brabevel.yysavedate.Activity.WebViewActivity;
import com.brabevel.yysavedate.R;
import com.brabevel.yysavedate.Util.DataUtil;
import com.brabevel.yysavedate.Util.LayoutDialogUtil;

public class RemindFirstActivity extends Activity {

    private static final String TAG = "SplashActivity00";
    private Dialog mDialog;
    /**
     * Shared by both link handlers and rebuilt on each tap, so it only ever holds the last page
     * request.
     */
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, otherwise it throws, so
        // this order must be kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.rm_stv_splash);
        showTip();
    }

    private void showTip() {
        // The flag stays true until the agree button stores false. Any launch before that,
        // including after a decline, shows the dialog again.
        if (DataUtil.getFisrtTip(this)) {
            // Dismisses an older dialog before mDialog is replaced, so a showing one is not left
            // without a reference.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = LayoutDialogUtil.createCenterDailog(this, R.layout.rm_sdg_first_tip_agreement);
            // Back and outside taps cannot close the dialog, so only the decline or agree buttons
            // leave it.
            mDialog.setCancelable(false);
            TextView idContent = mDialog.findViewById(R.id.id_content);
            TextView tvServer = mDialog.findViewById(R.id.tv_server);
            TextView tvPrivate = mDialog.findViewById(R.id.tv_private);
            TextView tvCancel = mDialog.findViewById(R.id.tv_cancel);
            TextView tvSure = mDialog.findViewById(R.id.tv_sure);
            CheckBox idCheckbox = mDialog.findViewById(R.id.id_checkbox);
            idContent.setText("感谢您使用本软件，应国家工信部要求，同时为了更好地保护您的合法权益。请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。");
            // Both agreement links open WebViewActivity over the dialog, passing a title and a
            // page under ADSDK.HOST. The dialog is still there when the user comes back.
            tvServer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIntent = new Intent(RemindFirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title","《服务协议》");
                    mIntent.putExtra("url", ADSDK.HOST+"/server.html");
                    startActivity(mIntent);
                }
            });
            tvPrivate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIntent = new Intent(RemindFirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title","《隐私政策》");
                    mIntent.putExtra("url", ADSDK.HOST+"/private.html");
                    startActivity(mIntent);
                }
            });
            // Declining finishes without touching the stored flag or calling init.
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    finish();
                }
            });
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Agreeing needs the checkbox; if it is unticked, a toast is shown and the
                    // dialog stays open.
                    if(!idCheckbox.isChecked()){
                        Toast.makeText(RemindFirstActivity.this, "请先勾选同意按钮才可继续！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The flag is stored before init and the ad, so a crash later in this path
                    // will not show the dialog again.
                    DataUtil.setFisrtTip(RemindFirstActivity.this, false);
                    MyApp.getInstance().init();
                    mDialog.dismiss();
                    showAD();
                }
            });
        } else {
            MyApp.getInstance().init();
            showAD();
        }
    }

    private void showAD() {
        // isError is ignored, so a failed ad and a finished ad both lead to the main screen.
        ADSDK.getInstance().showAD(this, true, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean isError) {
                jumMain();
            }
        });
    }

    private void jumMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so back from MainActivity does not
        // return here.
        finish();
    }

    // Back and home keys are swallowed while the splash screen is shown
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
