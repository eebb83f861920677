package com.google.android.libraries.reminders.view;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.reminders.model.Task;

/**
 * A reminders fragment: its activity is its {@link Provider}, and it keeps a Play services client
 * for the provider's account, connected while the fragment is started.
 */
public abstract class BaseRemindersFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks {

    /** What the hosting activity gives and handles. */
    public interface Provider {
        String getAccountName();

        RemindersListConfig getListConfig();

        void openTask(Task task);

        void onAddReminderClicked();

        void onNavigationClicked();
    }

    public Provider provider;

    public GoogleApiClient apiClient;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        provider = (Provider) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(getActivity())
                .addApi(com.google.android.gms.reminders.Reminders.API)
                .addConnectionCallbacks(this)
                .setAccountName(provider.getAccountName())
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();
        apiClient.connect();
    }

    @Override
    public void onStop() {
        apiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }
}
