package com.google.android.apps.gsa.components;

/**
 * The search side of the root injector: VelvetInjectorComponent joins it to CoreComponent. The
 * code reaches no binding through this type itself, so it declares none.
 */
public interface SearchComponentBase {
}
