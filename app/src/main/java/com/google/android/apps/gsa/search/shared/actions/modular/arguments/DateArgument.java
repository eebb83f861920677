/*
 * A date argument that gives AbsoluteTimeArgument its day. getCalendar turns the value's year,
 * month and day into local midnight, falling back to today, and getDay hands that to toMillis and
 * getProblem. CREATOR reads back the three parts that the superclass writes.
 */
package com.google.android.apps.gsa.search.shared.actions.modular.arguments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.protos.actions.arguments.ActionHolder;
import com.google.protos.datetime.nano.DateTimeValue;

import java.util.Calendar;

/** An argument whose value is a date; without one, the date is today. */
public class DateArgument extends AbsoluteTimeArgument {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public DateArgument createFromParcel(Parcel source) {
            // The order matches AbsoluteTimeArgument.writeToParcel: the ActionHolder, then the
            // flagged value, then the options.
            ActionHolder proto = ProtoParcelable.readProto(source, ActionHolder.class);
            DateTimeValue value = readValue(source);
            return new DateArgument(proto, value, readOptions(source));
        }

        @Override
        public DateArgument[] newArray(int size) {
            return new DateArgument[size];
        }
    };

    public DateArgument(ActionHolder protoArg, DateTimeValue value, DateTimeValue[] options) {
        super(protoArg, value, options);
    }

    private DateArgument(DateArgument from, int group) {
        super(from, group);
    }

    @Override
    public Argument copyToGroup(int group) {
        return new DateArgument(this, group);
    }

    @Override
    public Object accept(ArgumentVisitor visitor) {
        return visitor.visitDate(this);
    }

    /** The value's date at midnight, or today's when the value has no date. */
    public final Calendar getCalendar() {
        // Starts at the current moment, so a value without a date keeps today, and each time field
        // below is zeroed to reach midnight.
        Calendar calendar = Calendar.getInstance();
        DateTimeValue dateTime = getDateTime();
        if (dateTime != null && dateTime.hasDate()) {
            // DateTimeValue months count from 1 and Calendar's from 0, so month 3 becomes Calendar
            // month 2, MARCH.
            calendar.set(dateTime.year, dateTime.month - 1, dateTime.day);
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    @Override
    protected Calendar getDay() {
        // Each call builds a new Calendar, so toMillis may set its hours without touching shared
        // state.
        return getCalendar();
    }
}
