package com.google.android.apps.gsa.speech.session;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.speech.config.SpeechConfig;
import com.google.android.apps.gsa.speech.embedded.model.ModelParams;
import com.google.android.apps.gsa.speech.engine.types.EndpointerType;
import com.google.speech.common.grammar.proto.ContextSet;
import com.google.speech.config.proto.nano.RecognitionConfig;

/**
 * One recognition request as the recognizer engines and the network producers read it: the query
 * it answers, its ids, its language and mode, and the audio parameters (params). It is filled by
 * the request builder that SessionParamsFactory drives.
 */
public class RecognitionRequest {
  /** The query that the recognition answers. */
  public Query query;
  /** The request id of the query, as a string. */
  public String requestId;
  /** The id of the utterance that the recognizer logs and the audio is stored under. */
  public String utteranceId;
  /** The value that the speech server logs the session under. */
  public String logValue = "";
  /** The spoken language, as a BCP-47 tag. */
  public String language;
  /** The recognizer's locale, as a BCP-47 tag. */
  public String locale;
  /** The recognition mode (2 voice search, 8 music, 9 alternates, ...). */
  public int mMode;
  /** The recognition goes on after the first final result. */
  public boolean continuous;
  /** Music may be detected alongside speech. */
  public boolean enableMusicDetection;
  /** The audio side of the request. */
  public RecognitionRequestParams params;
  /** The kind of endpointing that the request asks for. */
  public EndpointerType endpointerType;
  /** The speech configuration, or null. */
  public SpeechConfig speechConfig;
  /** The on-device engine endpoints beside the network engine, which keeps the first result. */
  public boolean dualEndpointing;
  /** The recognizer's endpointer ends the utterance on silence. */
  public boolean endpointerEnabled;
  /** The grammar contexts that the recognition is biased towards, or null. */
  public ContextSet contextSet;
  /** The recognizer's configuration overrides, or null. */
  public RecognitionConfig recognitionConfig;
  /** The client's info, which the engine may resolve its config by, or null. */
  public String clientInfo;
  /** The id of the client that asked for the recognition, or null. */
  public String clientId;

  /** Every endpointer event is asked for, not only the end of speech. */
  public boolean enableAllFlags;
  /** Voice search runs with its alternate configuration. */
  public boolean useAlternateConfig;
  /** The caller set its own no-speech timeout, which the configuration's may not override. */
  public boolean hasCustomTimeout;
  /** How the endpointers of the request may be combined. */
  public EndpointerOptions endpointerOptions = new EndpointerOptions();
  /** The model that the on-device recognizer is asked for, or null for any of the locale. */
  public ModelParams modelParams;
  /** The grammar context and options that the on-device recognizer runs with, or null. */
  public Object recognitionContext;
  public Object recognitionOptions;
  /** The speech server's session id and, when set, the pinhole server that answers voice search. */
  public String sessionId;
  public String pinholeServer;
  /** The client's version, the device model and extra client info that the server is told. */
  public String clientVersion;
  public String deviceModel;
  public String clientExtra;
  /** What the recognizer info of the network request asks for. */
  public boolean audioFormat;
  public boolean endpointerMode;
  public boolean hotwordMode;
  public boolean audioLoggingMode;
  public boolean useSpeakerId;
  /** The language of the request as the server takes it, or null. */
  public String languageTag;
  /** The account that the request is sent for, and its auth token. */
  public String userId;
  public String authToken;
  /** The hotword detector's settings for a hotword request (mode 8). */
  public Object triggerConfig;
  public Object speakerConfig;
  public Object audioHistoryConfig;
  public Object loggingConfig;
  public Object adaptationConfig;
  /** Where the hotword request came from. */
  public int requestOrigin;

  /** Card requests (mode 11) are answered with cards rather than a voice search. */
  public static boolean isCardMode(int mode) {
    return mode == 11;
  }

  /** Requests that only detect (hotword, music) show no warning when the model's locale differs. */
  public static boolean suppressesLocaleWarning(int mode) {
    return mode == 8 || mode == 10;
  }

  /** How the endpointers of a request may be combined. */
  public static class EndpointerOptions {
    /** Only the primary endpointer ends the utterance. */
    public boolean secondaryDisabled;

    public boolean disablesSecondary() {
      return secondaryDisabled;
    }
  }
}
