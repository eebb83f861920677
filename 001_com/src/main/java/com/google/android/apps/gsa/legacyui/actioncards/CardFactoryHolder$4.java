package com.google.android.apps.gsa.legacyui.actioncards;

import com.google.android.apps.gsa.languagepack.LanguagePackHelper;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.service.ActionsUiFactory;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.util.DeviceInfo;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.sidekick.main.entryactions.EntryActionLauncher;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.velour.ClassLoaderContext;
import com.google.common.base.Function;

/**
 * Builds the controller factory from a loaded ActionsUiFactory, resolving most holder dependencies
 * at the time of the call.
 */
class CardFactoryHolder$4 implements Function {
    CardFactoryHolder$4(CardFactoryHolder cardFactoryHolder, DeviceInfo dependency, EntryActionLauncher entryActionLauncher) {
        this.cardFactoryHolder = cardFactoryHolder;
        this.dependency = dependency;
        this.launcher = entryActionLauncher;
    }

    @Override
    public Object apply(Object obj) {
        ActionsUiFactory actionsUiFactory = (ActionsUiFactory) obj;
        // Uses the holder's context, where CardFactoryHolder$1 uses one captured at construction;
        // both are paired with the module's class loader.
        ClassLoaderContext loaderContext = new ClassLoaderContext(this.cardFactoryHolder.context, actionsUiFactory.getClass().getClassLoader());
        DeviceInfo dependency = this.dependency;
        EntryActionLauncher entryActionLauncher = this.launcher;
        TaskRunner taskRunner = (TaskRunner) this.cardFactoryHolder.taskRunnerProvider.get();
        EventLogger2 eventLogger2 = (EventLogger2) this.cardFactoryHolder.loggerProvider.get();
        // futureManager is cast to ExtraDexRegistry here as in CardFactoryHolder$5, where the same
        // registry is used to load the module.
        ExtraDexRegistry extraDexRegistry = (ExtraDexRegistry) this.cardFactoryHolder.futureManager.get();
        CardFactoryHolder cardFactoryHolder = this.cardFactoryHolder;
        // The last four dependencies go in still as Lazy. The clock is the one that the entry
        // action launcher gets (prefsProvider); clockProvider holds the executed-action store.
        return actionsUiFactory.createControllerFactory(loaderContext, dependency, entryActionLauncher, taskRunner, eventLogger2, extraDexRegistry, ((ConfigProvider) cardFactoryHolder.appConfigProvider.get()).getConfig(), (Clock) cardFactoryHolder.prefsProvider.get(), (GsaConfigFlags) cardFactoryHolder.configFlags.get(), (LanguagePackHelper) cardFactoryHolder.languagePackProvider.get(), cardFactoryHolder.actionFactoryProvider, cardFactoryHolder.cardStateProvider, cardFactoryHolder.localeProvider, cardFactoryHolder.searchBoxProvider);
    }

    final CardFactoryHolder cardFactoryHolder;

    final DeviceInfo dependency;

    final EntryActionLauncher launcher;
}
