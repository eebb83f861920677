package com.google.android.apps.gsa.request.model.action;

import com.google.android.apps.gsa.executor.impl.CoreComponent;

/**
 * The scope of one action request: the request's task graph, its listener and the runner and
 * executor of its tasks, which the action graph and the kontiki result graph are built in.
 */
public interface RequestInfo extends CoreComponent {
}
