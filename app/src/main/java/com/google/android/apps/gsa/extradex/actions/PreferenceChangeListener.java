package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.query.dispatch.api.QueryDispatchRequest;
import com.google.android.apps.gsa.shared.query.QueryTaskHandler;

/**
 * The query task handler that the actions plug-in's component builds for one dispatch request
 * (ActionsComponent.createSharedPolicy); no line of the app reads a member of it yet, so it only
 * keeps the component and the request it was made for.
 */
final class PreferenceChangeListener extends QueryTaskHandler {

    final ActionsComponent outerComponent;

    final QueryDispatchRequest request;

    PreferenceChangeListener(ActionsComponent outerComponent, QueryDispatchRequest request) {
        this.outerComponent = outerComponent;
        this.request = request;
    }
}
