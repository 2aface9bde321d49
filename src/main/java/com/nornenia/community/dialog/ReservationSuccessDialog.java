/*
 * Announces a successful reservation in a non-cancelable DialogFragment and links to its details.
 * The setters store the order id, date, time and amount, and onCreateDialog reads them once when
 * the dialog is built, so they must be set before show. The message depends on the amount. The
 * confirm button dismisses the dialog and opens SubscribeDetailsNewActivity for the stored order.
 */
package com.nornenia.community.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nornenia.community.personal.SubscribeDetailsNewActivity;
import com.mifc.o.R;

@Deprecated
public class ReservationSuccessDialog extends DialogFragment{
    public static final String TAG = "ReservationSuccessDialog";

    private TextView tvNotice;
    private Button btnConfirm;

    private String orderId;
    private String reservationDate;
    private String reservationTime;
    private float money;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                R.style.style_loading_dialog_appcompat);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_reservation_success_dialog, null);
        tvNotice = (TextView) view.findViewById(R.id.tv_notice_info);
        btnConfirm = (Button) view.findViewById(R.id.tv_confirm_reservation_success_dialog);
        // For example, a money value of 0 or below picks the welcome string. A value of 12.5 picks
        // the payment string, formatted with the date and time only, because the amount itself is
        // not passed to format.
        if (money > 0){
            tvNotice.setText(String.format(getString(R.string.reservaion_success_pay), reservationDate, reservationTime));
        }else{
            tvNotice.setText(getString(R.string.reservaion_success_welcome));
        }
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(getActivity(), SubscribeDetailsNewActivity.class);
                // orderId is passed as stored, under key_id_subscribe_detail. If setOrderId was
                // never called, the extra is null.
                intent.putExtra("key_id_subscribe_detail", orderId);
                startActivity(intent);
            }
        });
        builder.setView(view);
        builder.setCancelable(false);
        return builder.create();
    }

    public void setOrderId(String orderId){
        this.orderId = orderId;
    }

    public void setReservationDate(String date){
        this.reservationDate = date;
    }

    public void setReservationTime(String time){
        this.reservationTime = time;
    }

    public void setMoney(float money){
        this.money = money;
    }
}
