/*
 * Declares the entry points of the dynamically loaded "assist" module. It holds a jar handle for
 * the module and the activity and provider descriptors built on that handle. It also declares
 * factory methods that hand back runnables, an opt-in manager internal and a selection UI. Because
 * it extends both the activity-factory and provider-creator contracts, one implementation serves
 * all of these roles.
 */
package com.google.android.apps.gsa.assist;

import com.google.common.util.concurrent.SettableFuture;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.shared.extradex.DynamicActivityConfig;
import com.google.android.apps.gsa.shared.extradex.DynamicActivityFactory;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.extradex.DynamicProviderId;
import com.google.android.apps.gsa.shared.extradex.ExtraDexProviderCreator;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.libraries.velour.dynloader.ClassKey;
import dagger.Lazy;

/**
 * Definition of the assist functions within the dynamically loaded "assist" module.
 */
public interface AssistDex extends DynamicActivityFactory, ExtraDexProviderCreator {
  /**
   * Handle for the "assist" jar; it must stay above the descriptors below, whose static
   * initializers read it.
   */
  public static final ClassKey velourModule = DynamicHostUtils.createJarHandle("assist", AssistDex.class);
  /**
   * Each descriptor pairs the module handle, a name inside the module and the fully qualified host
   * activity; this one uses the themed host, while the back-stack and opt-in descriptors use the
   * transparent host.
   */
  public static final DynamicActivityConfig screenshotShareActivity =
      new DynamicActivityConfig(velourModule, "ScreenshotShareActivity",
          "com.google.android.apps.gsa.velour.dynamichosts.VelvetThemedDynamicHostActivity");
  public static final DynamicActivityConfig assistBackStackActivity =
      new DynamicActivityConfig(velourModule, "assist-back-stack",
          "com.google.android.apps.gsa.velour.dynamichosts.TransparentVelvetDynamicHostActivity");
  public static final DynamicActivityConfig assistOptInActivity =
      new DynamicActivityConfig(velourModule, "assist-opt-in",
          "com.google.android.apps.gsa.velour.dynamichosts.TransparentVelvetDynamicHostActivity");
  /**
   * Names the screenshot provider class inside the same module, so it is resolved through the same
   * jar handle.
   */
  final DynamicProviderId screenshotProvider = new DynamicProviderId(velourModule,
      "com.google.android.apps.gsa.assist.ScreenshotProvider");

  NamedRunnable processAssistData(Bundle assistData, Parcelable structuredData, Parcelable unstructuredData, Context context, AssistDataManager dataManager, ScreenshotManagerShim screenshotManager, AssistClientTraceEventManager traceEventManager, @AssistUtils.AssistLayerMode int layerVersion, TaskRunnerNonUi nonUiTaskRunner);

  NamedRunnable requestAnalysis(Context context, ScreenshotManagerShim screenshotManager, AssistDataManager dataManager, SettableFuture deferredDocResponse);

  ScreenAssistOptInManager.Internal getOptInManagerInternal(AccountProvider accountProvider, PreferencesWrapper preferences, FlagReader flagReader, GsaConfigFlags gservices, Lazy assistQuery);

  SelectionLayerUi getSelectionUi(Context servicesContext, View rootView, View assistLayer);
}
