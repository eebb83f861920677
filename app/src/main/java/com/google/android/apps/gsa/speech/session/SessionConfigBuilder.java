package com.google.android.apps.gsa.speech.session;

import android.media.AudioFormat;

/**
 * Builds the audio side of a session that reads audio the DSP has already captured: the rate and
 * encoding the DSP recorded at, the byte offset of the hotword in its buffer, and whether the
 * source is the hotword (DSP) input rather than the plain microphone.
 */
public class SessionConfigBuilder {
  /** Bytes of the DSP's buffer that come before the hotword. */
  public int startOffset;
  public int sampleRate = 16000;
  /** The AudioFormat encoding of the samples. */
  public int encoding = AudioFormat.ENCODING_PCM_16BIT;
  /** A full buffer drops old audio rather than blocking the reader. */
  public boolean endpointing;
  /** The audio comes from the hotword (DSP) input. */
  public boolean hotwordEnabled;
  /** The track that the session's readers read. */
  public int mode;
  /** A running source may be reused by the next request. */
  public boolean keepAlive;
  /** The DSP captured more than one channel, for the speaker model. */
  public boolean speakerAware;

  public RecognitionRequestParams build() {
    RecognitionRequestParams params = new RecognitionRequestParams();
    params.sampleRate = this.sampleRate;
    params.language = this.sampleRate;
    params.encoding = this.encoding;
    params.audioFormat = this.speakerAware ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
    // 1999 is the hotword audio source (AudioUtils.getInputType maps it to the DSP input).
    params.mode = this.hotwordEnabled ? 1999 : 6;
    params.captureMode = this.hotwordEnabled ? 1 : 0;
    params.sourceType = this.mode;
    params.preambleCount = this.startOffset;
    params.endpointerConfig = this.endpointing;
    params.reuseSource = this.keepAlive;
    return params;
  }
}
