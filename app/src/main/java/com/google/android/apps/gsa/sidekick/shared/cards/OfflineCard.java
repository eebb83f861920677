/*
 * Shows a warning card for offline content and says how old the cached content is. Both the first
 * build and each later bind recompute the age from the clock and the cache time. Only ages inside
 * a fixed window get a relative-time text, and other ages clear it. The last text shown is kept in
 * staleText, so a bind rewrites the view only when the text changed.
 */
package com.google.android.apps.gsa.sidekick.shared.cards;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.gsa.shared.time.RelativeTimeFormatter;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.client.CardContainer;
import com.google.android.apps.gsa.sidekick.shared.util.CardViewUtil;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.clock.Clock;

public class OfflineCard extends BaseCard {
    private final Clock clock;
    private final long cachedAtMillis;
    private String staleText;

    public OfflineCard(Clock clock, long cachedAtMillis) {
        // The card has no entry; "offline" is passed to BaseCard in the second slot.
        super(null, "offline");
        this.clock = clock;
        this.cachedAtMillis = cachedAtMillis;
    }

    @Override
    protected final View buildView(CardContainer container) {
        View view = container.inflate(R.layout.offline_warning_card);
        // Forced, because the view was just inflated and staleText may still hold the text of a
        // view built earlier.
        updateStaleWarning(view, container.getContext(), true);
        return view;
    }

    @Override
    public final void onBindView(Context context, CardActionListener listener, LayoutInflater inflater,
            ViewGroup card, View view) {
        // Not forced: a rebind leaves the view as it is when the rounded age text is unchanged.
        updateStaleWarning(view, context, false);
    }

    private final void updateStaleWarning(View view, Context context, boolean forceUpdate) {
        // Age in milliseconds. A cache time later than the clock gives a negative age, which falls
        // outside the window below.
        long age = clock.currentTimeMillis() - cachedAtMillis;

        String text = null;

        // The window is 3 minutes (180000 ms) up to 90 days (7776000000 ms), both ends excluded.
        // For example, an age of 600000 ms gives text, while 60000 ms leaves it null.
        if (age > 180000L && age < 7776000000L) {
            text = RelativeTimeFormatter.format(context, R.string.content_stale_ago, age, false);
        }

        // TextUtils.equals treats two nulls as equal, so a card that stays outside the window is
        // not rewritten on each bind.
        if (!TextUtils.equals(staleText, text) || forceUpdate) {
            staleText = text;
            CardViewUtil.setOptionalText(view, R.id.stale_warning, staleText);
        }
    }
}
