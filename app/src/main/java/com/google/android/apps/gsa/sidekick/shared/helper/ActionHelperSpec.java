package com.google.android.apps.gsa.sidekick.shared.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;

/**
 * Launches the intents of card actions. Once the search UI has set uiHelper, intents go through
 * it; before that they start from the given context.
 */
public class ActionHelperSpec {
    /** Set by the search UI's component; it starts activities on the UI's behalf. */
    public IntentDispatcher uiHelper;

    final TaskRunnerUi taskRunner;
    final WorkDataConnection workDataConnection;
    /** Whether requests to the map front end are sent on to the maps app. */
    final boolean redirectMfeRequests;

    public ActionHelperSpec() {
        this(null, null, false);
    }

    public ActionHelperSpec(TaskRunnerUi taskRunner, WorkDataConnection workDataConnection, boolean redirectMfeRequests) {
        this.taskRunner = taskRunner;
        this.workDataConnection = workDataConnection;
        this.redirectMfeRequests = redirectMfeRequests;
    }

    /** Returns false when no activity handles the intent. */
    public boolean launchIntent(Context context, Intent intent) {
        if (this.uiHelper != null) {
            this.uiHelper.dispatch(new Intent[]{intent});
            return true;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger2.warn("ActionHelperSpec", "No activity for %s", intent);
            return false;
        }
    }

    /** Starts the intent's activity from the context; the same as launchIntent. */
    public boolean start(Context context, Intent intent) {
        return launchIntent(context, intent);
    }

    /**
     * Starts the intent's activity, in a new task, from a service: only the search UI's
     * dispatcher can do that, so without one nothing starts and false is returned.
     */
    public boolean startFromService(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (this.uiHelper == null) {
            Logger2.warn("ActionHelperSpec", "No UI to start %s from a service", intent);
            return false;
        }
        this.uiHelper.dispatch(new Intent[]{intent});
        return true;
    }

    /**
     * Opens the URI in the app that handles it. With browserOnly set only a browsable target is
     * picked; with newTask the activity starts in a task of its own. Returns false when nothing
     * handles the URI. The card's listener is handed on for the card that asked.
     */
    public boolean openUri(Context context, Uri uri, CardActionListener cardActionListener, boolean browserOnly, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (browserOnly) {
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return launchIntent(context, intent);
    }

    /**
     * Offers the fix for a Google Play services error, named as GooglePlayServicesUtil names it:
     * the store page of Play services, to install, update or enable it.
     */
    public void resolveError(Activity activity, String errorName) {
        Logger2.warn("ActionHelperSpec", "Play services error %s", errorName);
        launchIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms")));
    }
}
