/*
 * Builds one RecognitionRequest: a new builder is filled by the SessionParamsFactory, first from
 * the query and then from the session params, and a hotword flag then sets its useGreco3 field
 * before build() is called.
 */
package com.google.android.apps.gsa.extradex.recognizer.providers;

import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.speech.engine.types.EndpointerType;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.android.apps.gsa.speech.session.RecognitionRequestBuilder;
import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;
import com.google.android.apps.gsa.speech.session.SessionParamsFactory;

public class RecognizerRequestFactory {
  public static RecognitionRequest createRecognizerRequest(
      SessionParamsFactory sessionParamsProvider,
      RecognitionRequestParams params,
      Query query,
      ConnectivityContext connectivityContext,
      int recognizerType,
      boolean useSoundSearch,
      boolean doIoTrainingForDebuggingLatency,
      HotwordFlagReader hotwordFlags) {

    boolean useGreco3 = hotwordFlags.getBoolean(954);

    RecognitionRequestBuilder builder = new RecognitionRequestBuilder();
    sessionParamsProvider.applyQuery(builder, query, recognizerType, useSoundSearch, doIoTrainingForDebuggingLatency);
    // The session params always use the voice-search endpointer here, whatever recognizerType is;
    // recognizerType is passed to both apply calls.
    sessionParamsProvider.applySessionParams(builder, params, query, connectivityContext,
        EndpointerType.ENDPOINTER_VOICESEARCH, recognizerType);
    // This is assigned after both apply calls, so build() sees flag 954's value even if either
    // call wrote useGreco3.
    builder.useGreco3 = useGreco3;

    return builder.build();
  }
}
