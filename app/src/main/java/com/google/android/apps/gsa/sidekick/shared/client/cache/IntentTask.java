/*
 * Builds an Intent through NowRemoteClient.createIntent from a stored list of items and a limit,
 * then gives that Intent to a callback. doInBackground makes the createIntent call with the two
 * stored values, and onPostExecute casts the result to Intent. Whatever createIntent returns,
 * including null, reaches the callback unchanged.
 */
package com.google.android.apps.gsa.sidekick.shared.client.cache;

import android.content.Intent;

import com.google.android.apps.gsa.shared.util.ResultCallback;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

import java.util.List;

public class IntentTask extends com.google.android.apps.gsa.shared.util.concurrent.NamedAsyncTask {
    final NowRemoteClient client;
    final List items;
    final int limit;
    final ResultCallback callback;

    public IntentTask(NowRemoteClient nowRemoteClient, String str, TaskRunner taskRunner, int i, int i2, List list, int i3, ResultCallback resultCallback) {
        super(str, taskRunner, i, i2);
        this.client = nowRemoteClient;
        this.items = list;
        this.limit = i3;
        this.callback = resultCallback;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return this.client.createIntent(this.items, this.limit);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        this.callback.onResult((Intent) obj);
    }
}
