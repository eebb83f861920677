package com.google.android.apps.gsa.search.shared.actions.modular.arguments;

import android.content.res.Resources;
import android.os.Parcel;
import android.text.format.DateUtils;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.protos.actions.arguments.ActionHolder;
import com.google.protos.actions.nano.ActionArgs;
import com.google.protos.datetime.nano.DateTimeValue;
import com.google.protos.datetime.nano.TimeOfDay;

import java.util.Calendar;
import java.util.List;

/**
 * An argument whose value is a point in time (a DateTimeValue), with the values the user may pick
 * from, if any. It travels as its ActionHolder, then the value and the options.
 */
public abstract class AbsoluteTimeArgument extends SingleValueArgument {
    /** getProblem: none, the time is already past, the time is too close to now. */
    public static final int PROBLEM_NONE = 0;
    public static final int PROBLEM_IN_THE_PAST = 1;
    public static final int PROBLEM_TOO_SOON = 5;

    /** How close to now a time may be before it counts as too soon. */
    private static final long MIN_LEAD_MILLIS = DateUtils.MINUTE_IN_MILLIS;

    protected final DateTimeValue[] options;

    protected AbsoluteTimeArgument(ActionHolder protoArg, DateTimeValue value, DateTimeValue[] options) {
        super(protoArg, value);
        this.options = options == null ? new DateTimeValue[0] : options;
    }

    protected AbsoluteTimeArgument(AbsoluteTimeArgument from, int group) {
        super(from, from.value, group);
        this.options = from.options;
    }

    public final DateTimeValue getDateTime() {
        return (DateTimeValue) value;
    }

    public final void setDateTime(DateTimeValue dateTime) {
        setValue(dateTime);
    }

    public final boolean hasOptions() {
        return options.length > 0;
    }

    public final DateTimeValue[] getOptions() {
        return options;
    }

    /** The day this argument's time falls on, at midnight. */
    protected abstract Calendar getDay();

    /** The given time of day on this argument's day, in milliseconds. */
    public final long toMillis(TimeOfDay time) {
        Calendar calendar = getDay();
        if (time != null) {
            calendar.set(Calendar.HOUR_OF_DAY, time.hour);
            calendar.set(Calendar.MINUTE, time.minute);
            calendar.set(Calendar.SECOND, time.second);
        }
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Once the action is carried out its time is no longer checked, and shows as it is. */
    public final boolean ignoresProblems() {
        return !isEditable();
    }

    /** How far from now, in milliseconds, a new time must lie at least. */
    public final long getTimeConstraint() {
        return MIN_LEAD_MILLIS;
    }

    /** What is wrong with the value as a time to act at: PROBLEM_NONE, _IN_THE_PAST or _TOO_SOON. */
    public int getProblem() {
        if (!hasValue() || getDateTime().time == null) {
            return PROBLEM_NONE;
        }
        long millis = toMillis(getDateTime().time);
        long now = System.currentTimeMillis();
        if (millis < now) {
            return PROBLEM_IN_THE_PAST;
        }
        return millis - now < MIN_LEAD_MILLIS ? PROBLEM_TOO_SOON : PROBLEM_NONE;
    }

    @Override
    public boolean needsDisambiguation() {
        return !hasValue() && hasOptions();
    }

    /** Value type 7 is the value as text: its label, else its time in milliseconds. */
    @Override
    public ArgumentValue transform(ArgumentFactory factory, ActionArgs actionArgs, Resources resources) {
        if (!hasValue() || actionArgs.valueType != 7) {
            return ArgumentValue.EMPTY;
        }
        DateTimeValue dateTime = getDateTime();
        return new ArgumentValue(dateTime.hasLabel() ? dateTime.label
                : Long.toString(toMillis(dateTime.time)));
    }

    @Override
    public boolean supportsTransformation(int valueType) {
        return valueType == 7;
    }

    @Override
    protected boolean contentEquals(Argument other) {
        return super.contentEquals(other) && messageValueEquals(other);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ProtoParcelable.writeProto(toProto(), dest);
        dest.writeByte((byte) (value != null ? 1 : 0));
        if (value != null) {
            ProtoParcelable.writeProto(getDateTime(), dest);
        }
        ProtoParcelable.writeProtoList(java.util.Arrays.asList(options), dest);
    }

    /** Reads what writeToParcel wrote after the ActionHolder: the value, or null. */
    protected static DateTimeValue readValue(Parcel in) {
        return in.readByte() != 0 ? ProtoParcelable.readProto(in, DateTimeValue.class) : null;
    }

    protected static DateTimeValue[] readOptions(Parcel in) {
        List<DateTimeValue> options = ProtoParcelable.readProtoList(in, DateTimeValue.class);
        return options == null ? new DateTimeValue[0] : options.toArray(new DateTimeValue[0]);
    }
}
