/*
 * Service worker that holds the conversation service, conversation state and service state
 * supplied by its factory. When config flag 1024 is false, the constructor immediately calls
 * onStateChanged with a StateEvent built from a fixed flag mask, which is the same entry point
 * later state changes use.
 */
package com.google.android.apps.gsa.extradex.conversation;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.service.ConversationService;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.ConversationState;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.core.state.StateEvent;

/**
 * A ServiceWorker for managing conversation features.
 */
public class ConversationWorker extends ServiceWorker {

  private final ConversationState conversationState;
  private final ConversationService conversationService;
  private final ServiceState conversationHistory;

  public ConversationWorker(ConversationService conversationService,
      ConversationState conversationState, ServiceState conversationHistory,
      GsaConfigFlags configFlags) {
    super(44);

    this.conversationState = conversationState;
    this.conversationService = conversationService;
    this.conversationHistory = conversationHistory;

    if (!configFlags.getBoolean(1024)) {
      // The event is built here rather than received, so this first pass runs without any outside
      // state change.
      onStateChanged(new StateEvent(562949953421311L));
    }
  }

  public void onStateChanged(StateEvent state) {
  }
}
