package com.google.android.apps.gsa.speech.session;

import android.net.Uri;

/**
 * The audio side of one recognition request: where the audio comes from (a microphone in some
 * mode, a URI, given bytes, a stream), at which rates and buffer sizes, and the preamble that was
 * captured before the request (for instance with a hotword). Values are set once by the factory
 * that builds the request and read by the audio controller, the recognizer and the network
 * producers.
 */
public class RecognitionRequestParams {
  /** The sample rate that the recognizer reads the audio at, in Hz. */
  public int sampleRate;
  /** The sample rate that the audio source opens, in Hz; it also keys the reusable sources. */
  public int language;
  /** The AudioFormat channel mask of the captured audio. */
  public int audioFormat;
  /** The input mode of the microphone (AudioUtils.getInputType maps it to an audio source). */
  public int mode;
  /** The source flag that the microphone opens with. */
  public int sourceFlag;
  /** The track that readers of a shared source read. */
  public int sourceType;
  public int bufferSize;
  public int minBufferSize;
  public int maxBufferSize;

  /** Audio given as bytes instead of a microphone, or null. */
  public byte[] audioBytes;
  /** Audio read from a URI instead of a microphone, or null. */
  public Uri audioUri;
  /** The source is a stream of several sample rates. */
  public boolean isStreamBased;
  /** A running source may be reused for this request. */
  public boolean reuseSource;
  /** This request continues the audio of the previous one. */
  public boolean isContinuation;
  public boolean speechLevelEnabled;
  public boolean allowEchoCancellation;
  public boolean useAudioRouter;
  public boolean requiresLanguageCheck;
  /** A full buffer drops old audio rather than blocking the reader. */
  public boolean endpointerConfig;
  /** The audio is kept after the session. */
  public boolean persistAudio;
  /** The microphone's noise suppression is on. */
  public boolean noiseSuppression;
  /** The microphone's automatic gain control is on. */
  public boolean automaticGainControl;
  /** The audio is sent with the higher quality codec. */
  public boolean useHighQualityCodec;

  /** The audio captured before the request, such as the hotword, or null. */
  public byte[] preambleBytes;
  public int preambleCount;
  public int preambleSampleRate;
  public int preambleSourceType;

  /** The grammar that the server recognizes against. */
  public String grammarId = "";
  /** The handle of an earlier recognition that this one continues, or null. */
  public Object recognitionHandle;
  /** The configuration that the audio session is set up with. */
  public Object audioConfig;
  /** What the caller handed in with the audio, or null. */
  public Object payload;
  /** The encoding of the audio samples (1 for 8-bit, else 16-bit PCM). */
  public int encoding;
  /** How the hotword's audio is captured (by the app or the DSP). */
  public int captureMode;
  /** The AMR encoding that the network request sends the audio in (3 narrowband, 9 wideband). */
  public int amrEncoding;
}
