package com.google.android.apps.gsa.shared.ui.drawer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.apps.gsa.shared.util.common.Logger2;

/**
 * A tap on the drawer's Google Play services error entry opens Play services in the app store, where
 * it can be installed, updated or enabled.
 */
public class GmsErrorClickListener implements View.OnClickListener {
    private final DrawerView drawerView;

    public GmsErrorClickListener(DrawerView drawerView) {
        this.drawerView = drawerView;
    }

    @Override
    public void onClick(View view) {
        Context context = drawerView.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms"));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.w("DrawerView", "No app store to resolve the Google Play services error.");
        }
    }
}
