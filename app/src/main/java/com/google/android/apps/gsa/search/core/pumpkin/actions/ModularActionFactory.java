package com.google.android.apps.gsa.search.core.pumpkin.actions;

import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.modular.ModularAction;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.Argument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.StringArgument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.TimeOfDayArgument;
import com.google.android.speech.embedded.TaggerResult;
import com.google.protos.actions.arguments.ActionHolder;
import com.google.protos.actions.nano.ActionRequest;
import com.google.protos.actions.nano.ModularActionMessage;
import com.google.protos.datetime.nano.DateTimeValue;
import com.google.protos.datetime.nano.TimeOfDay;
import com.google.speech.grammar.pumpkin.proto.SlotValue;

import java.util.Collections;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The modular action factory that the actions module's ActionFactory builds for the pumpkin tagger:
 * it turns an on-device parse into the modular action that the action cards show. An alarm
 * ("SetAlarm", its Time slot) gets a time-of-day argument, a reminder ("SetReminder", its Task slot)
 * a text argument; the parses of the other actions have no modular form here.
 */
public class ModularActionFactory implements com.google.android.apps.gsa.search.core.modular.actions.ModularActionFactory {
    /** "7", "7 am", "7:30 p.m.", "19:30". */
    private static final Pattern TIME = Pattern.compile("(\\d{1,2})(?::(\\d{2}))? ?(?:([ap])\\.? ?m\\.?)?");

    @Override
    public ActionData createActionData(TaggerResult parse) {
        Argument argument;
        if ("SetAlarm".equals(parse.actionName)) {
            argument = new TimeOfDayArgument(new ActionHolder(), parseTime(slot(parse, "Time")),
                    new DateTimeValue[0], -1);
        } else if ("SetReminder".equals(parse.actionName)) {
            argument = new StringArgument(new ActionHolder(), slot(parse, "Task"), 1);
        } else {
            return null;
        }
        ModularActionMessage message = new ModularActionMessage();
        message.userIntents = new ActionRequest[] {new ActionRequest()};
        ModularAction action = new ModularAction(message, Collections.singletonList(argument), 0);
        return new ActionData(Collections.<VoiceAction>singletonList(action), 0);
    }

    private static String slot(TaggerResult parse, String name) {
        for (SlotValue slot : parse.actionParse.slots) {
            if (slot.name.equals(name)) {
                return slot.value;
            }
        }
        return "";
    }

    /** The time of the words; words that tell no time are kept as its label. */
    static DateTimeValue parseTime(String words) {
        DateTimeValue value = new DateTimeValue();
        Matcher matcher = TIME.matcher(words.trim().toLowerCase(Locale.US));
        boolean matches = matcher.matches();
        int hour = matches ? Integer.parseInt(matcher.group(1)) : 24;
        int minute = matches && matcher.group(2) != null ? Integer.parseInt(matcher.group(2)) : 0;
        String half = matches ? matcher.group(3) : null;
        if (hour > 23 || minute > 59 || (half != null && (hour == 0 || hour > 12))) {
            value.label = words;
            return value;
        }
        if (half != null) {
            hour = hour % 12 + ("p".equals(half) ? 12 : 0);
        }
        value.time = new TimeOfDay().setHour(hour).setMinute(minute);
        return value;
    }
}
