package com.google.android.apps.gsa.extradex.actionsui;

import android.content.Intent;
import android.view.View;

import com.google.android.apps.gsa.shared.ui.SafeClickListener;

/**
 * The error card's home button: once a retry runs in the background, the user goes to the home
 * screen instead of waiting on the card.
 */
class GoToHomeClickListener extends SafeClickListener {
    final ErrorCardBase card;

    GoToHomeClickListener(ErrorCardBase card) {
        this.card = card;
    }

    @Override
    protected final void onSafeClick(View view) {
        ActionPresenter presenter = card.getPresenter();
        if (presenter == null || !presenter.isActive()) {
            return;
        }
        presenter.logInteraction(1, 3);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        presenter.getIntentStarter().startActivities(new Intent[]{home});
    }
}
