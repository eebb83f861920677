/*
 * Collects remote notification entries sent with client event 32 into an in-memory list and
 * notifies listeners when new entries arrive. It exposes no worker key and ignores state change
 * events, so the list only changes through onGenericEvent. dump prints each queued entry.
 */
package com.google.android.apps.gsa.search.core.state;

import android.os.Bundle;

import com.google.android.apps.gsa.handsfree.notifications.RemoteNotificationInterface;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.common.collect.Lists;

import dagger.Lazy;

import java.util.List;

public class NotificationActionState extends State {
    private final List pendingNotifications;
    private final Lazy secondaryProvider;

    public NotificationActionState(Lazy provider, Lazy secondary) {
        // 4294967296 is the bit this state passes to State; it needs a long literal because it is
        // above the int range.
        super(provider, 4294967296L);
        this.secondaryProvider = secondary;
        this.pendingNotifications = Lists.newArrayList();
    }

    @Override
    public final String getKey() {
        return null;
    }

    @Override
    protected final void onStateChanged(StateEvent stateEvent) {
    }

    @Override
    public final int[] getGenericEvents() {
        return new int[]{32};
    }

    @Override
    public final void onGenericEvent(int i, Bundle bundle) {
        boolean changed = false;
        if (i == 32) {
            if (bundle == null) {
                Logger2.e("NotificationActionState", "handleGenericClientEvent(). Bundle is null.");
            } else {
                // A missing or empty list leaves the queue unchanged and sends no notification.
                List parcelableArrayList = bundle.getParcelableArrayList("com.google.android.search.core.extra.EXTRA_REMOTE_NOTIFICATION_LIST");
                if (!(parcelableArrayList == null || parcelableArrayList.isEmpty())) {
                    this.pendingNotifications.addAll(parcelableArrayList);
                    changed = true;
                }
            }
        }
        if (changed) {
            notifyChanged();
        }
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("NotificationActionState");
        // Each entry is cast to RemoteNotificationInterface while dumping, so an entry of another
        // type from the bundle would fail here.
        for (RemoteNotificationInterface notification : (List<RemoteNotificationInterface>) this.pendingNotifications) {
            dumper.dumpObject(notification);
        }
    }
}
