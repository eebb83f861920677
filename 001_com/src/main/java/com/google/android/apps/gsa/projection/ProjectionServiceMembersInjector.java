package com.google.android.apps.gsa.projection;

import a.b_2;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.speech.audio.sound.SoundManager;

/**
 * Members injector for {@link ProjectionService}
 */
public final class ProjectionServiceMembersInjector implements b_2 {
  /**
   * Each provider fills the ProjectionService field whose name it starts with.
   */
  private final d.a.a_2 extradexLoaderProvider;
  private final d.a.a_2 uiTaskRunnerProvider;
  private final d.a.a_2 accountSupplierProvider;
  private final d.a.a_2 audioInputProvider;
  private final d.a.a_2 flagsProvider;

  public ProjectionServiceMembersInjector(d.a.a_2 extradexLoaderProvider,
      d.a.a_2 uiTaskRunnerProvider,
      d.a.a_2 accountSupplierProvider,
      d.a.a_2 audioInputProvider, d.a.a_2 flagsProvider) {
    this.extradexLoaderProvider = extradexLoaderProvider;
    this.uiTaskRunnerProvider = uiTaskRunnerProvider;
    this.accountSupplierProvider = accountSupplierProvider;
    this.audioInputProvider = audioInputProvider;
    this.flagsProvider = flagsProvider;
  }

  @Override
  public final void an(Object instance) {
    // A null instance fails here, before the cast, as in the other members injectors.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ProjectionService projectionService = (ProjectionService) instance;
    projectionService.extradexLoader =
        (ExtraDexRegistry) this.extradexLoaderProvider.get();
    projectionService.uiTaskRunner = (TaskExecutor) this.uiTaskRunnerProvider.get();
    // Unlike the other fields, accountSupplier is built from the provider by a.a.c_2.d rather than
    // by get().
    projectionService.accountSupplier =
        a.a.c_2.d(this.accountSupplierProvider);
    projectionService.audioInput = (SoundManager) this.audioInputProvider.get();
    projectionService.flags = (GsaConfigFlags) this.flagsProvider.get();
  }
}
