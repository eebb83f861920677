/*
 * Defines what the actionsui module must supply to the search service. It holds a ClassKey made by
 * DynamicHostUtils.createJarHandle, two DynamicActivityConfig values bound to that key, and three
 * factory methods that build a CardController, a CardFactory and a ControllerFactory from services
 * the caller passes in. As a DynamicActivityFactory it also carries that parent's contract. Every
 * method takes raw dagger Lazy values, so the compiler cannot check what each one supplies, and
 * callers must keep each argument in its declared position.
 */
package com.google.android.apps.gsa.search.core.service;

import android.content.Context;

import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.languagepack.LanguagePackHelper;
import com.google.android.apps.gsa.search.core.SearchSettings;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.search.core.state.ActionUiState;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.service.ServiceClient;
import com.google.android.apps.gsa.search.shared.ui.actions.CardController;
import com.google.android.apps.gsa.search.shared.ui.actions.CardFactory;
import com.google.android.apps.gsa.search.shared.ui.actions.ControllerFactory;
import com.google.android.apps.gsa.shared.extradex.DynamicActivityConfig;
import com.google.android.apps.gsa.shared.extradex.DynamicActivityFactory;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.logger.context.LoggingContext;
import com.google.android.apps.gsa.shared.ui.UiCallbacks;
import com.google.android.apps.gsa.shared.util.DeviceInfo;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.intents.IntentLauncher;
import com.google.android.apps.gsa.sidekick.main.entryactions.EntryActionLauncher;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.velour.dynloader.ClassKey;
import dagger.Lazy;

public interface ActionsUiFactory extends DynamicActivityFactory {
    /**
     * Must stay above the two configs. They read it through the qualified name
     * ActionsUiFactory.actionsUiModule, which Java accepts even before this initializer has run,
     * so moving it below them would hand them null rather than cause a compile error.
     */
    public static final ClassKey actionsUiModule = DynamicHostUtils.createJarHandle("actionsui", ActionsUiFactory.class);
    public static final DynamicActivityConfig PERMISSIONS_ACTIVITY_CONFIG = new DynamicActivityConfig(ActionsUiFactory.actionsUiModule, "permissions", "com.google.android.apps.gsa.velour.dynamichosts.TransparentVelvetDynamicHostActivity");
    /**
     * Uses the same host activity class name as PERMISSIONS_ACTIVITY_CONFIG; only the second
     * string, "immersive-actions-activity" versus "permissions", tells the two configs apart.
     */
    public static final DynamicActivityConfig IMMERSIVE_ACTIVITY_CONFIG = new DynamicActivityConfig(ActionsUiFactory.actionsUiModule, "immersive-actions-activity", "com.google.android.apps.gsa.velour.dynamichosts.TransparentVelvetDynamicHostActivity");

    /**
     * Its two Lazy parameters, third and tenth, are told apart only by position, so swapping them
     * at a call site still compiles.
     */
    CardController createCardController(TaskRunnerUi taskRunnerUi, ActionUiState actionUiState, Lazy provider, UiCallbacks uiCallbacks, ActionData actionData, LoggingContext loggingContext, IntentLauncher intentLauncher, GsaConfigFlags gsaConfigFlags, SearchSettings searchSettings, Lazy provider2, ServiceClient serviceClient);

    /**
     * Position is the only thing that identifies the Lazy argument here.
     */
    CardFactory createCardFactory(Context context, GsaConfigFlags gsaConfigFlags, AudioSessionConfig audioSessionConfig, PreferencesWrapper preferencesWrapper, FileStore fileStore, Lazy provider);

    /**
     * The four Lazy arguments come one after another, and their order is the only thing that
     * tells them apart.
     */
    ControllerFactory createControllerFactory(Context context, DeviceInfo deviceInfo, EntryActionLauncher entryActionLauncher, TaskRunner taskRunner, EventLogger2 eventLogger2, ExtraDexRegistry extraDexRegistry, PreferencesWrapper preferencesWrapper, Clock audioEventBus, GsaConfigFlags gsaConfigFlags, LanguagePackHelper languagePackHelper, Lazy provider, Lazy provider2, Lazy provider3, Lazy provider4);
}
