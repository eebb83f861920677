/*
 * Shows the search overlay over the lock screen to continue a search session handed over in the
 * launching intent. onCreate injects the dependencies, builds the overlay from them and makes the
 * overlay's view the content. onPostCreate then either restores the overlay from saved state or
 * starts the handover, and it finishes at once for a non-handover intent. Later lifecycle calls
 * are forwarded to the overlay.
 */
package com.google.android.apps.gsa.lockscreenentry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.search.shared.overlay.OverlayCallback;
import com.google.android.apps.gsa.search.shared.overlay.SearchOverlay;
import com.google.android.apps.gsa.search.shared.overlay.SearchOverlayBuilder;
import com.google.android.apps.gsa.search.shared.overlay.VoiceOverlayLogger;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.logger.LoggingContexts;
import com.google.android.apps.gsa.shared.ui.BaseActivity;
import com.google.android.apps.gsa.shared.util.HandoverUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class LockscreenEntryActivity extends BaseActivity {

    /**
     * Set by LockscreenEntryActivityMembersInjector during onCreate, as are executor, logger and
     * context; all four must be set before the overlay is built.
     */
    WorkDataConnection multiUserManager;
    TaskExecutor executor;
    EventLogger2 logger;
    Context context;
    /**
     * Shared by every instance and passed unchanged to each overlay built in onCreate.
     */
    private static final ClientConfig clientConfig = new ClientConfig(562037250, 16, "lockscreen-entry");
    private SearchOverlay overlay;
    OverlayCallback finishCallback;
    /**
     * Set to true on the first focus gain and never reset, so onPause closes nothing until the
     * window has been focused once.
     */
    private boolean hasFocus;

    public LockscreenEntryActivity() {
        super("LockscreenEntryActivity", 4);
    }

    public void onCreate(Bundle bundle) {
        Bundle savedState = prepareSavedInstanceState(bundle);
        handleIncomingIntent(getIntent());
        super.onCreate(savedState);
        // Show over the lock screen and turn the screen on.
        getWindow().addFlags(2621440);
        // Injection must run before the builder below, which reads context, executor, logger and
        // multiUserManager; without it those fields are still null.
        ComponentLocator.get(getApplicationContext(), ActivityInjector.class).inject(this);
        this.overlay = new SearchOverlayBuilder(this.context, "android-lockscreen", "lockscreen-entry", clientConfig, this.executor, this.logger, this.multiUserManager).build();
        // Kept in a field and added to the overlay, so the overlay can finish this activity
        // through ActivityFinisher.
        this.finishCallback = new ActivityFinisher(this);
        this.overlay.addCallback(this.finishCallback);
        this.overlay.setCallbacks(new VoiceOverlayLogger(this.executor, LoggingContexts.fromActivity(this)));
        setContentView(this.overlay.getOverlayView(), new ViewGroup.LayoutParams(-1, -1));
    }

    public void onPostCreate(Bundle bundle) {
        Bundle savedState = prepareSavedInstanceState(bundle);
        super.onPostCreate(savedState);
        boolean restoring = savedState != null;
        // Only handover intents are accepted; anything else, including a null intent, finishes the
        // activity before the overlay is restored or started.
        if (!(getIntent() != null && HandoverUtil.isHandoverIntent(getIntent()))) {
            Logger2.warn("LockscreenEntryActivity", "expect handover intent");
            finish();
            return;
        }
        // A non-null prepared bundle means the activity is being recreated, so the overlay is
        // restored from it and startHandover is skipped.
        if (restoring) {
            this.overlay.onPostCreate(savedState);
        } else {
            getIntent().getLongExtra("handover-session-id", 0);
            // A missing session-id extra yields 0.
            this.overlay.startHandover(getIntent().getLongExtra("handover-session-id", 0));
        }
    }

    protected void onResume() {
        super.onResume();
        this.overlay.onResume();
    }

    public void onWindowFocusChanged(boolean focused) {
        super.onWindowFocusChanged(focused);
        this.overlay.onWindowFocusChanged(focused);
        if (focused) {
            this.hasFocus = focused;
        }
    }

    public void onPause() {
        super.onPause();
        boolean isChangingConfigurations = isChangingConfigurations();
        // Pauses before the first focus gain are ignored. After it, a configuration change only
        // pauses the overlay, while any other pause dismisses it and finishes.
        if (this.hasFocus) {
            if (isChangingConfigurations) {
                this.overlay.onPause(true);
            } else {
                closeOverlay();
            }
        }
    }

    public void onBackPressed() {
        closeOverlay();
        // android.R.anim.fade_out
        overridePendingTransition(0, 17432577);
    }

    /**
     * Shared by onPause and onBackPressed: dismisses the overlay, then finishes the activity.
     */
    private final void closeOverlay() {
        this.overlay.dismissIfStarted();
        finish();
    }

    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        this.overlay.onSaveInstanceState(bundle);
    }

    public void onDestroy() {
        super.onDestroy();
        // Tells the overlay whether this destroy is part of a configuration-change recreation.
        this.overlay.onDestroy(isChangingConfigurations());
    }

    protected void onNewIntent(Intent intent) {
        handleIncomingIntent(intent);
        super.onNewIntent(intent);
    }

    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        // The overlay's state is written after the base activity's dump, under its own title and
        // at the caller's prefix.
        Dumper dumper = Dumper.create(0);
        dumper.dumpTitle("LockscreenEntryActivity");
        dumper.dumpChild(this.overlay);
        dumper.printTo(writer, prefix);
    }
}
