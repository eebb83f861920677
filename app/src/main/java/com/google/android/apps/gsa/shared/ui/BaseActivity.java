package com.google.android.apps.gsa.shared.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Base of the app's activities: keeps the tag and the numeric id that each subclass passes in,
 * and calls {@link #onFirstDraw()} once, just before the window's first frame is drawn.
 */
public abstract class BaseActivity extends Activity {
    protected final String tag;
    protected final int activityId;
    private boolean firstDrawDone;

    protected BaseActivity(String tag, int activityId) {
        this.tag = tag;
        this.activityId = activityId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewTreeObserver observer = decorView.getViewTreeObserver();
                if (observer.isAlive()) {
                    observer.removeOnPreDrawListener(this);
                }
                if (!firstDrawDone) {
                    firstDrawDone = true;
                    onFirstDraw();
                }
                return true;
            }
        });
    }

    /**
     * Called before super.onCreate: the saved state gets this app's class loader, so the
     * parcelables that the activity saved can be read back.
     */
    protected Bundle prepareSavedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.setClassLoader(getClassLoader());
        }
        return savedInstanceState;
    }

    /**
     * Makes the given intent the activity's current one, with this app's class loader for its
     * extras, so later getIntent() calls see it.
     */
    protected void handleIncomingIntent(Intent intent) {
        if (intent != null) {
            intent.setExtrasClassLoader(getClassLoader());
            setIntent(intent);
        }
    }

    /** Runs once per activity instance, before its first frame is drawn. */
    protected void onFirstDraw() {
    }
}
