// Stand-in for AOSP's datetimepicker OnTimeSetListener (obfuscated there as
// com.android.datetimepicker.time.l): told the time the user picked.
package com.android.datetimepicker.time;

public interface l {

    /** onTimeSet: hour of day 0-23 and minute. */
    void E(int hour, int minute);
}
