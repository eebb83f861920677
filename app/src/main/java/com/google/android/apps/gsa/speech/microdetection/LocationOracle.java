package com.google.android.apps.gsa.speech.microdetection;

import android.content.Context;

import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.microdetection.model.ModelInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Tells which spoken languages have an on-device hotword model: the "<language>.model" files of
 * the micro models folder that DetectionListener reads (speaker and endpointer models aside). With
 * the speaker-ID flag (199) on, each such model verifies speakers.
 */
public class LocationOracle {
  public final HotwordFlagReader speechSettings;
  private final File modelDir;

  public LocationOracle(Context context, HotwordFlagReader speechSettings) {
    this.speechSettings = speechSettings;
    this.modelDir = context.getDir("micro_models", Context.MODE_PRIVATE);
  }

  /** The model infos by language, read from the folder on each call. */
  public Map getModelInfos() {
    Map<String, ModelInfo> infos = new HashMap<>();
    File[] files = this.modelDir.listFiles();
    if (files == null) {
      return infos;
    }
    boolean speakerId = this.speechSettings.getBoolean(199);
    for (File file : files) {
      String name = file.getName();
      if (!file.isFile() || !name.endsWith(".model") || name.startsWith("speaker_")
          || name.startsWith("endpointer_")) {
        continue;
      }
      String language = name.substring(0, name.length() - ".model".length());
      infos.put(language, new ModelInfo(language, speakerId));
    }
    return infos;
  }
}
