/*
 * Shows a date picker dialog that cannot be cancelled, where the user picks one day from now
 * through six months ahead. On confirm it posts the chosen date on the default EventBus as a
 * ReservationTimeEvent and closes. onCreateDialog inflates the layout, wires the confirm button,
 * then calls initCalendarView to set the range before the view is handed to the builder.
 */
package com.nornenia.community.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.nornenia.community.goodwelfare.ReservationTimeEvent;
import com.mifc.o.R;
import com.squareup.timessquare.CalendarPickerView;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;

public class TimesSquareCalendarDialog extends DialogFragment {
    private Button btnConfirm;
    private CalendarPickerView calendar;
    /**
     * Starts as the current time when the dialog is built and is overwritten with the picker's
     * selection on confirm.
     */
    private Date selectDate;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.style_loading_dialog_appcompat);
        View dialog = getActivity().getLayoutInflater().inflate(R.layout.fragment_calendar_square_dialog,null);
        selectDate = new Date();
        calendar = (CalendarPickerView) dialog.findViewById(R.id.calendar_view);
        btnConfirm = (Button) dialog.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReservationTimeEvent event =new ReservationTimeEvent(true);
                // Read at click time, so the event carries the user's last pick rather than the
                // initial date.
                selectDate = calendar.getSelectedDate();
                event.setDate(selectDate);
                EventBus.getDefault().post(event);
                dismiss();
            }
        });
         initCalendarView();
         builder.setView(dialog);
         // Back press and outside touches do not close the dialog, so the confirm button is the
         // only close path wired here.
         builder.setCancelable(false);
         AlertDialog alertDialog = builder.create();
        return alertDialog;
    }

    /**
     * 初始化日历
     */
    private void initCalendarView() {
        final Calendar nextYear = Calendar.getInstance();
        final Calendar lastYear = Calendar.getInstance();
        // The range runs from the current moment to six months later; a call made in month M
        // allows picks up to the same day of month M+6.
        lastYear.add(Calendar.MONTH, 6);
        calendar.init(nextYear.getTime(), lastYear.getTime()).inMode(
                CalendarPickerView.SelectionMode.SINGLE).withSelectedDate(new Date());

    }
}
