package com.google.android.apps.gsa.extradex.projectedmode;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.googlequicksearchbox.R;

/**
 * The car screen of voice search that SearchCarActivityService hosts: it shows the projected search
 * plate, tells the car that a voice session is active while the plate is up, and closes when the
 * plate finishes or navigates forward, or when the car disconnects.
 */
public class SearchCarActivity extends Activity implements ProjectedSearchListener, ActionState {
    ProjectedSearchOverlay overlay;
    Component component;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overlay = (ProjectedSearchOverlay) getLayoutInflater().inflate(R.layout.projected_search_overlay, null);
        setContentView(this.overlay);
        this.overlay.setListener(this);
        this.component = new Component(this, this);
    }

    @Override
    protected void onDestroy() {
        this.component.reportVoiceSessionChange(false);
        this.component.releaseMessageManager();
        this.component.apiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void finish(boolean create) {
        finish();
    }

    @Override
    public void onNavigateForward() {
        finish();
    }

    @Override
    public void onCarConnected() {
        this.component.reportVoiceSessionChange(true);
    }

    @Override
    public void onCarDisconnected() {
        finish();
    }
}
