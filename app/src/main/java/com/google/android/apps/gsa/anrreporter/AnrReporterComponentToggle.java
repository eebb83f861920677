/*
 * Keeps the AnrReporter receiver's enabled state in step with config flag 964. On every flags
 * change it sets the component's enabled setting to one of two state values chosen by that flag,
 * ignoring the boolean argument.
 */
package com.google.android.apps.gsa.anrreporter;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.google.android.apps.gsa.search.core.config.ConfigFlagsListener;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;

/**
 * Enables/disables AnrReporter depending on ConfigFlag value.
 */
public class AnrReporterComponentToggle implements ConfigFlagsListener {
  private final String mPackageName;
  private final PackageManager mPackageManager;

  public AnrReporterComponentToggle(String packageName, PackageManager packageManager) {
    this.mPackageName = packageName;
    this.mPackageManager = packageManager;
  }

  @Override
  public final void onFlagsChanged(GsaConfigFlags flags, boolean z) {
    // Also runs when flag 964 has not changed, setting the same state again.
    this.mPackageManager.setComponentEnabledSetting(new ComponentName(this.mPackageName, "com.google.android.apps.gsa.anrreporter.AnrReporter"), flags.getBoolean(964) ? 1 : 2, 1);
  }
}
