/*
 * Shows the privacy consent screen before the app proceeds. onCreate makes the status bar
 * transparent, initData starts a background config request and builds the consent text with two
 * clickable links that open WebH5Activity, and bindListener wires the two choices. Agreeing
 * initialises the SDK, records consent under "agreement" and moves on to FirstActivity; declining
 * opens a dialog that either returns to this screen or closes it. The back key is held back, so a
 * choice must be made through these controls.
 */
package com.jalvino.biyun;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jalvino.BaseActivity;
import com.jalvino.adcommon.AdNetManager;
import com.jalvino.biyun.common.CommonData;
import com.jalvino.biyun.listener.NoDoubleViewClickListener;
import com.jalvino.biyun.tool.SPHelper;
import com.quavatra.starts.utils.ThreadPool;

/**
 * @description:隐私政策
 */
public class PrivacyActivity extends BaseActivity {

    private TextView tvPrivacy;
    private Button btnOk;
    private TextView tvExit;
    private Dialog agreementDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // On API 21 and later the layout is drawn behind a transparent status bar; the translucent
        // flags are cleared first, since setStatusBarColor needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // and no translucent status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        initView();
        initData();
        bindListener();
    }

    private void initView() {
        tvPrivacy = (TextView) findViewById(R.id.tvPrivacy);
        btnOk = (Button) findViewById(R.id.btnOk);
        tvExit = (TextView) findViewById(R.id.tvExit);
    }

    private void initData() {
        // Runs first so the config request proceeds in the background while the text is built on
        // the UI thread.
        checkChannel();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A transparent highlight hides the tint a TextView draws on a clickable span while it is
        // pressed.
        tvPrivacy.setHighlightColor(getResources().getColor(android.R.color.transparent));
        builder.append(getResources().getString(R.string.privacy1));

        // The channel id is read when a link is clicked, not when the spans are built, and picks
        // one of two document addresses.
        ClickableSpan clickPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebH5Activity.class);
                intent.putExtra("title", "隐私政策");
                if (CommonData.channelId.equals("vivo")) {
                    intent.putExtra("url", "http://config.example/app/bb_privacy.htm");
                } else {
                    intent.putExtra("url", "http://config.example/app/zb_privacy.htm");
                }
                startActivity(intent);
            }

            // Overriding without calling super drops both the default underline and the link
            // colour, so the colour comes from the ForegroundColorSpan below.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickProtocol = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebH5Activity.class);
                intent.putExtra("title", "用户使用协议");
                if (CommonData.channelId.equals("vivo")) {
                    intent.putExtra("url", "http://config.example/app/bb_protocol.htm");
                } else {
                    intent.putExtra("url", "http://config.example/app/zb_protocol.htm");
                }
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Offsets are end-exclusive character positions in the privacy1 string: 37-43 covers six
        // characters and 44-52 covers eight. They must be kept in step with that string, and a
        // string shorter than 52 characters makes setSpan throw.
        builder.setSpan(clickPrivacy, 37, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickProtocol, 44, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9fc2")), 37, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9fc2")), 44, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacy.setText(builder);
    }

    private void bindListener() {
        btnOk.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // On consent the SDK is initialised and "success" is stored under "agreement"
                // before this screen is replaced by FirstActivity.
                App.initSDK();
                SPHelper.putString(mContext, "agreement", "success");
                startActivity(new Intent(mContext, FirstActivity.class));
                finish();
            }
        });
        tvExit.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                showAgreementDialog();
            }
        });
    }

    private void checkChannel() {
        // AdNetManager.requestConfig runs on a ThreadPool worker, off the UI thread.
        ThreadPool.execute(() -> AdNetManager.requestConfig(PrivacyActivity.this));
    }

    /**
     * 退出应用提示是否继续同意《隐私政策》
     */
    private void showAgreementDialog() {
        // Dismisses any earlier dialog so repeated taps never leave two of them open.
        if (agreementDialog != null) {
            agreementDialog.dismiss();
            agreementDialog = null;
        }
        agreementDialog = new Dialog(this, R.style.MyDialog);
        agreementDialog.setContentView(R.layout.view_notice_dialog);
        TextView noticeContent = (TextView) agreementDialog.findViewById(R.id.tvNoticeContent);
        TextView okView = (TextView) agreementDialog.findViewById(R.id.tvSettingsOk);
        TextView cancelView = (TextView) agreementDialog.findViewById(R.id.tvSettingsCancel);
        noticeContent.append("若您不同意《隐私政策》和《用户使用协议》，将无法使用我们的产品和服务，并将退出应用。");
        // Declining again closes this screen without storing consent.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agreementDialog.dismiss();
                finish();
            }
        });
        // Confirming only closes the dialog and leaves the user on the consent screen.
        okView.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                agreementDialog.dismiss();
            }
        });
        // The dialog is not cancelable, so back or an outside touch cannot close it; one of its
        // two buttons must be used.
        agreementDialog.setCancelable(false);
        // Showing a dialog for an activity that is finishing can fail with a bad window token, so
        // the dialog is skipped in that case.
        if (!agreementDialog.isShowing() && !isFinishing()) {
            agreementDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for the back key without calling super, so Activity's default back
        // handling, which would close the screen, is not started here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
