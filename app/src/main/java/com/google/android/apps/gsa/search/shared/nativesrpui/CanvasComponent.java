package com.google.android.apps.gsa.search.shared.nativesrpui;

import com.google.android.apps.gsa.shared.component.FeatureComponent;

/**
 * Component interface exposing the {@link CanvasApi}.
 */
public interface CanvasComponent extends CanvasApi, FeatureComponent {}
