package com.google.android.apps.gsa.extradex.kontiki;

import com.google.android.apps.gsa.search.core.state.SearchGraphState;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;
import com.google.protos.search.kontiki.results.ResultsRequest;

/**
 * Once the plug-in that a results request names has loaded, its session becomes the worker's
 * active one and the results are prepared from the request. A plug-in that fails to load leaves
 * the query with an error and no result.
 */
class m$2 extends NamedUiFutureCallback {
    final KontikiResultWorker worker;
    final Query query;
    final ResultsRequest request;

    m$2(KontikiResultWorker worker, String name, Query query, ResultsRequest request) {
        super(name);
        this.worker = worker;
        this.query = query;
        this.request = request;
    }

    @Override
    public void onSuccess(Object result) {
        PluginSession pluginSession = (PluginSession) result;
        this.worker.activeSession = pluginSession;
        this.worker.prepareResults(this.query, this.request, pluginSession);
    }

    @Override
    public void onFailure(Throwable error) {
        Logger2.log("KontikiResultWorker", error, "Could not load plugin %s", this.request.pluginName);
        this.worker.state.setResult(this.query, null, SearchGraphState.createError(this.query, error));
    }
}
