/*
 * Renders a welcome entry's title and message into the widget_card_three_line layout, with the
 * title in the card link color; the compact view is the same.
 */
package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import android.content.Context;
import android.widget.RemoteViews;

import com.google.android.apps.gsa.shared.util.ArrayUtil;
import com.google.android.googlequicksearchbox.R;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.cards.WelcomeEntry;

/**
 * A remote views card showing a {@link WelcomeEntry}
 */
public class WelcomeCardWidget extends RemoteViewsCard {
    public WelcomeCardWidget(Entry entry) {
        super(entry);
    }

    @Override
    public final RemoteViews createViews(Context context) {
        RemoteViews remoteViews =
                new RemoteViews(context.getPackageName(),
                        R.layout.widget_card_three_line);
        WelcomeEntry welcomeAction = entry.welcome;
        if (!((welcomeAction.bitField0 & 0x40) != 0)) {
            // No title set: use a copy filled with default texts.
            WelcomeEntry welcomeAction2 =
                    ArrayUtil.copyMessage(welcomeAction, new WelcomeEntry());
            String welcomeTitle = "Bienvenido";
            if (welcomeTitle == null) {
                throw new NullPointerException();
            }
            welcomeAction2.title = welcomeTitle;
            welcomeAction2.bitField0 |= 0x40;
            String welcomeMessage = "Welcome";
            if (welcomeMessage == null) {
                throw new NullPointerException();
            }
            // The copy's message is replaced as well, even when the proto carried one.
            // entry.welcome stays unchanged because only the copy is edited.
            welcomeAction2.message = welcomeMessage;
            welcomeAction2.bitField0 |= 4;
            welcomeAction = welcomeAction2;
        }
        remoteViews.setTextViewText(R.id.line1, welcomeAction.title);
        remoteViews.setTextColor(R.id.line1,
                context.getResources().getColor(R.color.card_link_text));
        remoteViews.setTextViewText(R.id.line2, welcomeAction.message);
        return remoteViews;
    }

    @Override
    public final RemoteViews createCompactViews(Context context) {
        return createViews(context);
    }
}
