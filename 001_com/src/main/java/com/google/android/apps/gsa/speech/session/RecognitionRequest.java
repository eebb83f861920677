package com.google.android.apps.gsa.speech.session;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.speech.config.SpeechConfig;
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
}
