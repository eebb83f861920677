/*
 * A named UI task that shows one long toast on the service's application context when run; the
 * stub serves only to reach that context.
 */
package com.google.android.sidekick.main.remoteservice;

import android.widget.Toast;

import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.googlequicksearchbox.R;

/** Shows the service's toast R.string.now_image_viewer_error on the UI thread. */
final class ViewerErrorToastTask extends NamedUiRunnable {
    private final RemoteServiceStub stub;

    ViewerErrorToastTask(RemoteServiceStub stub, String name) {
        super(name);
        this.stub = stub;
    }

    @Override
    public void run() {
        Toast.makeText(this.stub.service.getApplicationContext(), R.string.now_image_viewer_error, Toast.LENGTH_LONG).show();
    }
}
