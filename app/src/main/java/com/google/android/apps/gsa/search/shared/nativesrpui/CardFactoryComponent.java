package com.google.android.apps.gsa.search.shared.nativesrpui;

import com.google.android.apps.gsa.shared.component.FeatureComponent;

/**
 * Component interface exposing the {@link CardFactoryApi}.
 */
public interface CardFactoryComponent extends CardFactoryApi, FeatureComponent {}
