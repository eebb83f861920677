/*
 * Error card for notifications whose title, text and icon switch together between a cancel variant
 * and a set variant. The notify button is hidden and the go-to-home button is always shown. The
 * cancel variant is used only when backgroundRetryOptIn is false and config flag 1266 is nonzero.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.googlequicksearchbox.R;

public class NotificationCard extends ErrorCardBase {
    public NotificationCard(Context context, SharedPreferences prefs, GsaConfigFlags flags) {
        super(context, prefs, flags, "NotificationCard", R.integer.NotificationCard);
    }

    @Override
    public final void showTitle(SearchError error) {
        // The same condition in all three show methods keeps title, text and icon in one variant;
        // with opt-in true the set strings are used whatever the flag is.
        setTextByName(this.titleView, (!this.backgroundRetryOptIn && this.flags.getInteger(1266) != 0) ? "notification_cancel_title" : "notification_set_title");
    }

    @Override
    public final void showText(SearchError error) {
        setTextByName(this.secondaryTextView, (!this.backgroundRetryOptIn && this.flags.getInteger(1266) != 0) ? "notification_cancel_text" : "notification_set_text");
    }

    @Override
    public final void showIcon(SearchError error) {
        setImageByName(this.iconView, (!this.backgroundRetryOptIn && this.flags.getInteger(1266) != 0) ? "quantum_ic_notifications_off_googblue_48" : "quantum_ic_notifications_active_googblue_48");
    }

    @Override
    public final void setupNotifyButton(SearchError error) {
        if (this.notifyButton != null) {
            // 8 is View.GONE; a missing button is skipped.
            this.notifyButton.setVisibility(8);
        }
    }

    @Override
    public final void setupGoToHomeButton(SearchError error) {
        super.setupGoToHomeButton(error);
        // 0 is View.VISIBLE, forced after the base setup.
        this.goToHomeButton.setVisibility(0);
    }

    @Override
    public final void clearAction(SearchError searchError) {
    }
}
