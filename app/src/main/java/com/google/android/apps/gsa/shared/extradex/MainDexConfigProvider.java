/*
 * Builds the JarManifest that describes the main dex. Each module-map entry whose module is empty
 * becomes a FeatureEntry holding the feature name and its entry-point class, in the module map's
 * iteration order. Both maps are fetched from their providers on each get(), so every call builds
 * a new manifest, named "MAINDEX" with jar name "main_apk".
 */
package com.google.android.apps.gsa.shared.extradex;


import com.google.common.collect.ImmutableMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MainDexConfigProvider implements Factory {
  private final Provider moduleMapProvider;
  private final Provider entryPointMapProvider;

  @Override
  public final Object get() {
    ImmutableMap moduleMap = (ImmutableMap) moduleMapProvider.get();
    ImmutableMap entryPointMap = (ImmutableMap) entryPointMapProvider.get();
    List list = new ArrayList();
    Iterator iterator = moduleMap.entrySet().iterator();
    // Only features living in the main dex (empty module name) are listed.
    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry) iterator.next();
      if (((String) entry.getValue()).isEmpty()) {
        String key = (String) entry.getKey();
        // For a main-dex feature such as "audio", this gives id "audio" and its EntryPoint class;
        // a main-dex feature missing from the entry-point map throws NullPointerException below,
        // and then no manifest is returned.
        String entryPointClass = (String) entryPointMap.get(key);
        com.google.android.libraries.velour.proto.FeatureEntry featureEntry =
          new com.google.android.libraries.velour.proto.FeatureEntry();
        if (key == null) {
          throw new NullPointerException();
        } else {
          featureEntry.id = key;
          // Bits 1 and 2 of presenceBits mark id and className as set.
          featureEntry.presenceBits |= 1;
          if (entryPointClass == null) {
            throw new NullPointerException();
          } else {
            featureEntry.className = entryPointClass;
            featureEntry.presenceBits |= 2;
            list.add(featureEntry);
          }
        }
      }
    }
    com.google.android.libraries.velour.proto.JarManifest jarManifest =
      new com.google.android.libraries.velour.proto.JarManifest().setJarName("main_apk");
    if ("MAINDEX" == null) {
      throw new NullPointerException();
    } else {
      jarManifest.name = "MAINDEX";
      jarManifest.presenceBits |= 1;
      jarManifest.features = (com.google.android.libraries.velour.proto.FeatureEntry[]) list.toArray(new com.google.android.libraries.velour.proto.FeatureEntry[0]);
      return Preconditions.checkNotNull(jarManifest, "Cannot return null from a non-@Nullable @Provides method");
    }
  }

  public MainDexConfigProvider(Provider moduleMapProvider, Provider entryPointMapProvider) {
    this.moduleMapProvider = moduleMapProvider;
    this.entryPointMapProvider = entryPointMapProvider;
  }
}
