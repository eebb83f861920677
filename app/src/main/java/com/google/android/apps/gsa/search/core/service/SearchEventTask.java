/*
 * Dispatches one ServiceEvent. An event carrying an activeRequest makes that request the config's
 * active client. Any other event goes to handleEvent as an id and a Bundle; its activeRequest is
 * never read.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.shared.service.ServiceEvent;

class SearchEventTask extends SearchServiceTask {
    final ActiveRequest activeRequest;
    final ServiceEvent event;

    SearchEventTask(ActiveRequest clientSession, ActiveRequest currentClient, ServiceEvent serviceEvent) {
        super(currentClient);
        activeRequest = clientSession;
        event = serviceEvent;
    }

    @Override
    public void execute() {
        if (event.activeRequest != null) {
            config.setActiveClient(event.activeRequest);
        } else {
            config.handleEvent(event.eventId, event.eventData);
        }
    }
}
