package com.google.android.apps.gsa.shared.util.intent;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts intents from a context, after the registered interceptors had their look (none of them
 * starts the intent itself, so it is started either way). A plain
 * context can deliver no results, so the for-result starts report false here; the activity
 * starter (search.core.starter.ActivityIntentStarter) adds them.
 */
public class IntentStarter implements IntentDispatcher, InterceptorRegistry {
    private final Context context;
    private final List<IntentInterceptor> interceptors = new CopyOnWriteArrayList<>();

    public IntentStarter(Context context) {
        this.context = context;
    }

    @Override
    public void register(IntentInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    @Override
    public void unregister(IntentInterceptor interceptor) {
        interceptors.remove(interceptor);
    }

    /** Lets the interceptors see the intent (they log it or show a notice); whether one acted on it. */
    protected final boolean intercepted(Intent intent) {
        for (IntentInterceptor interceptor : interceptors) {
            if (interceptor.intercept(intent)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean startIntents(Intent... intents) {
        return start(intents);
    }

    /**
     * Starts the intents from the context, after the interceptors saw a single one. A subclass
     * that routes startIntents elsewhere still starts an intent itself through startIntent.
     */
    private boolean start(Intent[] intents) {
        if (intents.length == 1) {
            intercepted(intents[0]);
        }
        if (!(context instanceof Activity)) {
            for (Intent intent : intents) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        try {
            if (intents.length == 1) {
                context.startActivity(intents[0]);
            } else {
                context.startActivities(intents);
            }
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w("IntentStarter", "No activity started for " + intents[0], e);
            return false;
        }
    }

    /** Starts the intents as one task stack, the last on top (the form the action cards call). */
    public boolean startActivities(Intent[] intents) {
        return startIntents(intents);
    }

    /** Starts one intent from the context. */
    /** Starts one activity; the same as startIntent. */
    public boolean startActivity(Intent intent) {
        return startIntent(intent);
    }

    public boolean startIntent(Intent intent) {
        return start(new Intent[] {intent});
    }

    @Override
    public boolean startActivityForResult(Intent intent, IntentCallback callback) {
        return false;
    }

    @Override
    public boolean startIntentSenderForResult(IntentSender intentSender, IntentCallback callback) {
        return false;
    }

    /** Hands an activity result to its callback; a plain context has none. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Saves what the starter needs after its activity is recreated. */
    public void onSaveInstanceState(Bundle outState) {
    }

    /** Takes back what onSaveInstanceState saved. */
    public void restoreState(Bundle savedState) {
    }
}
