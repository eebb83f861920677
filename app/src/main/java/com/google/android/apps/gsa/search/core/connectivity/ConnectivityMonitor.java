package com.google.android.apps.gsa.search.core.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.state.AudioState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

/**
 * Follows the device's connectivity broadcasts while the search service's worker runs, and tells
 * the service state the type of the active network (-1 while none is connected). The worker
 * registers and unregisters it, and sets mStarted while it is registered.
 */
public class ConnectivityMonitor extends BroadcastReceiver implements Dumpable {
    public final Context mContext;
    public final ServiceState sessionState;
    public boolean mStarted;
    private int lastNetworkType = -1;

    public ConnectivityMonitor(Context context, GsaConfigFlags configFlags, ServiceState sessionState,
            SearchState searchState, AudioState audioState) {
        this.mContext = context;
        this.sessionState = sessionState;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            this.sessionState.setNetworkType(getNetworkType(intent));
        }
    }

    /** The type of the active network (ConnectivityManager.TYPE_*), or -1 when none is connected. */
    public final int getNetworkType(Intent intent) {
        int type = -1;
        if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            ConnectivityManager manager = (ConnectivityManager) this.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            if (info != null && info.isConnected()) {
                type = info.getType();
            }
        }
        this.lastNetworkType = type;
        return type;
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("ConnectivityMonitor");
        dumper.forKey("Started").dumpValue(Redactable.nonSensitive(String.valueOf(this.mStarted)));
        dumper.forKey("Network type").dumpValue(Redactable.nonSensitive(String.valueOf(this.lastNetworkType)));
    }
}
