package com.google.android.apps.gsa.legacyui.actioncards;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.apps.gsa.search.core.service.SearchServiceClient;
import com.google.android.apps.gsa.search.shared.actions.ParcelableVoiceAction;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.search.shared.service.NoOpSearchServiceUiCallback;
import com.google.android.apps.gsa.search.shared.service.ServiceConnectionListener;
import com.google.android.apps.gsa.shared.util.DummyParcelable;

/**
 * The legacy search screen's client of the search service, in the service's own process. The
 * screen follows the service's states (VelvetPresenter observes them); what the service hands the
 * UI directly is the intents to start, which the activity starts, the results' web view, and the
 * error that a query ended in, which the plate shows. The screen's callback hears the
 * connection once the client has reached the service.
 */
public class VelvetSearchClient extends SearchServiceClient {
    private final ServiceConnectionListener connectionCallback;
    final VelvetPresenter presenter;

    public VelvetSearchClient(Activity activity, ServiceConnectionListener connectionCallback,
            ClientConfig clientConfig, VelvetPresenter presenter, final ActivityHost host) {
        super(activity, new NoOpSearchServiceUiCallback() {
            @Override
            public void startIntents(Intent[] intents) {
                host.getIntentLauncher().startIntents(intents);
            }

            /**
             * The service hands the screen its results' web view (1) and takes it back (2); a back
             * press that nothing else took (16) leaves the screen.
             */
            @Override
            public void onExtrasReceived(int extrasType, Bundle extras) {
                if (extrasType == 1) {
                    host.attachWebView(((DummyParcelable) extras.getParcelable("WebView")).mView);
                } else if (extrasType == 2) {
                    host.detachWebView();
                } else if (extrasType == 16) {
                    host.finish();
                }
            }

            /** An error that the query ended in shows on the screen's plate, as the overlay shows it. */
            @Override
            public void onVoiceAction(ParcelableVoiceAction action) {
                if (action.voiceAction instanceof SearchError) {
                    host.getLogoManager().showError(host.getActivity().getString(
                            ((SearchError) action.voiceAction).getMessageId(2)), presenter.queryState);
                }
            }

            /** The plate shows the service's recognition states, as the overlay's plate does. */
            @Override
            public void showRecognitionState(int state) {
                host.getLogoManager().applyVisualState(state, true);
            }

            /** The searchbox's suggestions go to the screen's searchbox. */
            @Override
            public void onResponse(com.google.android.apps.gsa.searchbox.shared.data_objects.Response response) {
                ((com.google.android.apps.gsa.searchbox.client.gsa.ui.SearchboxClientUi) presenter.searchboxProvider.get())
                        .rootAdapter.cacheResponse(response);
            }
        }, clientConfig);
        this.connectionCallback = connectionCallback;
        this.presenter = presenter;
    }

    @Override
    protected void onServiceAttached() {
        // The presenters are built before the service's state reaches them.
        connectionCallback.onServiceConnected();
    }

    @Override
    public void onServiceDisconnected() {
        super.onServiceDisconnected();
        connectionCallback.onServiceDisconnected();
    }
}
