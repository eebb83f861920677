/*
 * Declares how a dynamically loaded jar named reflection provides a service handler: a shared
 * class key built from that name, and an asynchronous load method taking the service, a non-UI
 * task runner and user preferences.
 */
package com.google.android.apps.gsa.reflection;

import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.libraries.velour.dynloader.ClassKey;
import com.google.common.util.concurrent.ListenableFuture;

public abstract interface ReflectionServiceProvider
{
  public static final ClassKey loader = DynamicHostUtils.createJarHandle("reflection", ReflectionServiceProvider.class);
  
  /**
   * The result arrives through the returned future, so callers must wait on it or add a listener.
   */
  public abstract ListenableFuture loadServiceHandler(ReflectionService service, TaskRunnerNonUi taskRunner, UserPreferences2 preferences);
}
