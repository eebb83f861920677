package com.google.android.apps.gsa.assist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer that the assist UI shows over the screen. AssistLayerInjector fills in its selection
 * layer factory, with which it builds the module's selection UI over itself.
 */
public class AssistLayer extends FrameLayout {
    SelectionLayerFactory selectionLayerFactory;
    private SelectionLayerUi selectionUi;

    public AssistLayer(Context context) {
        super(context);
    }

    public AssistLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The selection UI of this layer over rootView, built once through the loaded module. */
    public SelectionLayerUi getSelectionUi(AssistDex assistDex, android.view.View rootView) {
        if (selectionUi == null) {
            selectionUi = selectionLayerFactory.create(assistDex, rootView, this);
        }
        return selectionUi;
    }
}
