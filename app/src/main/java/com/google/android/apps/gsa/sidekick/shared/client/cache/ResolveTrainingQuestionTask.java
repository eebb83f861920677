/*
 * Resolves one training question through the remote API and passes the resulting TrainingQuestion,
 * or null, to a callback. This task does not keep an API object of its own; it fetches one from
 * NowRemoteClient.getRemoteApi when the work runs. doInBackground calls resolveTrainingQuestion,
 * and onPostExecute casts its result for the callback.
 */
package com.google.android.apps.gsa.sidekick.shared.client.cache;

import android.os.RemoteException;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.gsa.shared.util.ResultCallback;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.sidekick.shared.remoteapi.GoogleNowRemoteApi;
import com.google.android.sidekick.shared.remoteapi.TrainingQuestion;
import com.google.protos.sidekick.training.TrainingQuestionProto;

public class ResolveTrainingQuestionTask extends com.google.android.apps.gsa.shared.util.concurrent.NamedAsyncTask {
   final NowRemoteClient client;
   final TrainingQuestionProto question;
   final ResultCallback callback;

   public ResolveTrainingQuestionTask(NowRemoteClient nowRemoteClient, String str, TaskRunner taskRunner, int i, int i2, TrainingQuestionProto questionProto, ResultCallback resultCallback) {
      super(str, taskRunner, i, i2);
      this.client = nowRemoteClient;
      this.question = questionProto;
      this.callback = resultCallback;
   }

   @Override
   protected final Object doInBackground(Object[] objArr) {
      return resolveTrainingQuestion();
   }

   @Override
   protected final void onPostExecute(Object obj) {
      this.callback.onResult((TrainingQuestion) obj);
   }

   protected final TrainingQuestion resolveTrainingQuestion() {
      // The API is looked up when the task runs rather than when it is built. A null from
      // getRemoteApi skips the call and returns null.
      GoogleNowRemoteApi remoteApi = this.client.getRemoteApi();
      if (remoteApi != null) {
         try {
            // The proto is wrapped with ProtoParcelable.fromProto before the call. Only
            // RemoteException is caught here, so any other exception from the call propagates out
            // of this method.
            return remoteApi.resolveTrainingQuestion(ProtoParcelable.fromProto(this.question));
         } catch (RemoteException e) {
            Logger2.logError("NowRemoteClient", e, "Error resolving training question", new Object[0]);
         }
      }

      return null;
   }
}
