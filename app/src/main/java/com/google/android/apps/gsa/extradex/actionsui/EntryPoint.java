package com.google.android.apps.gsa.extradex.actionsui;

import android.content.Context;
import android.provider.Settings;

import com.google.android.apps.gsa.extradex.actionsui.modular.ArgumentContainerView;
import com.google.android.apps.gsa.extradex.actionsui.modular.ModularActionPresenter;
import com.google.android.apps.gsa.languagepack.LanguagePackHelper;
import com.google.android.apps.gsa.languagepack.LanguagePackManager;
import com.google.android.apps.gsa.search.core.DisambiguationHandler;
import com.google.android.apps.gsa.search.core.SearchSettings;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.search.core.service.ActionsUiFactory;
import com.google.android.apps.gsa.search.core.state.ActionUiState;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.actions.modular.ModularAction;
import com.google.android.apps.gsa.search.shared.service.SearchServiceClient;
import com.google.android.apps.gsa.search.shared.service.ServiceClient;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionCard;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionPresenterHost;
import com.google.android.apps.gsa.search.shared.ui.actions.CardController;
import com.google.android.apps.gsa.search.shared.ui.actions.CardFactory;
import com.google.android.apps.gsa.search.shared.ui.actions.ControllerFactory;
import com.google.android.apps.gsa.shared.extradex.DynamicHostContext;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.logger.context.LoggingContext;
import com.google.android.apps.gsa.shared.logger.visibility.CardVisibilityLogger;
import com.google.android.apps.gsa.shared.ui.UiCallbacks;
import com.google.android.apps.gsa.shared.ui.UiController;
import com.google.android.apps.gsa.shared.util.DeviceInfo;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.intent.IntentStarter;
import com.google.android.apps.gsa.shared.util.intents.IntentLauncher;
import com.google.android.apps.gsa.sidekick.main.entryactions.EntryActionLauncher;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.velour.api.DynamicActivity;

import java.util.Locale;

import dagger.Lazy;

/**
 * The "actionsui" extra-dex feature: the action cards of the search screen. Each card of an
 * action gets a VoiceActionController over the screen's search state and service client; the
 * controller factory puts the card's presenter and view around that controller.
 */
public class EntryPoint implements ActionsUiFactory {

    /**
     * The arguments come in the order of VoiceActionController's constructor: the screen hands its
     * state bus, its content presenter, the card visibility logger, its intent starter, the
     * session's disambiguation handler and its service client under the host's names for them.
     */
    @Override
    public CardController createCardController(TaskRunnerUi taskRunnerUi, ActionUiState actionUiState, Lazy provider,
            UiCallbacks uiCallbacks, ActionData actionData, LoggingContext loggingContext, IntentLauncher intentLauncher,
            GsaConfigFlags gsaConfigFlags, SearchSettings searchSettings, Lazy provider2, ServiceClient serviceClient) {
        return new VoiceActionController(taskRunnerUi, (StateEventBus) actionUiState, provider, (UiController) uiCallbacks,
                actionData, (CardVisibilityLogger) loggingContext, (IntentStarter) intentLauncher, gsaConfigFlags,
                (DisambiguationHandler) searchSettings, provider2, (SearchServiceClient) serviceClient);
    }

    /** The host that the action cards of one screen show in. */
    @Override
    public CardFactory createCardFactory(Context context, GsaConfigFlags gsaConfigFlags,
            AudioSessionConfig audioSessionConfig, PreferencesWrapper preferencesWrapper, FileStore fileStore, Lazy provider) {
        return new CardFactory() {
        };
    }

    @Override
    public ControllerFactory createControllerFactory(final Context context, DeviceInfo deviceInfo,
            final EntryActionLauncher entryActionLauncher, final TaskRunner taskRunner, final EventLogger2 eventLogger2,
            ExtraDexRegistry extraDexRegistry, final PreferencesWrapper preferencesWrapper, final Clock clock,
            final GsaConfigFlags gsaConfigFlags, final LanguagePackHelper languagePackHelper, Lazy provider, Lazy provider2,
            Lazy provider3, Lazy provider4) {
        return new ControllerFactory() {
            /**
             * An error gets the error card with its presenter, a modular action (an alarm, a
             * reminder) the card of its arguments; the controller is the presenter's host. Other
             * actions have no card here.
             */
            @Override
            public ActionCard buildCard(VoiceAction action, CardController controller) {
                if (action instanceof ModularAction) {
                    ArgumentContainerView view = new ArgumentContainerView(context);
                    return new ActionCard(new ModularActionPresenter((VoiceActionController) controller, view), view);
                }
                if (!(action instanceof SearchError)) {
                    return null;
                }
                ErrorActionPresenter presenter = new ErrorActionPresenter((ActionPresenterHost) controller,
                        entryActionLauncher, taskRunner, eventLogger2, preferencesWrapper, clock,
                        (LanguagePackManager) languagePackHelper);
                boolean airplaneMode = Settings.Global.getInt(context.getContentResolver(),
                        Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
                ErrorCard view = new ErrorCard(context, preferencesWrapper, gsaConfigFlags,
                        Locale.getDefault().toLanguageTag(), airplaneMode);
                presenter.setActionView(view);
                return new ActionCard(presenter, view);
            }
        };
    }

    /** The permissions and immersive activities of this feature are not built here. */
    @Override
    public DynamicActivity createActivity(String name, DynamicHostContext dynamicHostContext) {
        throw new IllegalArgumentException("No dynamic activity " + name + " in actionsui");
    }
}
