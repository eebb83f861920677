// Stand-in for AOSP's datetimepicker TimePickerDialog (obfuscated there as
// com.android.datetimepicker.time.h_2): a dialog fragment, uY, in which the user picks a time,
// handed on to the platform TimePickerDialog; the listener hears the picked time.
package com.android.datetimepicker.time;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

public class h_2 {

    /** The fragment to show. */
    public final PickerFragment uY = new PickerFragment();

    /** Shows the platform time picker with the time set through c(). */
    public static class PickerFragment extends DialogFragment {
        l listener;

        public PickerFragment() {
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments() != null ? getArguments() : new Bundle();
            return new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    if (listener != null) {
                        listener.E(hourOfDay, minute);
                    }
                }
            }, args.getInt("hour"), args.getInt("minute"), args.getBoolean("is24Hour"));
        }
    }

    public h_2(l listener) {
        uY.listener = listener;
    }

    /** initialize: the time shown first, and whether the clock runs to 24 hours. */
    public void c(int hour, int minute, boolean is24Hour) {
        Bundle args = new Bundle();
        args.putInt("hour", hour);
        args.putInt("minute", minute);
        args.putBoolean("is24Hour", is24Hour);
        uY.setArguments(args);
    }
}
