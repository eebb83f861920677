/*
 * Card with one button that records a user interaction through the EscapeHatchPresenter's
 * controller and then leaves the current action. createView inflates the button layout and wires
 * the click. It also sets card layout params so the card fades in after a delay, cannot be
 * dismissed or dragged, and is removed on dismissal.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.gsa.shared.logger.views.ViewLogging;
import com.google.android.apps.gsa.shared.ui.GridAnimation;
import com.google.android.apps.gsa.shared.ui.CardLayoutParams;
import com.google.android.apps.gsa.shared.ui.ViewClickListener;
import com.google.android.googlequicksearchbox.R;

public class EscapeHatchCard extends ActionCard2 {
    public EscapeHatchCard(Context context) {
        super(context, "EscapeHatchCard");
        ViewLogging.setLoggingId(this, R.integer.EscapeHatchCard);
    }

    @Override
    public final View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        View contents = inflater.inflate(R.layout.escape_hatch_action_button, parent, false);
        View button = contents.findViewById(R.id.button);
        ViewLogging.setLoggingId(button, R.integer.EscapeHatchButton);
        button.setOnClickListener(new ViewClickListener() {
            @Override
            public final void onViewClicked(View v) {
                // The presenter is fetched at click time, so by then it must be an
                // EscapeHatchPresenter or the cast fails.
                EscapeHatchPresenter presenter = (EscapeHatchPresenter) EscapeHatchCard.this.getPresenter();
                presenter.controller.recordUserInteraction(1, 3);
                presenter.controller.leaveAction();
            }
        });
        CardLayoutParams params = new CardLayoutParams(-1, -2, 0);
        params.appearAnimation = GridAnimation.FADE;
        params.dismissible = false;
        params.draggable = false;
        params.removeOnDismiss = true;
        params.appearDelay = 300;
        setLayoutParams(params);
        return contents;
    }
}
