package com.google.android.apps.gsa.speech.session;

import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.net.Uri;

/**
 * Builds the audio side of a recognition request: the microphone and how it is set up (source,
 * channels, rate, effects), or audio given as a URI instead.
 */
public class AudioSettingsBuilder {
  public int sampleRate = 16000;
  /** The AudioFormat channel mask. */
  public int channelConfig = AudioFormat.CHANNEL_IN_MONO;
  /** The MediaRecorder audio source of the microphone. */
  public int audioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION;
  /** The audio comes from the microphone; without it, only audioInput can give audio. */
  public boolean useMicrophone = true;
  /** Audio read from this URI instead of the microphone, or null. */
  public Uri audioInput;
  public boolean noiseSuppression;
  public boolean echoCancellation;
  public boolean automaticGainControl;
  /** The captured audio is kept after the session. */
  public boolean recordToFile;
  /** The speech level is reported while listening. */
  public boolean reportLevels;
  /** The same as reportLevels, under the name the sound search sets it by. */
  public boolean reportAudioLevels;
  /** The higher quality codec is used to send the audio. */
  public boolean useHighQualityCodec;

  public RecognitionRequestParams build() {
    RecognitionRequestParams params = new RecognitionRequestParams();
    params.sampleRate = this.sampleRate;
    params.language = this.sampleRate;
    // Readers of a shared source read the track of the request's sample rate (the network
    // producer opens its reader by it); the route's stream type does not change the track.
    params.sourceType = this.sampleRate;
    params.audioFormat = this.channelConfig;
    params.mode = this.audioSource;
    params.allowEchoCancellation = this.echoCancellation;
    params.speechLevelEnabled = this.reportLevels || this.reportAudioLevels;
    params.persistAudio = this.recordToFile;
    params.audioUri = this.audioInput;
    params.useAudioRouter = this.useMicrophone && this.audioInput == null;
    params.noiseSuppression = this.noiseSuppression;
    params.automaticGainControl = this.automaticGainControl;
    params.useHighQualityCodec = this.useHighQualityCodec;
    // The network request sends 16 kHz audio as AMR wideband (9), and slower audio as narrowband (3).
    params.amrEncoding = this.sampleRate >= 16000 ? 9 : 3;
    return params;
  }
}
