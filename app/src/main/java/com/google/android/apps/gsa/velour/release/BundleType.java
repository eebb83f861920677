/*
 * Selects whether ReleaseConfigLoader keeps bundled or unbundled module configs.
 */
package com.google.android.apps.gsa.velour.release;

public enum BundleType {
  BUNDLED,
  UNBUNDLED;
}
