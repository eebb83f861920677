package com.google.android.apps.gsa.shared.request;

import com.google.android.apps.gsa.executor.impl.CoreComponent;

/**
 * The scope that RecognizerEnvironment.createRequestHandler builds for one request; a feature uses
 * it as its CoreComponent.
 */
public interface RequestHandler extends CoreComponent {
}
