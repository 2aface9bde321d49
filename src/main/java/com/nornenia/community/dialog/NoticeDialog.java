/*
 * Shows a non-cancelable notice with a title, a message and one confirm button, as a
 * DialogFragment. Title and notice are read only when the dialog is built, so setTitle and
 * setNotice must be called before show. Later calls do not change a dialog already on screen.
 * Confirm dismisses the fragment first and then calls the optional INoticeConfirmListener.
 */
package com.nornenia.community.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mifc.o.R;

public class NoticeDialog extends DialogFragment {
    public static final String TAG = "NoticeDialog";

    private TextView tvTitle;
    private TextView tvNotice;
    private Button btnConfirm;
    private String title;
    private String notice;
    private INoticeConfirmListener mConfirmListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                R.style.style_loading_dialog_appcompat);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_notice_dialog, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_notice_title);
        tvNotice = (TextView) view.findViewById(R.id.tv_notice_info);
        btnConfirm = (Button) view.findViewById(R.id.tv_confirm_notice_dialog);
        // A title or notice that was never set is passed as null, and the view shows no text for
        // it.
        tvTitle.setText(title);
        tvNotice.setText(notice);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss is requested before onConfirm runs, so anything the listener opens comes
                // after this dialog has been asked to close.
                dismiss();
                if (mConfirmListener != null){
                    mConfirmListener.onConfirm();
                }
            }
        });
        builder.setView(view);
        builder.setCancelable(false);
        return builder.create();
    }

    public void setTitle(String title){
        this.title = title;
    }

    public void setNotice(String notice){
        this.notice = notice;
    }

    public void setConfirmListener(INoticeConfirmListener confirmListener){
        this.mConfirmListener = confirmListener;
    }

    public interface INoticeConfirmListener{
        void onConfirm();
    }
}
