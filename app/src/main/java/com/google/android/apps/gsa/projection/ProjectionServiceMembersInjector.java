/*
 * Fills ProjectionService's package-private fields from five providers and is called from its
 * onCreate. Every field except accountSupplier receives the object from get(), cast to the field's
 * type at injection time. accountSupplier instead gets a Lazy that calls its provider at most
 * once, on first use. A null instance throws NullPointerException before any field is set.
 */
package com.google.android.apps.gsa.projection;

import dagger.MembersInjector;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.speech.audio.sound.SoundManager;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Members injector for {@link ProjectionService}
 */
public final class ProjectionServiceMembersInjector implements MembersInjector {
  /**
   * The providers are held unresolved, and each injectMembers call asks them for their objects
   * again.
   */
  private final Provider extradexLoaderProvider;
  private final Provider uiTaskRunnerProvider;
  private final Provider accountSupplierProvider;
  private final Provider audioInputProvider;
  private final Provider flagsProvider;

  public ProjectionServiceMembersInjector(Provider extradexLoaderProvider,
      Provider uiTaskRunnerProvider,
      Provider accountSupplierProvider,
      Provider audioInputProvider, Provider flagsProvider) {
    this.extradexLoaderProvider = extradexLoaderProvider;
    this.uiTaskRunnerProvider = uiTaskRunnerProvider;
    this.accountSupplierProvider = accountSupplierProvider;
    this.audioInputProvider = audioInputProvider;
    this.flagsProvider = flagsProvider;
  }

  @Override
  public final void injectMembers(Object instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ProjectionService projectionService = (ProjectionService) instance;
    // extradexLoader must be set here because ProjectionService.onCreate calls unloadFeature on it
    // right after injection.
    projectionService.extradexLoader =
        (ExtraDexRegistry) this.extradexLoaderProvider.get();
    projectionService.uiTaskRunner = (TaskExecutor) this.uiTaskRunnerProvider.get();
    // Unlike the other fields, accountSupplier is built from the provider by DoubleCheck.lazy rather than
    // by get().
    projectionService.accountSupplier =
        DoubleCheck.lazy(this.accountSupplierProvider);
    projectionService.audioInput = (SoundManager) this.audioInputProvider.get();
    projectionService.flags = (GsaConfigFlags) this.flagsProvider.get();
  }
}
