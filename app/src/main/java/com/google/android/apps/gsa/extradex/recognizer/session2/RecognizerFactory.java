/*
 * Builds a RecognitionRequest in three steps on one RecognitionRequestBuilder.
 * SessionParamsFactory first applies the query with the mode and the two music flags, then the
 * session parameters, then the optional listener, context and prompts along with the endpointer
 * type. build() then produces the request. The class holds no state and offers only this static
 * method.
 */
package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.speech.engine.types.EndpointerType;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.android.apps.gsa.speech.session.RecognitionRequestBuilder;
import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;
import com.google.android.apps.gsa.speech.session.SessionParamsFactory;
import com.google.android.apps.gsa.speech.stats.AudioEventListener;
import com.google.common.base.Optional;
import com.google.speech.prompts.proto.common.PromptSet;
import com.google.speech.recognizer.context.proto.SpeechContext;

/**
 * Creates {@link RecognitionRequest}.
 */
public class RecognizerFactory {
  /**
   * The three Optional values are cast to AudioEventListener, SpeechContext and
   * PromptSet in that order, so callers must pass them in that order.
   */
  public static RecognitionRequest create(
      SessionParamsFactory sessionParamsFactory,
      RecognitionRequestParams requestParams,
      Query query,
      ConnectivityContext connectivityContext,
      EndpointerType endpointerType,
      int mode,
      Optional audioEventListenerOpt,
      Optional metaConfigOverridesProtoOpt,
      Optional eventTypeExtensionOpt,
      boolean readMusicInfo,
      boolean allowMusicSearch) {
    // A fresh builder is made on each call, so two requests never share builder state.
    RecognitionRequestBuilder builder = new RecognitionRequestBuilder();
    sessionParamsFactory.applyQuery(builder, query, mode, readMusicInfo, allowMusicSearch);
    // Session parameters go on after the query. In the optional-params call below, orNull passes
    // null for any absent Optional, and a present value of the wrong type fails its cast with
    // ClassCastException.
    sessionParamsFactory.applySessionParams(
        builder, requestParams, query, connectivityContext, endpointerType, mode);
    // This applies the optional fields.
    sessionParamsFactory.applyOptionalParams(
        builder, 
        (AudioEventListener) audioEventListenerOpt.orNull(), 
        (SpeechContext) metaConfigOverridesProtoOpt.orNull(), 
        (PromptSet) eventTypeExtensionOpt.orNull(), 
        endpointerType);
    return builder.build();
  }
}
