/*
 * Immutable limits for collecting assist data: text length, node count, tree depth, byte size,
 * screenshot scaling bounds and whether a screenshot is included. fromFlags reads them from config
 * flags for modes 2, 3 and 4 and returns null for any other mode. DISABLED is a ready instance
 * with everything off.
 */
package com.google.android.apps.gsa.assist;

import android.graphics.Point;

import com.google.android.apps.gsa.shared.config.ConfigFlags;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.util.common.Logger2;

public class AssistDataConfig {
  /**
   * Zero limits, a 1 by 1 size range, and all three switches off.
   */
  public static final AssistDataConfig DISABLED =
      new AssistDataConfig(false, 0, 0, 0, 0, false, 1, 1, 1, 1, false);
  public final boolean enabled;
  public final int maxTextLength;
  public final int maxNodeCount;
  public final int maxDepth;
  public final int maxBytes;
  public final boolean scaleScreenshot;
  public final Point minSize;
  public final Point maxSize;
  public final boolean includeScreenshot;

  /**
   * Sizes arrive height first but are stored as Points of width, height, e.g. minHeight 100 and
   * minWidth 50 give minSize (50, 100).
   */
  protected AssistDataConfig(boolean enabled, int maxTextLength, int maxNodeCount, int maxDepth,
      int maxBytes, boolean scaleScreenshot, int minHeight, int minWidth, int maxHeight, int maxWidth,
      boolean includeScreenshot) {
    this.enabled = enabled;
    this.maxTextLength = maxTextLength;
    this.maxNodeCount = maxNodeCount;
    this.maxDepth = maxDepth;
    this.maxBytes = maxBytes;
    this.scaleScreenshot = scaleScreenshot;
    this.minSize = new Point(minWidth, minHeight);
    this.maxSize = new Point(maxWidth, maxHeight);
    this.includeScreenshot = includeScreenshot;
  }

  public static AssistDataConfig fromFlags(ConfigFlags configFlags, FileStore fileStore,
      @AssistUtils.AssistLayerMode int mode, boolean ignoreBlacklist, boolean includeScreenshot) {
    AssistDataConfig config;
    if (mode == 2 || mode == 3 || mode == 4) {
      boolean enabled = AssistDataUtils.shouldUseAssistLayer(configFlags,
          fileStore, mode, ignoreBlacklist);
      // Only mode 2 with ignoreBlacklist reads its own text and node flags; everything else,
      // including mode 2 without it, reads the general ones.
      int maxTextLength = (mode == 2 && ignoreBlacklist) ?
          configFlags.getInteger(985) : configFlags.getInteger(936);
      int maxNodeCount = (mode == 2 && ignoreBlacklist) ?
          configFlags.getInteger(984) : configFlags.getInteger(983);
      // Mode 3 uses Integer.MAX_VALUE, so depth and bytes are unlimited. Otherwise bytes follow
      // ignoreBlacklist, e.g. mode 4 with it set reads flag 935.
      int maxDepth = mode == 3 ? Integer.MAX_VALUE : configFlags.getInteger(543);
      int maxBytes = (mode == 3) ? Integer.MAX_VALUE :
          (ignoreBlacklist) ? configFlags.getInteger(935) :
              configFlags.getInteger(1027);
      boolean scaleScreenshot = configFlags.getBoolean(1146);
      int minHeight = configFlags.getInteger(1147);
      int minWidth = configFlags.getInteger(1148);
      int maxHeight = configFlags.getInteger(1149);
      int maxWidth = configFlags.getInteger(1150);
      config = new AssistDataConfig(
          enabled, maxTextLength, maxNodeCount, maxDepth, maxBytes, scaleScreenshot, minHeight, minWidth,
          maxHeight, maxWidth, includeScreenshot);
    } else {
      Logger2.logUnexpected("AssistDataConfig", "Unsupported mode: %s", Integer.valueOf(mode));
      // Callers get null, not DISABLED, for an unsupported mode.
      config = null;
    }
    return config;
  }
}
