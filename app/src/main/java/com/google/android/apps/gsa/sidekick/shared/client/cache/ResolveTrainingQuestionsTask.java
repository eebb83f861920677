/*
 * Resolves a batch of training question entries through the remote API and passes the resulting
 * list, or null, to a callback. The API is fetched from NowRemoteClient.getRemoteApi when the work
 * runs. resolveTrainingQuestions wraps every entry as a ProtoParcelable and sends them all in one
 * call. onPostExecute then hands the list to the callback.
 */
package com.google.android.apps.gsa.sidekick.shared.client.cache;

import android.os.RemoteException;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.gsa.shared.util.ResultCallback;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.sidekick.shared.remoteapi.GoogleNowRemoteApi;
import com.google.common.collect.Lists;
import com.google.protos.sidekick.training.TrainingQuestionEntry;

import java.util.Collection;
import java.util.List;

public class ResolveTrainingQuestionsTask extends com.google.android.apps.gsa.shared.util.concurrent.NamedAsyncTask {
    final NowRemoteClient client;
    final Collection questions;
    final ResultCallback callback;

    public ResolveTrainingQuestionsTask(NowRemoteClient nowRemoteClient, String str, TaskRunner taskRunner, int i, int i2, Collection collection, ResultCallback resultCallback) {
        super(str, taskRunner, i, i2);
        this.client = nowRemoteClient;
        this.questions = collection;
        this.callback = resultCallback;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return resolveTrainingQuestions();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        this.callback.onResult((List) obj);
    }

    protected final List resolveTrainingQuestions() {
        GoogleNowRemoteApi remoteApi = this.client.getRemoteApi();
        if (remoteApi != null) {
            // The list is sized to the input because each entry becomes exactly one parcelable. An
            // empty collection still makes a remote call, with an empty list.
            List parcelables = Lists.newArrayListWithCapacity(this.questions.size());
            for (TrainingQuestionEntry question : (Collection<TrainingQuestionEntry>) this.questions) {
                parcelables.add(ProtoParcelable.fromProto(question));
            }
            try {
                return remoteApi.resolveTrainingQuestions(parcelables);
            } catch (RemoteException e) {
                // Only RemoteException is caught; it is logged and falls through to the null
                // return, the same result as when no API is available.
                Logger2.logError("NowRemoteClient", e, "Error resolving training questions", new Object[0]);
            }
        }
        return null;
    }
}
