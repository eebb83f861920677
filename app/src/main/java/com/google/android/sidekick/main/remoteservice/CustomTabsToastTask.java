/*
 * Builds a named UI task that, when run, shows one long toast through the service's application
 * context; the stub is held only to reach that context.
 */
package com.google.android.sidekick.main.remoteservice;

import android.widget.Toast;

import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.googlequicksearchbox.R;

/** Shows the service's toast R.string.toast_custom_tabs_first_run_experience on the UI thread. */
final class CustomTabsToastTask extends NamedUiRunnable {
    private final RemoteServiceStub stub;

    CustomTabsToastTask(RemoteServiceStub stub, String name) {
        super(name);
        this.stub = stub;
    }

    @Override
    public void run() {
        Toast.makeText(this.stub.service.getApplicationContext(), R.string.toast_custom_tabs_first_run_experience, Toast.LENGTH_LONG).show();
    }
}
