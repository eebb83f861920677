package com.google.android.apps.gsa.extradex.kontiki;

import com.google.android.apps.gsa.search.api.NativeHybridUiResult;
import com.google.android.apps.gsa.search.core.state.SearchGraphState;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;

/**
 * Hands the result that a plug-in's controller prepared to the state, for the query it was asked
 * for; a failed preparation is stored as that query's error. A result that arrives after its
 * session stopped being the active one is destroyed at once.
 */
class m$3 extends NamedUiFutureCallback {
    final KontikiResultWorker worker;
    final PluginSession pluginSession;
    final Query query;

    m$3(KontikiResultWorker worker, String name, PluginSession pluginSession, Query query) {
        super(name);
        this.worker = worker;
        this.pluginSession = pluginSession;
        this.query = query;
    }

    @Override
    public void onSuccess(Object result) {
        NativeHybridUiResult nativeResult = (NativeHybridUiResult) result;
        if (this.worker.activeSession != this.pluginSession) {
            if (nativeResult != null) {
                nativeResult.onDestroy();
            }
            return;
        }
        this.worker.state.setResult(this.query, nativeResult, null);
    }

    @Override
    public void onFailure(Throwable error) {
        Logger2.log("KontikiResultWorker", error, "Plugin could not prepare results", new Object[0]);
        if (this.worker.activeSession == this.pluginSession) {
            this.worker.state.setResult(this.query, null, SearchGraphState.createError(this.query, error));
        }
    }
}
