package com.google.android.apps.gsa.search.core.icingsync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.Lazy;

/**
 * Hears that Icing's corpora changed (Play services, which hosts Icing, cleared or rebuilt its
 * index). The app's state of Play services is read again, and while Icing can be used all of the
 * app's corpora are written to it anew. Registered at run time through a CorporaChangeRegistrar.
 */
public class IcingCorporaChangedReceiver extends BroadcastReceiver {
    /** The app's Icing sync state (IcingSyncManager), filled by ReceiverMembersInjector. */
    Lazy corporaState;

    @Override
    public void onReceive(Context context, Intent intent) {
        int status = ((IcingSyncManager) this.corporaState.get()).refresh();
        if (status == 0) {
            context.startService(UpdateIcingCorporaService.createForceAllUpdateIntent(context));
        }
    }
}
