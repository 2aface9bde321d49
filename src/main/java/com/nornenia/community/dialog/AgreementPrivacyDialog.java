/*
 * Confirmation dialog whose message can contain highlighted, tappable phrases, with either a
 * cancel and OK pair or a single button. Callers set the title, message and button mode before
 * showing. The show listener applies them to the views and leaves the layout's text wherever a
 * value is unset. setConfirmInfo formats the message and keeps its arguments, so setSpannableText
 * can color each argument and report taps on it by argument index. Every button dismisses first
 * and then reports true for OK or single, or false for cancel.
 */
package com.nornenia.community.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.mifc.o.R;

/**
 * 隐私协议确定弹出框
 */
public class AgreementPrivacyDialog extends Dialog{


    private OnConfirmClickListener mListener;
    private TextView tv_title;
    private TextView tv_info;
    private TextView tv_cancel;
    private TextView tv_ok;
    private View v_two;
    private TextView tv_single;

    private String mTitle;
    private String mInfo;
    private String mCancel;
    private String mOk;
    /**
     * Set by whichever of setConfirmButton or setSingleButton was called last; false by default,
     * so the two-button row shows.
     */
    private boolean isSingle;
    private OnTextClickListener mTextClickListener;
    /**
     * Format arguments from setConfirmInfo; each one's array index is the value later passed to
     * onTextClick.
     */
    private String[] mTexts;

    public AgreementPrivacyDialog(Context context) {
        super(context, R.style.inputDialogStyle);
    }

    public AgreementPrivacyDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener){
        mListener = listener;
    }

    public void setOnTextClickListener(OnTextClickListener listener){
        mTextClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement_privacy);

        tv_title = (TextView) findViewById(R.id.tv_confirm_title);
        tv_info = (TextView) findViewById(R.id.tv_confirm_info);
        tv_cancel = (TextView) findViewById(R.id.tv_confirm_cancel);
        tv_ok = (TextView) findViewById(R.id.tv_confirm_ok);
        v_two = findViewById(R.id.id_two);
        tv_single = (TextView) findViewById(R.id.tv_confirm_single);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the listener runs with the dialog already
                // closing.
                dismiss();
                if (mListener != null)
                    mListener.onConfirmClick(false);
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null)
                    mListener.onConfirmClick(true);
            }
        });

        tv_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null)
                    mListener.onConfirmClick(true);
            }
        });

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Only null is skipped here, so an empty title still clears the layout's text,
                // unlike the other values.
                if(mTitle != null)
                    tv_title.setText(mTitle);
                // Spans are rebuilt on every show from mInfo and mTexts.
                if(mInfo != null && !mInfo.equals(""))
                    setSpannableText(tv_info,mInfo,mTexts);
                if (isSingle) {
                    v_two.setVisibility(View.GONE);
                    tv_single.setVisibility(View.VISIBLE);
                    if (mOk != null && !mOk.equals(""))
                        tv_single.setText(mOk);
                } else {
                    v_two.setVisibility(View.VISIBLE);
                    tv_single.setVisibility(View.GONE);
                    if (mCancel != null && !mCancel.equals(""))
                        tv_cancel.setText(mCancel);
                    if (mOk != null && !mOk.equals(""))
                        tv_ok.setText(mOk);
                }
            }
        });

    }

    public void setConfirmTitle(String title) {
        mTitle = title;
    }

    public void setConfirmInfo(String info, String... opts)
    {
        // Substitutes opts into info. For example, "Read %s and %s" with "Terms" and "Privacy"
        // gives "Read Terms and Privacy". An info with more specifiers than opts throws
        // MissingFormatArgumentException.
        mInfo = String.format(info, opts);
        mTexts =  opts;
    }

    public void setConfirmButton(String cancel, String ok)
    {
        isSingle = false;
        mCancel = cancel;
        mOk = ok;
    }

    public void setSingleButton(String ok)
    {
        isSingle = true;
        mOk = ok;
    }

    /**
     * Colors and links the first occurrence of each non-empty entry of texts inside text. Empty
     * entries and entries not found are skipped but keep their index.
     */
    private void setSpannableText(TextView view, String text, final String[] texts){
        if(null != texts && texts.length > 0){

            int blueColor = getContext().getResources().getColor(R.color.theme_blue2);

            SpannableString spannableString = new SpannableString(text);
            for (int i = 0; i < texts.length; i++) {
                String _text = texts[i];
                if (TextUtils.isEmpty(_text))  continue;
                // Only the first match gets spans: in "Read Terms, Terms", indexOf("Terms")
                // returns 5, so the span covers 5 to 10.
                int startIndex = text.indexOf(_text);
                if (startIndex == -1)   continue;
                int endIndex = startIndex + _text.length();

                ForegroundColorSpan colorSpan = new ForegroundColorSpan(blueColor);
                spannableString.setSpan(colorSpan,startIndex,endIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new OnClickableSpan(i),startIndex,endIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // A transparent highlight removes the tap highlight, and LinkMovementMethod is what
            // delivers taps on the text to the ClickableSpans.
            view.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setText(spannableString);

        }else{
            // With no format arguments, the formatted text is shown with no spans.
            view.setText(text);
        }
    }

    public interface OnConfirmClickListener {
        void onConfirmClick(boolean isOk);
    }

    public interface OnTextClickListener{
        void onTextClick(int index);
    }

    /**
     * Inner class, so it reads mTextClickListener at click time; a listener set after the text is
     * built still receives clicks.
     */
    class OnClickableSpan extends ClickableSpan{

        private int mIndex;
        public OnClickableSpan(int index) {
            mIndex = index;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if(null != mTextClickListener)
                mTextClickListener.onTextClick(mIndex);
        }

        /**
         * Left empty so ClickableSpan's default underline and link color are not applied, which
         * keeps the ForegroundColorSpan color.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
        }
    }
}
