/*
 * Decodes a URL-safe Base64 string resource into a ReleaseConfig and turns the module configs that
 * match a bundle type into builders with fixed load type, priority and presence bits.
 */
package com.google.android.apps.gsa.velour.release;

import android.content.Context;
import android.util.Base64;

import com.google.android.apps.gsa.bundled_plugins.R;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.dynamicupdate.proto.ModuleConfig;
import com.google.dynamicupdate.proto.ReleaseConfig;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.velour.module.state.proto.messages.ModuleConfigBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the release config from resources and picks the module configs that belong to a bundle
 * type.
 */
public class ReleaseConfigLoader {
  public static ReleaseConfig loadReleaseConfig(Context context) {
    try {
      byte[] configBytes =
          Base64.decode(context.getString(R.string.velour_release_config), Base64.URL_SAFE);
      return ReleaseConfig.parseFrom(configBytes);
    } catch (InvalidProtocolBufferNanoException e) {
      Logger2.logErrorFormat("AssetReleaseConfigGette", e, "Failed to extract and parse " +
          "release config from resources", new Object[0]);
      return null;
    }
  }

  public static List<ModuleConfigBuilder> getModuleConfigs(Context context, BundleType type) {
    List<ModuleConfigBuilder> queryModules = new ArrayList<>();
    ReleaseConfig releaseConfig = loadReleaseConfig(context);
    if (releaseConfig == null) {
      return queryModules;
    }
    for (ModuleConfig config : releaseConfig.moduleConfigs) {
      boolean isBundleModule = config.bundled;
      // Bundled configs are skipped for UNBUNDLED and unbundled ones for BUNDLED, while a null
      // type matches neither test and keeps every config.
      if ((isBundleModule && type == BundleType.UNBUNDLED) ||
          (!isBundleModule && type == BundleType.BUNDLED)) {
        continue;
      }
      ModuleConfigBuilder velourModule = new ModuleConfigBuilder()
              .setName(config.name)
              .setSourceId(config.source.id);
      String jarPath = config.jarPath;
      // A missing jar path throws, which aborts the whole list instead of skipping just that
      // module.
      if (jarPath == null) {
        throw new NullPointerException();
      }
      velourModule.jarPath = jarPath;
      // Each direct field assignment is paired with setting its presence bit in bitField0_.
      velourModule.bitField0_ |= 0x20;
      velourModule.loadType = 2;
      velourModule.bitField0_ |= 4;
      velourModule.priority = 1;
      velourModule.bitField0_ |= 0x100;
      // Only bundled modules get a bundle kind, and unbundled ones leave it unset.
      if (isBundleModule) {
        velourModule.setBundleKind(2);
      }
      queryModules.add(velourModule);
    }
    return queryModules;
  }
}
