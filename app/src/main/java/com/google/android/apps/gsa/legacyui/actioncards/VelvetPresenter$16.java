/*
 * Wires the presenter to the search service once it connects, using the saved bundle captured at
 * construction. On connection it takes the service's state bus and search state. It then builds
 * and attaches the corpus selector, the search plate presenter and, unless the client config
 * disables it, the logo header presenter. Next it restores saved UI state and shows the service's
 * current query. Finally it replays the pending intent, applies the current mode and queues the
 * delayed initialisation. The order matters: queryState must be set before the plate is given its
 * query, and queryBarController must exist before applyMode, which syncs it.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.os.Bundle;
import android.view.accessibility.AccessibilityManager;

import com.google.android.apps.gsa.search.core.CorpusSource;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.search.shared.service.ServiceConnectionListener;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.ui.SearchboxCallback;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.settings.SpeechSettings;

public class VelvetPresenter$16 implements ServiceConnectionListener {
  final VelvetPresenter presenter;
  /**
   * Null on a fresh start; every restore step below checks it, so only the freshly created
   * presenters' defaults apply then.
   */
  final Bundle savedState;

  public VelvetPresenter$16(VelvetPresenter presenter, Bundle savedState) {
    this.presenter = presenter;
    this.savedState = savedState;
    }

  @Override
  public final void onServiceConnected() {
      // Until this is set, VelvetPresenter.handleBackKey returns false without handling the key.
      presenter.serviceConnected = true;
      // The state bus and search state stay null until this point, and
      // VelvetPresenter.setupFromIntent2 returns early while state is null.
      presenter.state = presenter.searchClient.getServiceContext().stateManager;
      presenter.queryState = (SearchState) presenter.state.get(SearchState.class);
      presenter.state.get(ServiceState.class);

      SearchConfigHolder componentsProvider = presenter.componentsProvider;
      CorpusBarHost corpusBar = presenter.host.getCorpusBar();
      // The corpus selector is built from the configured corpus source and the host's corpus bar,
      // then attached with the saved bundle so it can restore itself.
      presenter.contentController =
          new CorpusSelectorPresenter((CorpusSource) componentsProvider.config.get(), corpusBar);
      presenter.contentController.attach(presenter, presenter.state, savedState);

      CardFactoryHolder cardFactoryHolder = presenter.cardFactoryHolder;
      SearchPlateHost searchPlate = presenter.host.getSearchPlate();
      CorpusBarHost plateCorpusBar = presenter.host.getCorpusBar();
      presenter.queryBarController = new SearchPlatePresenter(searchPlate, plateCorpusBar,
          cardFactoryHolder.context, (SearchboxCallback) cardFactoryHolder.uiFactoryProvider.get(),
          (SpeechSettings) cardFactoryHolder.speechSettingsProvider.get(), cardFactoryHolder.speechConfig);
      // Attaching does not resume the plate, so if the activity already resumed before the service
      // connected, the missed onResume is replayed here.
      presenter.queryBarController.attach(presenter, presenter.state, savedState);
      if (presenter.resumed) {
        presenter.queryBarController.onResume();
      }

      // The logo header presenter is wired by setting its fields directly rather than through an
      // attach call, and it is marked attached by hand.
      if (!presenter.clientConfig.isLogoHeaderDisabled()) {
        CardFactoryHolder logoFactoryHolder = presenter.cardFactoryHolder;
        presenter.logoHeaderPresenter =
            new LogoHeaderPresenter((SpeechSettings) logoFactoryHolder.speechSettingsProvider.get());
        if (presenter.disableLogoTransition) {
          presenter.logoHeaderPresenter.showInstantly = true;
        }
        LogoHeaderPresenter logoHeaderPresenter = presenter.logoHeaderPresenter;
        ActivityHost host = presenter.host;
        StateEventBus state = presenter.state;
        TaskRunner taskRunner = presenter.taskRunner;
        logoHeaderPresenter.searchPlate = host;
        logoHeaderPresenter.mainContent = presenter;
        logoHeaderPresenter.stateManager = state;
        logoHeaderPresenter.uiTaskRunner = taskRunner;
        logoHeaderPresenter.viewState = SearchViewState.NONE;
        logoHeaderPresenter.mAttached = true;
        // Missing keys fall back to these defaults: no doodle, dots shown, commit id 0 and mic
        // inactive.
        if (savedState != null) {
          logoHeaderPresenter.hasDoodle =
              savedState.getBoolean("velvet:logo_header_presenter:should_show_doodle");
          logoHeaderPresenter.showLogoOnEmptyQuery =
              savedState.getBoolean("velvet:logo_header_presenter:should_show_dots", true);
          logoHeaderPresenter.lastCommitId =
              savedState.getLong("velvet:logo_header_presenter:voice_query_commit_id", 0L);
          logoHeaderPresenter.microphoneActive =
              savedState.getBoolean("velvet:logo_header_presenter:is_magic_mic_enabled", false);
          // The header's expanded state is applied only when the key was saved, so an older bundle
          // without it keeps the presenter's own default.
          if (savedState.containsKey("velvet:logo_header_presenter:show_logo_header")) {
            logoHeaderPresenter.logoHeaderShown =
                savedState.getBoolean("velvet:logo_header_presenter:show_logo_header");
            logoHeaderPresenter.ensureLogoHeader().setLogoExpanded(logoHeaderPresenter.logoHeaderShown, true);
          }
        }
        // The status bar transition exists only when the logo header is enabled, and
        // VelvetPresenter.onStateChanged checks for null before using it.
        if (presenter.logoHeaderEnabled) {
          presenter.logoTransition =
            new StatusBarPresenter(presenter, presenter.logoHeaderPresenter);
        }
        if (presenter.resumed) {
          presenter.logoHeaderPresenter.onResume();
        }
      }

      SearchPlatePresenter queryBarController = presenter.queryBarController;
      Query query = presenter.queryState.currentQuery;
      // The plate starts from whatever query the service state already holds, which may be a
      // restored or still-running query.
      queryBarController.setQuery(query);

      if (savedState != null) {
        AccessibilityManager accessibilityManager = presenter.getAccessibilityManager();
        // The query-corrector progress bar is used only when the saved flag is true and
        // accessibility is unavailable or off. For example, a saved true with accessibility
        // enabled installs the simple controller.
        presenter.updateProgressBar(
            savedState.getBoolean("search:query_corrector_v2", false)
            && (accessibilityManager == null || !accessibilityManager.isEnabled()));
        // The back presenter is restored before the front one, and each gets the whole saved
        // bundle. A missing name with no current presenter makes switchPresenter return at once.
        presenter.switchPresenter(false, savedState.getString("velvet:velvet_presenter:back", null),
                        savedState);
        presenter.switchPresenter(true, savedState.getString("velvet:velvet_presenter:front", null),
                        savedState);
      }

      presenter.host.onPresentersReady();

      // With false, this acts only if the presenter is already resumed.
      presenter.setupFromIntent2(false);
      // Passing currentMode as the old mode makes applyMode treat a NONE mode as a reset.
      presenter.applyMode(presenter.currentMode, presenter.state);
      // The rest of the start-up work is put off until the UI thread is idle.
      presenter.taskRunner.runUiTaskOnIdle(presenter.delayedInitialise);
    }

  @Override
  public final void onServiceDisconnected() {
    }
}
