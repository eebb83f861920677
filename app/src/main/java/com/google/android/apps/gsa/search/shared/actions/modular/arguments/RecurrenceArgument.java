/*
 * Holds a recurrence rule as an EventRecurrence for a modular action and ties it to two optional
 * sibling arguments, a date and a time of day, found by index in the attached action. After
 * attach, changing the date invalidates the rule when the event time falls before its start or
 * after its end. Gaining or losing a rule sets the time-of-day argument's all-day flag. The event
 * time derived from those siblings is also fed into toProto, and transform renders the rule as a
 * day-of-week list or as display text.
 */
package com.google.android.apps.gsa.search.shared.actions.modular.arguments;

import com.google.common.base.Preconditions;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.calendarcommon2.EventRecurrence;
import com.google.android.apps.gsa.search.shared.actions.modular.ModularActionTrace;
import com.google.android.apps.gsa.search.shared.actions.modular.ModularAction;
import com.google.android.apps.gsa.search.shared.actions.util.RecurrenceRuleConverter;
import com.google.android.apps.gsa.search.shared.actions.util.RecurrenceUtil;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.googlequicksearchbox.R;
import com.google.common.collect.Lists;
import com.google.protos.actions.nano.ActionArgs;
import com.google.protos.actions.arguments.ActionHolder;
import com.google.protos.actions.arguments.AllDayCriterion;
import com.google.protos.actions.arguments.Criterion;
import com.google.protos.actions.arguments.RecurrenceArgumentData;

import java.util.Calendar;
import java.util.List;

public class RecurrenceArgument extends SingleValueArgument {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public RecurrenceArgument createFromParcel(Parcel source) {
            return new RecurrenceArgument(ProtoParcelable.readProto(source, ActionHolder.class));
        }

