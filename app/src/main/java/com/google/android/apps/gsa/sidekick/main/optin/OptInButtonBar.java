package com.google.android.apps.gsa.sidekick.main.optin;

import android.view.View;
import android.widget.Button;

import com.google.android.googlequicksearchbox.R;

/**
 * The button row at the bottom of an opt-in screen, looked up in the screen's root view. The
 * primary button declines or skips, the secondary one goes on or accepts; the learn-more page
 * names the same two buttons decline and accept.
 */
public class OptInButtonBar {
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Button declineButton;
    public final Button acceptButton;

    public OptInButtonBar(View root) {
        this.primaryButton = (Button) root.findViewById(R.id.opt_in_primary_button);
        this.secondaryButton = (Button) root.findViewById(R.id.opt_in_secondary_button);
        this.declineButton = this.primaryButton;
        this.acceptButton = this.secondaryButton;
    }

    public void setPrimaryVisible(boolean visible) {
        this.primaryButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSecondaryVisible(boolean visible) {
        this.secondaryButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDeclineButtonVisible(boolean visible) {
        setPrimaryVisible(visible);
    }

    public void setAcceptButtonVisible(boolean visible) {
        setSecondaryVisible(visible);
    }

    /** Shows the secondary (accept) button; the primary one keeps the visibility it was given. */
    public void showAllButtons() {
        setSecondaryVisible(true);
    }
}
