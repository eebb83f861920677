package com.google.android.apps.gsa.speech.recognition.session.params;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.HotwordResult;
import com.google.android.apps.gsa.speech.audio2.AudioData;
import com.google.android.apps.gsa.speech.session.AudioSettingsBuilder;
import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;

/**
 * Builds the audio side of a voice query's recognition request: audio that came with the query
 * (replayed or given), else the microphone, with the audio captured before the request (such as
 * the hotword) as its preamble.
 */
public final class RequestParamsFactory {
  private RequestParamsFactory() {}

  /**
   * queryAudio is audio that the query carries and replaces the microphone; capturedAudio is what
   * was recorded before the request; hotword is the detection that started it (a HotwordResult,
   * or anything else when there was none). The three flags tell that the hotword detection runs,
   * and enable a reused running source and continuation of the previous audio; detectorConfig goes
   * with the request. streamType, the route's audio stream, leaves the request's audio as it is.
   * The microphone reports its speech levels, which the plate and a recognition service's caller
   * show, whether or not detection runs.
   */
  public static RecognitionRequestParams create(Query query, Object flags, AudioData queryAudio,
      AudioData capturedAudio, Object hotword, Object clock, int streamType,
      boolean detectionActive, boolean reuseSource, boolean continuation, Object storage,
      Object settings, Object detectorConfig, boolean useMicrophone) {
    AudioSettingsBuilder builder = new AudioSettingsBuilder();
    builder.reportLevels = true;
    builder.useMicrophone = useMicrophone || queryAudio == null;
    if (queryAudio != null) {
      builder.sampleRate = queryAudio.sampleRate;
    }
    RecognitionRequestParams params = builder.build();
    params.reuseSource = reuseSource;
    params.isContinuation = continuation;
    params.audioConfig = detectorConfig;
    params.payload = settings;
    if (queryAudio != null) {
      params.audioBytes = queryAudio.audioBytes;
      params.useAudioRouter = false;
    }
    if (capturedAudio != null && capturedAudio.audioBytes != null) {
      setPreamble(params, capturedAudio.audioBytes, capturedAudio.sampleRate);
    } else if (hotword instanceof HotwordResult && ((HotwordResult) hotword).audioBytes != null
        && query != null && query.isHotwordTriggered()) {
      HotwordResult result = (HotwordResult) hotword;
      setPreamble(params, result.audioBytes, result.sampleRate);
    }
    return params;
  }

  private static void setPreamble(RecognitionRequestParams params, byte[] bytes, int sampleRate) {
    params.preambleBytes = bytes;
    // 16-bit samples.
    params.preambleCount = bytes.length / 2;
    params.preambleSampleRate = sampleRate;
    params.preambleSourceType = params.sourceType;
  }
}
