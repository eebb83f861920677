/*
 * Describes what the dynamically loaded projectedmode jar supplies: a factory for the demand
 * projection controller and one for the car activity service. The static loader key is the handle
 * ProjectionService passes to ExtraDexRegistry to unload, fetch or await that jar's module.
 */
package com.google.android.apps.gsa.projection;

import android.app.Service;
import android.content.Context;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.speech.audio.sound.SoundManager;
import com.google.android.libraries.velour.dynloader.ClassKey;
import dagger.Lazy;

public interface ProjectedModeModule {

  public static final ClassKey loader =
      DynamicHostUtils.createJarHandle("projectedmode", ProjectedModeModule.class);

  DemandProjectionController createDemandProjectionController(
      Context context,
      TaskExecutor uiTaskRunner,
      Lazy accountSupplier,
      SoundManager audioInput,
      GsaConfigFlags flags);

  Service createSearchCarActivityService();
}