        @Override
        public RecurrenceArgument[] newArray(int size) {
            return new RecurrenceArgument[size];
        }
    };
    /**
     * Index of the date argument in the action, or -1 when the proto did not set it; -1 makes
     * hasDateArgument false.
     */
    private final int dateArgumentIndex;
    private final int timeArgumentIndex;

    @Override
    public final Argument copyToGroup(int i) {
        return new RecurrenceArgument(this, i);
    }

    @Override
    public final void attach(ModularAction actionToAttachWith) {
        // super.attach must run first because the sibling lookups below read this.action.
        super.attach(actionToAttachWith);
        if (hasDateArgument()) {
            getDateArgument().addListener(new ArgumentListener() {
                @Override
                public final void onChanged() {
                    EventRecurrence rule = (EventRecurrence) value;
                    long eventTimeMillis = getEventTimeMillis();
                    // The date listener compares the new event time with the rule's bounds; a time
                    // outside them calls invalidate, while one inside leaves the rule as it is.
                    boolean beforeStart = RecurrenceUtil.isBeforeStart(eventTimeMillis, rule);
                    boolean afterEnd = RecurrenceUtil.isAfterEnd(eventTimeMillis, rule);
                    if (beforeStart || afterEnd) {
                        invalidate();
                    }
                }
            });
        }
        if (hasTimeOfDayArgument()) {
            addListener(new ArgumentListener() {
                @Override
                public final void onPresenceChanged() {
                    updateTimeOfDayAllDay();
                }
            });
            // Syncing once here, as well as on each later presence change, keeps the flag right
            // when the rule was set before attaching.
            updateTimeOfDayAllDay();
        }
    }

    /**
     * Having a rule means all day. The display state is read before and after setting allDay, so
     * notifyDisplayStateChanged fires only when the flag changes what is shown.
     */
    final void updateTimeOfDayAllDay() {
        TimeOfDayArgument timeOfDayArg = getTimeOfDayArgument();
        boolean isAllDay = hasValue();
        int dialogLabelResId = timeOfDayArg.getDisplayState();
        timeOfDayArg.allDay = isAllDay;
        if (dialogLabelResId != timeOfDayArg.getDisplayState()) {
            timeOfDayArg.notifyDisplayStateChanged();
        }
    }

    @Override
    public final boolean needsDisambiguation() {
        // A recurrence never needs disambiguation.
        return false;
    }

    @Override
    public final Object accept(ArgumentVisitor visitor) {
        return visitor.visitRecurrence(this);
    }

    @Override
    public final ArgumentValue transform(ArgumentFactory argFactory, ActionArgs requestArgs, Resources res) {
        // An unsupported type, a rule of another frequency, empty text or a missing rule all fall
        // through to the error report below and return EMPTY.
        if (hasValue()) {
            int valueConstraintType = requestArgs.valueType;
            EventRecurrence rule = (EventRecurrence) value;
            switch (valueConstraintType) {
                case 28:
                    // For type 28 only DAILY and WEEKLY rules give a list. DAILY gives all seven
                    // values 1 to 7; WEEKLY gives one entry per byday element, up to bydayCount.
                    if (rule.freq == EventRecurrence.DAILY) {
                        List<Integer> dayOfWeekList = Lists.newArrayList(new Integer[]{Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(4), Integer.valueOf(5), Integer.valueOf(6), Integer.valueOf(7)});
                        return new ArgumentValue(dayOfWeekList);
                    } else if (rule.freq != EventRecurrence.WEEKLY) {
                        break;
                    } else {
                        // Example: WEEKLY with byday MO and WE and bydayCount 2 gives the
                        // Calendar.MONDAY and Calendar.WEDNESDAY values, that is [2, 4].
                        List<Integer> bymonthdayList = Lists.newArrayListWithCapacity(rule.bydayCount);
                        for (int byMonthDayValue = 0; byMonthDayValue < rule.bydayCount; byMonthDayValue++) {
                            bymonthdayList.add(Integer.valueOf(EventRecurrence.day2CalendarDay(rule.byday[byMonthDayValue])));
                        }
                        return new ArgumentValue(bymonthdayList);
                    }
                case 30:
                    String recurrenceText;
                    // All-day events use the overload given the every_day and every_week strings;
                    // timed ones use the other overload with both flags true.
                    if (isAllDay()) {
                        recurrenceText = com.android.recurrencepicker.d_2.a(rule, res, R.string.every_day, R.string.every_week);
                    } else {
                        recurrenceText = com.android.recurrencepicker.d_2.a(res, rule, true, true);
                    }
                    if (!TextUtils.isEmpty(recurrenceText)) {
                        return new ArgumentValue(recurrenceText);
                    }
                    break;
                default:
                    break;
            }
        }
        // Needs an attached action, since the error goes to its logger.
        ModularActionTrace logger = action.getLogger();
        toProto();
        logger.reportError("RecurrenceArgument transformation failed because event recurrence value is not set or transformation type is not supported", null);
        return ArgumentValue.EMPTY;
    }

    /**
     * Reads the recurrence extension, which must be present, and converts its rule; each index
     * falls back to -1 when its presence bit (1 for date, 2 for time) is clear.
     */
    public RecurrenceArgument(ActionHolder protoArg) {
        super(protoArg, RecurrenceRuleConverter.toRecurrence(protoArg.getExtension(RecurrenceArgumentData.recurrenceArgument).recurrence));
        RecurrenceArgumentData proto = protoArg.getExtension(RecurrenceArgumentData.recurrenceArgument);
        this.dateArgumentIndex = (proto.bitField0 & 1) != 0 ? proto.dateArgumentIndex : -1;
        this.timeArgumentIndex = (proto.bitField0 & 2) != 0 ? proto.timeArgumentIndex : -1;
    }

    /**
     * Copies into another group, keeping the same rule object and sibling indices.
     */
    private RecurrenceArgument(RecurrenceArgument from, int group) {
        super(from, (EventRecurrence) from.value, group);
        this.dateArgumentIndex = from.dateArgumentIndex;
        this.timeArgumentIndex = from.timeArgumentIndex;
    }

    /**
     * Null clears the rule; otherwise the string is parsed into a new EventRecurrence. Going
     * through setValue fires the presence, display or value listeners, so the all-day sync
     * registered in attach also runs here.
     */
    public final void setRuleString(String rule) {
        EventRecurrence recurrence;
        if (rule != null) {
            recurrence = new EventRecurrence();
            recurrence.parse(rule);
        } else {
            recurrence = null;
        }
        setValue(recurrence);
    }

    @Override
    public final boolean supportsTransformation(int relationshipType) {
        // Matches the two types that transform handles, 28 and 30.
        return 28 == relationshipType || 30 == relationshipType;
    }

    protected final boolean hasDateArgument() {
        // True only when the index is set and the action's argument at that index is a
        // DateArgument; this needs an attached action.
        return this.dateArgumentIndex != -1 ? this.action.getArgument(this.dateArgumentIndex) instanceof DateArgument : false;
    }

    protected final DateArgument getDateArgument() {
        // Throws IllegalStateException when hasDateArgument is false, so call this only after that
        // check.
        Preconditions.checkState(hasDateArgument());
        return (DateArgument) this.action.getArgument(this.dateArgumentIndex);
    }

    protected final boolean hasTimeOfDayArgument() {
        return this.timeArgumentIndex != -1 ? this.action.getArgument(this.timeArgumentIndex) instanceof TimeOfDayArgument : false;
    }

    protected final TimeOfDayArgument getTimeOfDayArgument() {
        Preconditions.checkState(hasTimeOfDayArgument());
        return (TimeOfDayArgument) this.action.getArgument(this.timeArgumentIndex);
    }

    /**
     * A time-of-day argument that has a time wins outright; otherwise the date argument's
     * calendar, or else the current time, is used.
     */
    public final long getEventTimeMillis() {
        Calendar eventDateCalendar;
        if (hasTimeOfDayArgument()) {
            TimeOfDayArgument timeOfDayLocal = getTimeOfDayArgument();
            if (timeOfDayLocal.hasTime()) {
                return timeOfDayLocal.getTimeMillis();
            }
        }
        if (hasDateArgument()) {
            eventDateCalendar = getDateArgument().getCalendar();
        } else {
            eventDateCalendar = Calendar.getInstance();
        }
        // Without an explicit time of day, default to 9:00 on the event date.
        eventDateCalendar.set(13, 0);
        eventDateCalendar.set(12, 0);
        eventDateCalendar.set(11, 9);
        // Calendar fields 13, 12 and 11 are SECOND, MINUTE and HOUR_OF_DAY. The millisecond field
        // is not reset, so 14:37:22.500 on the date yields 09:00:00.500.
        return eventDateCalendar.getTimeInMillis();
    }

    /**
     * True when any criterion carries an AllDayCriterion whose allDay is set; with no criteria it
     * is false.
     */
    public final boolean isAllDay() {
        for (Criterion di : (List<Criterion>) criteria) {
            AllDayCriterion diAllDatActionCriterion = di.getExtension(AllDayCriterion.allDayCriterion);
            if (diAllDatActionCriterion != null && diAllDatActionCriterion.allDay) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final ActionHolder toProto() {
        ActionHolder protoArg = super.toProto();
        RecurrenceArgumentData proto = new RecurrenceArgumentData();
        protoArg.setExtension(RecurrenceArgumentData.recurrenceArgument, proto);
        // The rule is stored together with the current event time, so the proto reflects the
        // sibling date and time at the moment of writing.
        proto.recurrence = RecurrenceUtil.toRecurrenceProto((EventRecurrence) value, getEventTimeMillis(), null);
        // Indices are written only when set, so an unset index reads back as -1 through the
        // presence bits.
        if (this.dateArgumentIndex != -1) {
            proto.dateArgumentIndex = this.dateArgumentIndex;
            proto.bitField0 |= 1;
        }
        if (this.timeArgumentIndex != -1) {
            proto.timeArgumentIndex = this.timeArgumentIndex;
            proto.bitField0 |= 2;
        }
        return protoArg;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Parcels the proto form that CREATOR reads back.
        ProtoParcelable.writeProto(toProto(), parcel);
    }
}
