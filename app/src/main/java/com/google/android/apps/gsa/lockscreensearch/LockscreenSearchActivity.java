/*
 * Resumes a handed-over search session on the lock screen through a search service client and
 * shows the web view the service sends back. onCreate connects the client, starts the session from
 * the handover state and prepares an intent that retargets the session to VelvetActivity; without
 * valid handover state it finishes. SearchServiceResultHandler attaches and detaches the web view
 * through the package-private fields. onStop disconnects, keeping the session only for a
 * configuration change or a pending VelvetActivity start, and losing the screen after the first
 * focus finishes the activity.
 */
package com.google.android.apps.gsa.lockscreensearch;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.apps.gsa.search.core.starter.ActivityIntentStarter;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.search.shared.service.SearchServiceClient;
import com.google.android.apps.gsa.searchplate.SearchPlate;
import com.google.android.apps.gsa.shared.ui.CoScrollContainer;
import com.google.android.apps.gsa.shared.ui.CoScrollLayoutParams;
import com.google.android.apps.gsa.shared.ui.BaseActivity;
import com.google.android.apps.gsa.shared.util.HandoverUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.intent.IntentStarter;
import com.google.android.googlequicksearchbox.R;

public class LockscreenSearchActivity extends BaseActivity {
    private static final ClientConfig clientConfig = new ClientConfig(4398869120006L, "lockscreen-search");

    /**
     * The launching intent, retargeted to VelvetActivity with the new session id; set only on a
     * successful handover and started from onStop when startVelvetOnStop is true.
     */
    private Intent handoverIntent;
    /**
     * Set to true on the first focus gain and never cleared; it gates the finish in onPause.
     */
    private boolean hasFocus;

    private SearchServiceClient searchServiceConnection;

    /**
     * Read by SearchServiceResultHandler.setQuery, which skips it when null.
     */
    SearchPlate searchPlate;

    IntentStarter resultHandler;

    CoScrollContainer scrollContainer;

    /**
     * When true, onStop keeps the session and launches handoverIntent after disconnecting.
     */
    private boolean startVelvetOnStop;

    /**
     * The web view currently attached to scrollContainer, or null; at most one is attached at a
     * time.
     */
    View webView;

    public LockscreenSearchActivity() {
        super("LockscreenSearchActivit", 5);
    }

    public void onCreate(Bundle bundle) {
        Bundle savedState = prepareSavedInstanceState(bundle);
        handleIncomingIntent(getIntent());
        super.onCreate(savedState);
        // Show over the lock screen.
        getWindow().addFlags(524288);
        setContentView(R.layout.lockscreen_search);
        // The client is created and connected before any early finish below, so
        // onWindowFocusChanged and onStop always have one to use.
        this.searchServiceConnection = new SearchServiceClient(this, new SearchServiceCallbacks(this), new SearchServiceResultHandler(this), clientConfig);
        this.searchServiceConnection.connect();
        this.resultHandler = new ActivityIntentStarter(this, 20);
        // Restored from the prepared bundle and saved again in onSaveInstanceState.
        this.resultHandler.restoreState(savedState);
        Intent intent = getIntent();
        long handoverId;
        Bundle sessionState;
        if (intent != null && HandoverUtil.isHandoverIntent(intent)) {
            // A missing session-id extra yields 0, which is also what the error below logs if the
            // session state is null.
            handoverId = intent.getLongExtra("handover-session-id", 0);
            sessionState = HandoverUtil.getSessionState(getApplicationContext(), intent);
            if (sessionState != null) {
                // The handover id reaches the service inside the session bundle, under HandoverId.
                sessionState.putLong("HandoverId", handoverId);
                this.searchServiceConnection.startSession(sessionState, 0);
                this.scrollContainer = (CoScrollContainer)findViewById(R.id.lockscreen_search_scrollview);
                // Returning false leaves every touch unconsumed by this listener.
                this.scrollContainer.dispatchTouchListener = new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return false;
                    }
                };
                // Intent that hands the search session over to VelvetActivity.
                this.handoverIntent = intent;
                this.handoverIntent.setComponent(new ComponentName(getApplicationContext(), "com.google.android.apps.gsa.legacyui.VelvetActivity"));
                // Since handoverIntent is the incoming intent itself, this overwrites the old
                // handover id with the id of the session the client just started.
                this.handoverIntent.putExtra("handover-session-id", this.searchServiceConnection.sessionId);
                // Clearing the activity's intent leaves handoverIntent as the only reference to
                // it, so later getIntent calls return null.
                setIntent(null);
                return;
            }
            Logger2.error("LockscreenSearchActivit", "null session state bundle for handover id %d", handoverId);
        }
        // Reached for a null or non-handover intent and for a null session state.
        finish();
    }

    public void onWindowFocusChanged(boolean focused) {
        super.onWindowFocusChanged(focused);
        if (focused) {
            this.hasFocus = focused;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("WindowFocus", focused);
        // Every focus change, gained or lost, is sent to the service as extras type 2 with a
        // WindowFocus flag.
        this.searchServiceConnection.sendExtras(2, bundle);
    }

    public void onPause() {
        super.onPause();
        if (this.hasFocus && !isChangingConfigurations()) {
            finish();
        }
    }

    public void onStop() {
        super.onStop();
        if (isChangingConfigurations() || this.startVelvetOnStop) {
            // The retain flag is set before disconnect, for configuration changes or a pending
            // VelvetActivity start.
            this.searchServiceConnection.setRetainSession(true);
        } else {
            this.searchServiceConnection.setRetainSession(false);
        }
        this.searchServiceConnection.disconnect();
        // The handover intent is started only after the retain flag is set and the client has
        // disconnected.
        if (this.startVelvetOnStop) {
            startActivity(this.handoverIntent);
        }
    }

    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        this.resultHandler.onSaveInstanceState(bundle);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results of intents started through SearchServiceResultHandler.startIntents come back
        // here.
        this.resultHandler.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * No-op when nothing is attached. Expects the layout params set on attach, since they are cast
     * to CoScrollLayoutParams.
     */
    final void removeWebView() {
        if (this.webView != null) {
            View view = this.webView;
            // Hides the container before detaching; SearchServiceResultHandler makes it visible
            // again on the next attach.
            this.scrollContainer.setVisibility(4);
            CoScrollLayoutParams layoutParams = (CoScrollLayoutParams) view.getLayoutParams();
            layoutParams.setBehavior(5);
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
            this.scrollContainer.removeView(this.webView);
            // Clearing the field lets the next extras type 1 attach a new view.
            this.webView = null;
        }
    }

    public void finish() {
        // The isFinishing guard makes repeated calls, from onPause, onCreate or elsewhere, run the
        // detach and super.finish only once.
        if (!isFinishing()) {
            removeWebView();
            super.finish();
        }
    }
}
