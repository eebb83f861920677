/*
 * Handles refresh broadcasts according to their type extra. Type 0 carries a refresh type; while
 * the overlay runs with cards visible, a deferrable one only marks a refresh as pending. Types 0,
 * 1, 2, 4, 5 and 9 reset the card controller and reload the cards, but only while the overlay is
 * paused. A null intent or any other type is ignored.
 */
package com.google.android.apps.gsa.sidekick.shared.overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.sidekick.shared.client.RefreshTypes;

class RefreshReceiver extends BroadcastReceiver {
    final NowOverlay overlay;

    RefreshReceiver(NowOverlay nowOverlay) {
        super();
        overlay = nowOverlay;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        int extra = intent.getIntExtra("type", -1);
        switch (extra) {
            case 0:
                extra = intent.getIntExtra("refresh_type", 0);
                // While the cards are on screen, only remember that a refresh is due.
                if (!overlay.mPaused && overlay.cardsView.isVisible() && RefreshTypes.isDeferrable(extra)) {
                    overlay.refreshPending = true;
                    return;
                }
                break;
            case 1:
            case 2:
            case 4:
            case 5:
            case 9:
                break;
            default:
                return;
        }
        // Example: type 4 while not paused does nothing; type 0 with a deferrable refresh while
        // paused resets and reloads.
        if (overlay.mPaused) {
            overlay.cardController.reset();
            overlay.cardsView.reloadCards();
        }
    }
}
