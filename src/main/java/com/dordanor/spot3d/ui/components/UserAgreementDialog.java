/*
 * Shows the user agreement text with two clickable titles, each opening a web page. Its two
 * buttons each report a tap event, dismiss, and then call the optional listener's onAgree or
 * onRefuse. The dialog is non-cancelable, so one of the buttons must be pressed. Its window is set
 * to 80% of the display width, and the linked text is built once in onCreate.
 */
package com.dordanor.spot3d.ui.components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dordanor.spot3d.R;
import com.dordanor.spot3d.engine.utils.DataReportUtil;
import com.dordanor.spot3d.engine.utils.PageNavigator;
import com.dordanor.spot3d.ui.activity.WebActivity;

public class UserAgreementDialog extends Dialog {

    private AgreementListener listener;
    private TextView contentView;

    public UserAgreementDialog(@NonNull Context context) {
        super(context, R.style.CustomDialogStyle);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_user_agreement);
        contentView = findViewById(R.id.agreement_content);
        // This scrolling method is replaced by LinkMovementMethod at the end of onCreate. That
        // class extends ScrollingMovementMethod, so the text still scrolls.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.findViewById(R.id.user_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataReportUtil.trackBtn("user_agree_dialog", "agree");
                dismiss();
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });

        this.findViewById(R.id.refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataReportUtil.trackBtn("user_agree_dialog", "refuse");
                dismiss();
                if (listener != null) {
                    listener.onRefuse();
                }
            }
        });

        // Sets the window width to 80% of the display, truncated by the int cast; for example, a
        // 1080 px wide display gives 864. The height is left as it is.
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params;
        params = getWindow().getAttributes();
        params.width = (int) (defaultDisplay.getWidth() * 0.8);
        getWindow().setAttributes(params);

        String content = getContext().getString(R.string.user_agreement);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        // Both linked titles are located relative to the first 《
        int userIndex = content.indexOf("《");
        ClickableSpan userPolicy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PageNavigator.openWebWithTag(getContext(), WebActivity.TAG_USER_AGREEMENT);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Both spans draw their text in the app's blue without the default underline.
                ds.setColor(getContext().getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);
            }
        };
        // The first link covers six characters starting at the first 《. For example, with 《 at
        // index 10 it spans 10 to 15, since the end index 16 is exclusive.
        spannableStringBuilder.setSpan(userPolicy, userIndex, userIndex + 6, 0);
        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PageNavigator.openWebWithTag(getContext(), WebActivity.TAG_PRIVACY_POLICY);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);
            }
        };
        // The second link starts one character after the first ends, so with 《 at 10 it spans 17
        // to 22. Both ranges depend on the exact length and position of the titles in the string
        // resource, so editing that text means changing these offsets too.
        spannableStringBuilder.setSpan(privacyPolicy, userIndex + 7, userIndex + 13, 0);
        contentView.setText(spannableStringBuilder);
        contentView.setMovementMethod(LinkMovementMethod.getInstance()); // 设置超链接可以点击
        contentView.setHighlightColor(Color.TRANSPARENT);// 设置点击后的颜色为透明
    }

    public interface AgreementListener {
        void onRefuse();

        void onAgree();
    }
}
