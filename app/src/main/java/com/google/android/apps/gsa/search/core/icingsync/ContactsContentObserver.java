package com.google.android.apps.gsa.search.core.icingsync;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.google.android.apps.gsa.speech.contacts.sync.ContactsSyncScheduler;

/**
 * Watches the device's contacts while the searchbox is attached; each change schedules a delta
 * update of the contacts corpus, updateDelayMillis later.
 */
public class ContactsContentObserver extends ContentObserver {
    public final Context mContext;
    private final long updateDelayMillis;
    private final ContactsSyncScheduler scheduler;

    public ContactsContentObserver(Context context, long updateDelayMillis, ContactsSyncScheduler scheduler) {
        super(new Handler(Looper.getMainLooper()));
        this.mContext = context;
        this.updateDelayMillis = updateDelayMillis;
        this.scheduler = scheduler;
    }

    @Override
    public void onChange(boolean selfChange) {
        this.scheduler.scheduleSync(this.updateDelayMillis);
    }
}
