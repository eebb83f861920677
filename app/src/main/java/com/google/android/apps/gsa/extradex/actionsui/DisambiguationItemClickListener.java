/*
 * Forwards a click on a disambiguation row to the owning view's current selection listener,
 * passing the row's item. Clicks are ignored while no listener is set.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import android.os.Parcelable;
import android.view.View;

import com.google.android.apps.gsa.shared.ui.SafeClickListener;

class DisambiguationItemClickListener
extends SafeClickListener {
    final DisambiguationView disambiguationView;

    DisambiguationItemClickListener(DisambiguationView disambiguationView) {
        this.disambiguationView = disambiguationView;
    }

    @Override
    public final void onSafeClick(View view) {
        if (this.disambiguationView.listener != null) {
            // The clicked view must be a DisambiguationItemView whose item is a Parcelable,
            // otherwise the casts throw ClassCastException.
            this.disambiguationView.listener.onItemSelected((Parcelable)((DisambiguationItemView)view).getItem());
        }
    }
}
