/*
 * Assembles RecognizerSessionParams from the values fixed at construction; call, build and
 * buildParams all yield the same content. Each call creates a new message but shares the context
 * set and recognition config objects by reference. Request metadata is always enabled and is
 * derived from the session's model config.
 */
package com.google.android.apps.gsa.speech.infobuilders;

import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.speech.common.grammar.proto.ContextSet;
import com.google.speech.config.proto.nano.RecognitionConfig;
import com.google.speech.recognizer.proto.nano.RecognizerSessionParams;
import com.google.voice.config.model.proto.ModelConfig;

public class RecognizerSessionParamsBuilder
  extends NamedCallable
{
  private final boolean continuous;
  private final ContextSet audioConfig;
  private final boolean endpointerEnabled;
  private final int mode;
  private final RecognitionConfig recognitionConfig;
  private final RecognitionResultSource sessionConfig;
  
  @Override
  public Object call()
  {
    return buildParams();
  }
  
  public RecognizerSessionParamsBuilder(RecognitionResultSource sessionConfig, int mode, boolean endpointerEnabled, boolean continuous, ContextSet audioConfig, RecognitionConfig recognitionConfig)
  {
    super("RecognizerSessionParamsBuilderTask", 1, 0);
    this.sessionConfig = sessionConfig;
    this.mode = mode;
    this.endpointerEnabled = endpointerEnabled;
    this.continuous = continuous;
    this.audioConfig = audioConfig;
    this.recognitionConfig = recognitionConfig;
  }
  
  public final RecognizerSessionParams build()
  {
    return buildParams();
  }

  public final RecognizerSessionParams buildParams()
  {
    RecognizerSessionParams params = new RecognizerSessionParams();
    // Session version is always 0, yet its presence bit is set so the field is still marked as
    // present.
    params.sessionVersion = 0;
    params.bitField0 |= 0x1;
    params.continuous = this.continuous;
    params.bitField0 |= 0x4;
    params.mode = this.mode;
    params.bitField0 |= 0x2;
    params.contextSet = this.audioConfig;
    params.recognitionConfig = this.recognitionConfig;
    // When the endpointer is disabled, its field and bit 0x20 stay at their defaults.
    if (this.endpointerEnabled) {
      params.endpointerEnabled = true;
      params.bitField0 |= 0x20;
    }
    ModelConfig modelConfig = this.sessionConfig.getModelConfig();
    params.useRequestMetadata = true;
    params.bitField0 |= 0x8;
    // The model config is passed on exactly as the session returns it.
    params.requestMetadata = RecognizerConfig.buildRequestMetadata(modelConfig);
    return params;
  }
}
