package com.google.android.apps.gsa.assist;

import android.content.Context;
import android.view.View;

/**
 * Builds the selection layer UI of an assist layer through the loaded assist module, in the
 * services context it was made with.
 */
public class SelectionLayerFactory {
    private final Context servicesContext;

    public SelectionLayerFactory(Context servicesContext) {
        this.servicesContext = servicesContext;
    }

    public SelectionLayerUi create(AssistDex assistDex, View rootView, View assistLayer) {
        return assistDex.getSelectionUi(servicesContext, rootView, assistLayer);
    }
}
