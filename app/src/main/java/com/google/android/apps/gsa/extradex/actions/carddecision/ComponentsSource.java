package com.google.android.apps.gsa.extradex.actions.carddecision;

import android.content.Context;

import com.google.android.apps.gsa.extradex.actions.core.AgendaAction;
import com.google.android.apps.gsa.search.shared.actions.util.TtsRequest;
import com.google.protos.assistant.actions.AgendaEntry;

import java.util.Iterator;

/** Builds the spoken texts of agenda answers from the calendar templates. */
final class ComponentsSource {
    final Context mContext;

    ComponentsSource(Context context) {
        this.mContext = context;
    }

    /**
     * Fills the event's title into the template spoken for a single result and the one spoken for
     * one of several. The templates without date and time take the title alone, eyes-free or not.
     */
    final void fillTemplate(AgendaEntry.Details details, boolean eyesFree, StringBuilder single, StringBuilder multiple) {
        String title = details == null ? "" : details.title;
        fill(single, title);
        fill(multiple, title);
    }

    private static void fill(StringBuilder template, String title) {
        int at = template.indexOf("%1$s");
        if (at >= 0) {
            template.replace(at, at + 4, title);
        }
    }

    /**
     * One summary of a grouped answer: what each group's first entry says, in group order.
     */
    final TtsRequest buildTts(AgendaAction action, Context context) {
        StringBuilder text = new StringBuilder();
        for (Iterator it = action.getGroupKeys().iterator(); it.hasNext();) {
            java.util.List group = action.getGroup((Integer) it.next());
            if (group == null || group.isEmpty()) {
                continue;
            }
            String spoken = ((AgendaEntry) group.get(0)).spokenText;
            if (spoken != null && !spoken.isEmpty()) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(spoken);
            }
        }
        return new TtsRequest(text.toString());
    }
}
