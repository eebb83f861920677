package com.google.android.apps.gsa.legacyui.actioncards;

import com.google.android.apps.gsa.search.core.SearchSettings;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.service.ActionsUiFactory;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.service.ServiceClient;
import com.google.android.apps.gsa.shared.logger.source.LogSource;
import com.google.android.apps.gsa.shared.ui.MainContentPresenter;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.common.base.Function;

import dagger.Lazy;

/**
 * Builds a card controller from a loaded ActionsUiFactory, combining per-call arguments captured
 * at construction with dependencies taken from the holder.
 */
class CardFactoryHolder$2 implements Function {
    CardFactoryHolder$2(CardFactoryHolder cardFactoryHolder, StateEventBus stateEventBus, MainContentPresenter uiContainer, ActionData actionData, IntentDispatcher intentDispatcher, ServiceClient callback) {
        this.cardFactoryHolder = cardFactoryHolder;
        this.eventBus = stateEventBus;
        this.uiContainer = uiContainer;
        this.actionData = actionData;
        this.intentDispatcher = intentDispatcher;
        this.callback = callback;
    }

    @Override
    public Object apply(Object obj) {
        ActionsUiFactory actionsUiFactory = (ActionsUiFactory) obj;
        // The same taskRunnerProvider is cast to TaskRunner in CardFactoryHolder$4, so its value
        // must implement both types or one of the casts throws ClassCastException.
        TaskRunnerUi taskRunnerUi = (TaskRunnerUi) this.cardFactoryHolder.taskRunnerProvider.get();
        StateEventBus stateEventBus = this.eventBus;
        // A fresh wrapper per apply; the session stats are only fetched when the controller calls
        // get on it.
        Lazy searchSessionSupplier = this.cardFactoryHolder.getSearchSessionSupplier();
        MainContentPresenter uiContainer = this.uiContainer;
        ActionData actionData = this.actionData;
        IntentDispatcher intentDispatcher = this.intentDispatcher;
        GsaConfigFlags gsaConfigFlags = (GsaConfigFlags) this.cardFactoryHolder.configFlags.get();
        SearchSettings searchSession = (SearchSettings) this.cardFactoryHolder.sessionProvider.get();
        CardFactoryHolder cardFactoryHolder = this.cardFactoryHolder;
        // suggestionSource is passed unresolved, and the log source is always CARD_CONTROLLER.
        return actionsUiFactory.createCardController(taskRunnerUi, stateEventBus, searchSessionSupplier, uiContainer, actionData, LogSource.CARD_CONTROLLER, intentDispatcher, gsaConfigFlags, searchSession, cardFactoryHolder.suggestionSource, this.callback);
    }

    final CardFactoryHolder cardFactoryHolder;

    final StateEventBus eventBus;

    final MainContentPresenter uiContainer;

    final ActionData actionData;

    final IntentDispatcher intentDispatcher;

    final ServiceClient callback;
}
