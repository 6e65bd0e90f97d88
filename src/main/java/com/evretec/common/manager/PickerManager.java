/*
 * Shows a dialog with a date spinner above a time spinner and passes the chosen moment to a
 * listener. The date spinner has a lower bound of today, but the time spinner has none. The
 * confirm handler therefore compares the choice with the clock and replaces a past moment with the
 * current time.
 */
package com.evretec.common.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择：a dialog with a date wheel and a 24-hour time wheel, limited to times from now on.
 */
public class PickerManager {

    public static void showPickerByLimit(Activity activity, final onSelectedListener listener) {
        Calendar now = Calendar.getInstance();

        final DatePicker datePicker = new DatePicker(activity);
        datePicker.setCalendarViewShown(false);
        datePicker.setSpinnersShown(true);
        // The bound sits one second before now, which keeps today inside the allowed range.
        datePicker.setMinDate(now.getTimeInMillis() - 1000);

        final TimePicker timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(true);
        // The time spinner opens at the current hour and minute.
        timePicker.setHour(now.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(now.get(Calendar.MINUTE));

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);

        new AlertDialog.Builder(activity)
                .setTitle("选择时间")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = Calendar.getInstance();
                        // Seconds are zeroed here and milliseconds on the next line, so the result
                        // falls on a whole minute, e.g. 14:05:00.000.
                        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getHour(), timePicker.getMinute(), 0);
                        chosen.set(Calendar.MILLISECOND, 0);
                        // A time earlier today than now is moved up to now.
                        Date date = chosen.before(Calendar.getInstance()) ? new Date() : chosen.getTime();
                        if (listener != null) {
                            // The TimePicker itself is passed as the listener's View argument.
                            listener.onTimeSelect(date, timePicker);
                        }
                    }
                })
                .show();
    }

    public interface onSelectedListener {
        void onTimeSelect(Date date, View v);
    }
}
