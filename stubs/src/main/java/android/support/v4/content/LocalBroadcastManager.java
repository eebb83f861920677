// Stand-in for the Android support library's LocalBroadcastManager (android.support.v4.content):
// broadcasts that stay inside this process, delivered on the main thread to the receivers that
// registered a matching filter.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one list of receiver and filter pairs under its own lock. sendBroadcast picks receivers by
 * IntentFilter.match and posts their delivery to the main looper, skipping any receiver
 * unregistered by the time it runs.
 */
public final class LocalBroadcastManager {

    private static final Object LOCK = new Object();
    private static LocalBroadcastManager instance;

    private final Context appContext;
    private final Handler mainHandler;
    private final List<Registration> registrations = new ArrayList<>();

    private static final class Registration {
        final BroadcastReceiver receiver;
        final IntentFilter filter;

        Registration(BroadcastReceiver receiver, IntentFilter filter) {
            this.receiver = receiver;
            this.filter = filter;
        }
    }

    private LocalBroadcastManager(Context context) {
        this.appContext = context;
        this.mainHandler = new Handler(context.getMainLooper());
    }

    /** One manager per process, bound to the application context. */
    public static LocalBroadcastManager getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                Context app = context.getApplicationContext();
                instance = new LocalBroadcastManager(app != null ? app : context);
            }
            return instance;
        }
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (registrations) {
            registrations.add(new Registration(receiver, filter));
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (registrations) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                if (registrations.get(i).receiver == receiver) {
                    registrations.remove(i);
                }
            }
        }
    }

    /**
     * Queues the intent for every receiver whose filter matches it and returns whether any did.
     * Delivery happens on the main thread, after the call returns.
     */
    public boolean sendBroadcast(final Intent intent) {
        final List<BroadcastReceiver> targets = new ArrayList<>();
        synchronized (registrations) {
            for (Registration registration : registrations) {
                int match = registration.filter.match(intent.getAction(),
                        intent.resolveTypeIfNeeded(appContext.getContentResolver()),
                        intent.getScheme(), intent.getData(), intent.getCategories(),
                        "LocalBroadcastManager");
                // A receiver is taken once even when several of its filters match, whereas the
                // library's LocalBroadcastManager delivers the intent once per matching
                // registration.
                if (match >= 0 && !targets.contains(registration.receiver)) {
                    targets.add(registration.receiver);
                }
            }
        }
        if (targets.isEmpty()) {
            return false;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BroadcastReceiver receiver : targets) {
                    boolean stillRegistered = false;
                    synchronized (registrations) {
                        for (Registration registration : registrations) {
                            if (registration.receiver == receiver) {
                                stillRegistered = true;
                                break;
                            }
                        }
                    }
                    if (stillRegistered) {
                        receiver.onReceive(appContext, intent);
                    }
                }
            }
        });
        return true;
    }
}
