package com.google.android.apps.gsa.search.core.service;

import android.os.IBinder;

class ActiveRequestDeathRecipient implements IBinder.DeathRecipient {
    final ActiveRequest activeRequest;

    ActiveRequestDeathRecipient(ActiveRequest activeRequest) {
        this.activeRequest = activeRequest;
    }

    // The client process went away, so the service drops this request.
    @Override
    public void binderDied() {
        // This runs on a binder thread, not on the service's task path. Both disconnect flags are
        // true.
        activeRequest.searchService.disconnectClient(activeRequest, true, true);
    }
}
