/*
 * Card whose view is an empty View set to GONE, so the card shows nothing.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class NoUiCard extends ActionCard2 {
    public NoUiCard(Context context) {
        super(context, "NoUiCard");
    }

    @Override
    public final View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        View view = new View(context);
        // 8 is View.GONE, so the view takes no layout space.
        view.setVisibility(8);
        return view;
    }
}
