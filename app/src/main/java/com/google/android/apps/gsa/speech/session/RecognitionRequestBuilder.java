package com.google.android.apps.gsa.speech.session;

import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.speech.config.SpeechConfig;
import com.google.speech.prompts.proto.common.PromptSet;
import com.google.speech.recognizer.context.proto.SpeechContext;
import com.google.android.apps.gsa.speech.engine.types.EndpointerType;
import com.google.android.apps.gsa.speech.engine.types.GrammarType;
import com.google.android.apps.gsa.speech.microdetection.TriggerTracker;
import com.google.android.apps.gsa.speech.stats.AudioEventListener;

import java.util.List;

/**
 * Gathers what one recognition request needs, field by field as the session parameters, the
 * hotword detector and the sound search set them, and builds the RecognitionRequest.
 */
public class RecognitionRequestBuilder {
  /** The recognition mode (2 voice search, 6 and 7 sound search, 8 hotword, 9 alternates). */
  private int mode;

  public Query query;
  public String requestId;
  /** The id of the hotword session; with none, the request id names the session. */
  public String sessionId;
  /** The language that a request without a spoken language is recognized in. */
  public String language;
  /** The user's spoken language, as a BCP-47 tag. */
  public String spokenLanguage;
  /** The user's other spoken languages, as BCP-47 tags. */
  public List additionalLanguages;
  public String callingPackage;
  public String applicationIdOverride;
  public String configOverride;
  public String recognizerContext;
  public boolean profanityFilterEnabled;
  public boolean finalizingPreviousSession;
  public boolean newSession;
  public boolean continuousRecognition;
  public boolean useRecoClientV1;
  public boolean recoClientV1Streaming;
  public boolean flag595Enabled;
  public boolean useGreco3;
  /** The audio side, as the session parameters set it. */
  public RecognitionRequestParams requestParams;
  /** The audio side, as the hotword detector sets it. */
  public RecognitionRequestParams audioParams;
  /** The audio side, as the sound search sets it. */
  public RecognitionRequestParams audioSettings;
  public ConnectivityContext connectivityContext;
  public EndpointerType endpointerType;
  public GrammarType grammarType;
  public AudioEventListener audioEventListener;
  /** The dictation context proto, handed on as it is. */
  public SpeechContext dictationContext;
  /** The speech context proto (the text around a selection), handed on as it is. */
  public SpeechContext speechContext;
  /** The prompt set proto, handed on as it is. */
  public PromptSet promptSet;
  public SpeechConfig speechConfig;
  public int[] flag206;
  public int[] flag207;
  public int[] flag208;
  public TriggerTracker triggerTracker;
  public int triggerType;
  public int detectionType;
  public int requestSource;

  public RecognitionRequestBuilder setMode(int mode) {
    this.mode = mode;
    return this;
  }

  public RecognitionRequestBuilder setRecognitionMode(int mode) {
    return setMode(mode);
  }

  public RecognitionRequestBuilder withRequestType(int mode) {
    return setMode(mode);
  }

  public RecognitionRequest build() {
    return fill(new RecognitionRequest());
  }

  /** Sets the request's fields from this builder's, and returns the request. */
  protected final <T extends RecognitionRequest> T fill(T request) {
    request.query = this.query;
    request.requestId = this.requestId;
    request.utteranceId = this.requestId != null ? this.requestId : this.sessionId;
    String language = this.spokenLanguage != null ? this.spokenLanguage : this.language;
    request.language = language;
    request.locale = language;
    request.mMode = this.mode;
    request.continuous = this.continuousRecognition;
    request.params = this.requestParams != null ? this.requestParams
        : this.audioParams != null ? this.audioParams : this.audioSettings;
    request.endpointerType = this.endpointerType != null ? this.endpointerType
        : EndpointerType.ENDPOINTER_VOICESEARCH;
    request.speechConfig = this.speechConfig;
    request.logValue = this.sessionId != null ? this.sessionId
        : this.requestId != null ? this.requestId : "";
    return request;
  }
}
