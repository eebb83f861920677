/*
 * Holds recognizer settings that are fixed once built, except extraInfo, and offers two static
 * builders that turn a model config and a logging-params array into request messages. Both
 * builders set a field and then OR that field's bit into bitField0, so a field whose bit is not
 * set counts as unset in the message.
 */
package com.google.android.apps.gsa.speech.infobuilders;

import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.speech.common.grammar.proto.ContextSet;
import com.google.speech.common.proto.RequestMetadata;
import com.google.speech.recognition.proto.nano.RecognizerExtraInfo;
import com.google.voice.config.model.proto.ModelConfig;

/**
 * Recognizer settings captured at construction. Only extraInfo can be set later.
 */
public class RecognizerConfig
{
  public final ContextSet audioConfig;
  public final boolean continuous;
  public final String languageTag;
  public final int mode;
  public final RecognitionResultSource sessionConfig;
  public final boolean useAudioLogging;
  public final boolean useContacts;
  public final boolean useEndpointer;
  public final boolean useHotword;
  public final boolean useSpeakerId;
  /**
   * Starts as null; the constructor never sets it.
   */
  public RecognizerExtraInfo extraInfo;
  
  /**
   * Six booleans come one after another, so swapping two of them still compiles; callers must pass
   * them in this exact order, which differs from the field order above.
   */
  public RecognizerConfig(ContextSet audioConfig, RecognitionResultSource sessionConfig, boolean useEndpointer, boolean useHotword, boolean useAudioLogging, boolean useContacts, boolean useSpeakerId, boolean continuous, String languageTag, int mode)
  {
    this.audioConfig = audioConfig;
    this.sessionConfig = sessionConfig;
    this.useEndpointer = useEndpointer;
    this.useHotword = useHotword;
    this.useAudioLogging = useAudioLogging;
    this.useContacts = useContacts;
    this.useSpeakerId = useSpeakerId;
    this.continuous = continuous;
    this.languageTag = languageTag;
    this.mode = mode;
  }
  
  /**
   * Copies the major and minor version from the model config, and format is always 1. A null
   * versionInfo throws NullPointerException.
   */
  public static RequestMetadata buildRequestMetadata(ModelConfig modelConfig)
  {
    RequestMetadata metadata = new RequestMetadata();
    metadata.majorVersion = modelConfig.versionInfo.majorVersion;
    // Bits 0x1, 0x2 and 0x4 pair with majorVersion, minorVersion and format, so the finished
    // message always has bitField0 equal to 7.
    metadata.bitField0 |= 0x1;
    metadata.minorVersion = modelConfig.versionInfo.minorVersion;
    metadata.bitField0 |= 0x2;
    metadata.format = 1;
    metadata.bitField0 |= 0x4;
    return metadata;
  }

  /** What the server logs the request's audio under, from the session's logging params. */
  public static com.google.speech.recognizer.api.proto.AudioLoggingInfo buildLoggingInfo(String[] loggingParams)
  {
    com.google.speech.recognizer.api.proto.AudioLoggingInfo info = new com.google.speech.recognizer.api.proto.AudioLoggingInfo();
    // Each index is checked against the length first, so {"en-US"} sets only language (bitField0
    // 0x1), an empty array gives an info with no fields set, a null entry is skipped, and a null
    // array throws NullPointerException here.
    if (loggingParams.length > 0 && loggingParams[0] != null)
    {
      info.language = loggingParams[0];
      info.bitField0 |= 0x1;
    }
    if (loggingParams.length > 1 && loggingParams[1] != null)
    {
      info.modelId = loggingParams[1];
      info.bitField0 |= 0x2;
    }
    return info;
  }
}
