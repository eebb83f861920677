package com.google.android.apps.gsa.search.shared.assist;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.apps.gsa.shared.util.common.Logger2;

/**
 * Opens the assist layer over what is on screen: it sends this app an ASSIST intent, which
 * SearchActivity routes, carrying the layer mode and the caller's extras.
 */
public class AssistLauncher {
    static final String EXTRA_LAYER_MODE = "assist_layer_mode";
    static final String EXTRA_REPLACE = "assist_replace_current";

    private final Context context;

    public AssistLauncher(Context context) {
        this.context = context;
    }

    /**
     * Returns whether the intent was started. replaceCurrent asks for a new layer even when one is
     * shown; extras may be null.
     */
    public boolean launch(int layerMode, boolean replaceCurrent, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_ASSIST)
                .setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(EXTRA_LAYER_MODE, layerMode);
        intent.putExtra(EXTRA_REPLACE, replaceCurrent);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger2.logError("AssistLauncher", "No activity handles the assist intent: " + e);
            return false;
        }
    }
}
