/*
 * Funnels kato scheduling intents to the module's RequestScheduleEvaluator when config flag 571 is
 * on. Intents arrive from requestReset, from ScreenOnReceiver, or through ContextManagerReceiver,
 * which copies fence transition broadcasts into a service start. After the evaluator has seen an
 * intent, reset and unregister actions are also applied to the scheduled task manager.
 */
package com.google.android.apps.gsa.sidekick.main.kato;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.service.Component;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;

public class RequestScheduleEvaluatorService extends Component {
    public static String RESTART_EXTRA = "restart";
    GsaConfigFlags configFlags;
    ExtraDexRegistry moduleLoader;

    public RequestScheduleEvaluatorService() {
        super("RequestScheduleEvalSvc");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ComponentLocator.get(getApplicationContext(), PreferenceChangeListener.class).inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            Logger2.warn("RequestScheduleEvalSvc", "Unexpected null intent");
        } else if (this.configFlags.getBoolean(571)) {
            try {
                ((KatoModule) this.moduleLoader.getFeatureSync(KatoModule.MODULE_KEY)).getRequestScheduleEvaluator(getApplicationContext()).onHandleIntent(intent);
                // Reached only after the evaluator returns without throwing, and a
                // StorageException from either module lookup skips the rest and is logged. For
                // example, ACTION_RESET is evaluated first and then triggers reset(); other
                // actions, screen-on included, stop after evaluation.
                if (intent.getAction() != null) {
                    if (!intent.getAction().equals("com.google.android.apps.gsa.kato.ACTION_RESET")) {
                        if (intent.getAction().equals("com.google.android.apps.gsa.kato.ACTION_UNREGISTER")) {
                            getScheduledTaskManager2().unregister();
                        }
                    } else {
                        getScheduledTaskManager2().reset();
                    }
                }
            } catch (StorageException e) {
                Logger2.error("RequestScheduleEvalSvc", e, "Failed to load Kato extradex, disk full", new Object[0]);
            }
        }
    }

    /**
     * Looks the module up again on each call rather than caching it.
     */
    private final ExpirableCardBase getScheduledTaskManager2() throws StorageException {
        return ((KatoModule) this.moduleLoader.getFeatureSync(KatoModule.MODULE_KEY)).getScheduledTaskManager(getApplicationContext());
    }

    public static class ContextManagerReceiver extends WakefulBroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The copy keeps the broadcast's action, data and extras while targeting the service
            // explicitly; any other action is only logged.
            if (intent.getAction().equals("com.google.android.apps.gsa.kato.ACTION_CONTEXT_FENCE_TRANSITION")) {
                Intent neededIntent = new Intent(intent);
                neededIntent.setClass(context, RequestScheduleEvaluatorService.class);
                context.startService(neededIntent);
                return;
            }
            Logger2.warn("RequestScheduleEvalSvc", "Unrecognized intent action %s", intent.getAction());
        }
    }

    /**
     * The restart flag travels as a boolean extra under RESTART_EXTRA. The service's handler does
     * not read it itself but passes the whole intent on to the evaluator.
     */
    public static void requestReset(Context context, GsaConfigFlags flags, boolean restart) {
        if (flags.getBoolean(571)) {
            Intent intent = new Intent("com.google.android.apps.gsa.kato.ACTION_RESET");
            intent.setClass(context, RequestScheduleEvaluatorService.class);
            intent.putExtra(RESTART_EXTRA, restart);
            context.startService(intent);
        }
    }
}
