/*
 * Builds the card shown when the feed is empty. The constructor fixes two display flags and an
 * interest client. buildView inflates the layout, then either shows a greeting for the current
 * hour or hides the title, and either wires the customize button to an InterestLauncherHelper or
 * hides it.
 */
package com.google.android.apps.gsa.sidekick.shared.cards;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.apps.gsa.sidekick.shared.client.CardContainer;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.helper.InterestLauncherHelper;
import com.google.android.googlequicksearchbox.R;

import java.util.Calendar;

/**
 * Card that is shown when there are no cards. It shows an optional greeting
 * depending on the time of day and an optional button to customize interests.
 */
public class NoCardsCard extends BaseCard {
    private final boolean showGreeting;
    private final boolean showCustomize;
    final NowRemoteClient interestConfig;
 
    public NoCardsCard(boolean showGreeting, boolean showCustomize,
            NowRemoteClient config) {
        // BaseCard turns the null data into an empty Entry, and the fixed identifier makes the
        // card identified, so instances of this class share one CardKey.
        super(null, "no-cards");
        this.showGreeting = showGreeting;
        this.showCustomize = showCustomize;
        interestConfig = config;
    }
 
    @Override
    protected final View buildView(final CardContainer container) {
        View cardView = container.inflate(R.layout.no_cards_card);
        final TextView mainText = (TextView) cardView.findViewById(R.id.no_cards_title);
        if (showGreeting) {
            final Integer morning = R.string.no_cards_greeting_morning;
            final Integer afternoon = R.string.no_cards_greeting_afternoon;
            final Integer evening = R.string.no_cards_greeting_evening;
            final Integer night = R.string.no_cards_greeting_night;
            final Integer deadOfNight = R.string.no_cards_greeting_dead_of_night;
 
            final Calendar calendar = Calendar.getInstance();
            // The hour is read in the default time zone when the view is built and is not
            // refreshed. The ranges are 2–4 dead of night, 5–11 morning, 12–16 afternoon, 17–19
            // evening, else night; hours 1 and 21, for example, fall through to night.
            final int hour = calendar.get(Calendar.HOUR_OF_DAY);
            final Integer greetingId =
                    hour >= 2 && hour < 5 ? deadOfNight :
                    (hour >= 5 && hour < 12) ? morning :
                    (hour >= 12 && hour < 17) ? afternoon :
                    (hour >= 17 && hour < 20) ? evening : night;
            mainText.setText(greetingId.intValue());
        } else {
            // GONE removes the title from the layout rather than leaving empty space.
            mainText.setVisibility(View.GONE);
        }
 
        final Button customizeButton = (Button) cardView.findViewById(R.id.customize_button);
        if (showCustomize) {
            customizeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View button) {
                    // A fresh helper is created and initialised on every click, then launched with
                    // default Options and the container's context.
                    InterestLauncherHelper helper = new InterestLauncherHelper(interestConfig);
                    helper.init();
                    helper.launch(container.getContext(), new InterestLauncherHelper.Options());
                }
            });
        } else {
            customizeButton.setVisibility(View.GONE);
        }
        return cardView;
    }
}
