package com.google.android.apps.gsa.speech.factory;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.speech.config.SpeechConfig;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;

/**
 * Picks the recognition engines of one request: the primary one (1 on-device, 2 network, 0 none,
 * as for hotword requests, which only the hotword engine serves) and whether the other one runs
 * beside it. The network engine comes first while the device is connected, except in mode 4,
 * which prefers the on-device engine; the on-device engine is there when offline recognition is
 * on (flag 515) for the request's language (flag 635).
 */
public class Endpointer {
  public static final int ENGINE_NONE = 0;
  public static final int ENGINE_LOCAL = 1;
  public static final int ENGINE_NETWORK = 2;

  public final RecognitionRequest request;
  /** The same request, under the name that the pipeline reads its mode by. */
  public final RecognitionRequest params;
  public final RecognitionResultSource audioSettings;
  final FileStore fileStore;
  final AudioPreferences settings;
  public final GsaConfigFlags configFlags;

  public Endpointer(RecognitionRequest request, RecognitionResultSource audioSettings,
      FileStore fileStore, AudioPreferences settings, GsaConfigFlags configFlags) {
    this.request = request;
    this.params = request;
    this.audioSettings = audioSettings;
    this.fileStore = fileStore;
    this.settings = settings;
    this.configFlags = configFlags;
  }

  /** Offline recognition is on for the request's language. */
  private boolean isLocalAvailable() {
    String language = this.request.language != null ? this.request.language
        : this.audioSettings.getLanguage();
    return language != null && this.configFlags.getBoolean(515)
        && this.configFlags.getStringFlag(635, language);
  }

  public int getPrimaryType() {
    if (this.request.mMode == 8) {
      return ENGINE_NONE;
    }
    boolean local = isLocalAvailable();
    if (this.request.mMode == 4 && local) {
      return ENGINE_LOCAL;
    }
    if (this.fileStore.isConnected()) {
      return ENGINE_NETWORK;
    }
    return local ? ENGINE_LOCAL : ENGINE_NETWORK;
  }

  /** The engine other than the primary one can run: the network when connected, else on-device. */
  public boolean hasSecondary() {
    switch (getPrimaryType()) {
      case ENGINE_LOCAL:
        return this.fileStore.isConnected();
      case ENGINE_NETWORK:
        return isLocalAvailable();
      default:
        return false;
    }
  }

  /**
   * The secondary engine runs: it exists, and either the caller always wants it or the request
   * asks for dual endpointing.
   */
  public boolean isSecondaryEnabled(boolean always) {
    return hasSecondary() && (always || this.request.dualEndpointing);
  }

  /** The on-device engine runs, as the primary one or, if asked, as an enabled secondary one. */
  public boolean usesLocalEngine(boolean withSecondary) {
    int primary = getPrimaryType();
    return primary == ENGINE_LOCAL
        || (withSecondary && primary == ENGINE_NETWORK && isSecondaryEnabled(false));
  }

  /** The network engine runs, as the primary one or beside the on-device one. */
  public boolean usesNetworkEngine() {
    int primary = getPrimaryType();
    return primary == ENGINE_NETWORK || (primary == ENGINE_LOCAL && hasSecondary());
  }

  /** The request's speech configuration; an empty one when it has none. */
  public SpeechConfig getSpeechConfig() {
    return this.request.speechConfig != null ? this.request.speechConfig : new SpeechConfig();
  }
}
