package com.google.android.apps.gsa.search.shared.actions.modular.arguments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.protos.actions.arguments.ActionHolder;
import com.google.protos.datetime.nano.DateTimeValue;
import com.google.protos.datetime.nano.TimeOfDay;

import java.util.Calendar;

/**
 * An argument whose value is a time of day. Its day is the linked date argument's (the one at
 * dateArgumentIndex, -1 for none), else the next day on which its time comes. An all-day event
 * has no time: allDay hides it and gives its own display state.
 */
public class TimeOfDayArgument extends AbsoluteTimeArgument {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public TimeOfDayArgument createFromParcel(Parcel source) {
            ActionHolder proto = ProtoParcelable.readProto(source, ActionHolder.class);
            DateTimeValue value = readValue(source);
            TimeOfDayArgument argument = new TimeOfDayArgument(proto, value, readOptions(source),
                    source.readInt());
            argument.allDay = source.readByte() != 0;
            return argument;
        }

        @Override
        public TimeOfDayArgument[] newArray(int size) {
            return new TimeOfDayArgument[size];
        }
    };

    /** The display state while the event is all day. */
    public static final int DISPLAY_ALL_DAY = 2;

    public boolean allDay;

    /** How the card is to show the time, as the action gives it; null for the plain row. */
    public DisplayHints displayHints;

    /** The way of showing a time: style 1 is the large clock of the immersive card. */
    public static final class DisplayHints {
        public int style;
    }

    private final int dateArgumentIndex;

    public TimeOfDayArgument(ActionHolder protoArg, DateTimeValue value, DateTimeValue[] options,
            int dateArgumentIndex) {
        super(protoArg, value, options);
        this.dateArgumentIndex = dateArgumentIndex;
    }

    private TimeOfDayArgument(TimeOfDayArgument from, int group) {
        super(from, group);
        this.dateArgumentIndex = from.dateArgumentIndex;
        this.allDay = from.allDay;
        this.displayHints = from.displayHints;
    }

    @Override
    public Argument copyToGroup(int group) {
        return new TimeOfDayArgument(this, group);
    }

    @Override
    public Object accept(ArgumentVisitor visitor) {
        return visitor.visitTimeOfDay(this);
    }

    /** A time is set and counts: the event is not all day. */
    public final boolean hasTime() {
        return !allDay && hasValue() && getDateTime().time != null;
    }

    public final long getTimeMillis() {
        return toMillis(getDateTime().time);
    }

    @Override
    public int getDisplayState() {
        return allDay ? DISPLAY_ALL_DAY : super.getDisplayState();
    }

    @Override
    protected Calendar getDay() {
        if (action != null && dateArgumentIndex != -1
                && action.getArgument(dateArgumentIndex) instanceof DateArgument) {
            return ((DateArgument) action.getArgument(dateArgumentIndex)).getCalendar();
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        TimeOfDay time = hasValue() ? getDateTime().time : null;
        if (time != null && today.getTimeInMillis()
                + ((time.hour * 60L + time.minute) * 60L + time.second) * 1000L < System.currentTimeMillis()) {
            today.add(Calendar.DAY_OF_MONTH, 1);
        }
        return today;
    }

    @Override
    protected boolean contentEquals(Argument other) {
        return super.contentEquals(other) && allDay == ((TimeOfDayArgument) other).allDay;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(dateArgumentIndex);
        dest.writeByte((byte) (allDay ? 1 : 0));
    }
}
