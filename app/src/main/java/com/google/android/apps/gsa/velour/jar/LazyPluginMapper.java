/*
 * Presents a PluginConfig that fetches its real mapping from VelourReleaseState only when a jar
 * name or version is first requested, then forwards every such call to that fetched config. dump
 * reports the state without forcing the fetch.
 */
package com.google.android.apps.gsa.velour.jar;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.velour.PluginConfig;

class LazyPluginMapper implements PluginConfig {
   private volatile PluginConfig delegate;
   private final Object delegateLock = new Object();
   private final VelourReleaseState releaseState;

   public LazyPluginMapper(VelourReleaseState releaseState) {
      super();
      this.releaseState = releaseState;
   }

   /**
    * Double-checked locking: the volatile read skips the lock once set, and the second check under
    * the lock keeps two racing threads from both calling getReleaseMap.
    */
   private final void ensureDelegate() {
      if (this.delegate == null) {
         synchronized (this.delegateLock) {
            if (this.delegate == null) {
               this.delegate = this.releaseState.getReleaseMap();
            }
         }
      }
   }

   @Override
   public final String getJarNameForFeature(String feature) {
      this.ensureDelegate();
      return this.delegate.getJarNameForFeature(feature);
   }

   @Override
   public final String getVersion() {
      this.ensureDelegate();
      return this.delegate.getVersion();
   }

   @Override
   public void dump(Dumper dumper) {
      dumper.dumpTitle("LazyPluginMapper");
      // Reads the field directly rather than calling ensureDelegate, so dumping never triggers
      // release initialization.
      if (this.delegate == null) {
         dumper.dumpValue(Redactable.nonSensitive("not initialized"));
      } else {
         dumper.dumpChild(this.delegate);
      }
   }
}
