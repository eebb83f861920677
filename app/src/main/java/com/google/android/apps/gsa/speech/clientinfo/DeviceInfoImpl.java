/*
 * Supplies device and locale details for speech requests. The SDK version is turned into a string
 * once, in the constructor. The country code, language, display metrics and package name are read
 * again on every call, from preferences, the supplier, the window manager and the Context.
 */
package com.google.android.apps.gsa.speech.clientinfo;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.common.base.Supplier;

public class DeviceInfoImpl
  implements DeviceInfo
{
  private final String sdkVersion;
  private final Context mContext;
  private final Supplier languageSupplier;
  private final PhenotypeSettings searchSettings;
  private final AccountConfig config;

  public DeviceInfoImpl(Integer sdkInt, Context context, Supplier languageSupplier, PhenotypeSettings searchSettings, AccountConfig config)
  {
    this.sdkVersion = Integer.toString(sdkInt.intValue());
    this.mContext = context;
    this.languageSupplier = languageSupplier;
    this.searchSettings = searchSettings;
    this.config = config;
  }

  @Override
  public final String getSdkVersion()
  {
    return this.sdkVersion;
  }

  @Override
  public final String getCountryCode()
  {
    // Reads the stored preference on each call and returns null when the key has never been
    // written.
    return this.config.preferenceStore.getPreferences().getString("search_domain_country_code", null);
  }

  @Override
  public final String getLanguage()
  {
    return (String)this.languageSupplier.get();
  }

  @Override
  public final DisplayMetrics getDisplayMetrics()
  {
    // When no window service is available the method returns null instead of throwing, so callers
    // must handle a null result.
    WindowManager windowManager = (WindowManager)this.mContext.getSystemService("window");
    DisplayMetrics metrics;
    if (windowManager == null)
      metrics = null;
    else
    {
      // A fresh DisplayMetrics is filled on each call, so callers may keep or change the returned
      // object without affecting later calls.
      metrics = new DisplayMetrics();
      windowManager.getDefaultDisplay().getMetrics(metrics);
    }
    return metrics;
  }

  @Override
  public final String getDeviceName()
  {
    return android.os.Build.DEVICE;
  }

  @Override
  public final String getApplicationId()
  {
    return this.mContext.getPackageName();
  }
}
