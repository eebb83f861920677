/*
 * Decides from numbered hotword flags whether the endpointer, speech detection and hotword
 * features apply, and builds the greco3 model name. Each check combines flags from the
 * HotwordFlagReader with facts the caller passes in. buildModelName looks up a model path by
 * download id in a flag map and pulls a version segment out of that path.
 */
package com.google.android.apps.gsa.speech.microdetection.config;

import android.text.TextUtils;

import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GrecoModelNames {

  /**
   * The reluctant group captures the text between endpointer_speech/ and /endpointer_speech.zip,
   * so "a/endpointer_speech/v3/endpointer_speech.zip" yields "v3".
   */
  private static final Pattern ENDPOINTER_PATTERN = Pattern
          .compile("endpointer_speech/(.*?)/endpointer_speech.zip");

  public static boolean shouldUseEndpointer(HotwordFlagReader hotwordFlags,
                                            boolean hasEndpointerModel, boolean isVoiceSearch, boolean isVra) {
    // All four conditions must hold, so a VRA request never uses the endpointer, even when the
    // flag and the model are present.
    return hotwordFlags.getBoolean(645) && hasEndpointerModel && isVoiceSearch && !isVra;
  }

  public static boolean isEndpointerAvailable(HotwordFlagReader hotwordFlags,
                                              boolean hasEndpointerModel, boolean isVoiceSearch) {
    // Flag 645 gates the whole check; after it, any one of these suffices: flag 518, flag 1009
    // together with a voice search, or an existing model.
    return hotwordFlags.getBoolean(645) && (hotwordFlags.getBoolean(518) || hotwordFlags.getBoolean(1009) && isVoiceSearch || hasEndpointerModel);
  }

  /** Speech detection runs where flag 1009 turns it on and it is available, ready and enabled. */
  public static boolean isSpeechDetectionAvailable(HotwordFlagReader hotwordFlags,
                                                   boolean available, boolean modelReady, boolean enabled) {
    return hotwordFlags.getBoolean(1009) && available && modelReady && enabled;
  }

  public static boolean isHotwordSupported(HotwordFlagReader hotwordFlags) {
    return hotwordFlags.getBoolean(645) && (hotwordFlags.getBoolean(518) || hotwordFlags.getBoolean(1009) || hotwordFlags.getBoolean(1052));
  }

  // Appends the endpointer version taken from the model path mapped to the given id, if any.
  public static String buildModelName(String compactModelDownloadId, HotwordFlagReader hotwordFlags) {
    String baseName = "greco3";
    StringBuilder modelName = new StringBuilder(baseName);
    // If the map is absent or empty, the lookup is skipped. If the id is missing from the map, the
    // appendix is null, which TextUtils.isEmpty treats as empty. In both cases the result is just
    // "greco3".
    Map compactModelEndpointerMap = hotwordFlags.getMap(865);
    if(compactModelEndpointerMap != null && !compactModelEndpointerMap.isEmpty()) {
      String appendix = (String)compactModelEndpointerMap.get(compactModelDownloadId);
      String compactModelType;
      if(!TextUtils.isEmpty(appendix)) {
        Matcher grecoModelSpecs = ENDPOINTER_PATTERN.matcher(appendix);
        // find matches anywhere in the string, so text around the path is allowed. If nothing
        // matches, the base name is returned unchanged; a match on the example path gives
        // "greco3_v3".
        if(grecoModelSpecs.find()) {
          compactModelType = grecoModelSpecs.group(1);
          modelName.append("_").append(compactModelType);
        }
      }

      return modelName.toString();
    } else {
      return modelName.toString();
    }
  }
}
