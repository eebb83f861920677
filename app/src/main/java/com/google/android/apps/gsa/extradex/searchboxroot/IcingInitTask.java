/*
 * Runs off the UI thread to align the app-launch receiver with its flag, log a status event
 * describing the Icing corpora, and then ask the internal corpora provider to initialize.
 * readCorporaState turns the provider's state cursor into a CorporaSnapshot, and run maps that
 * bundle into logging entries. The final provider update happens whether or not the state query
 * returned a cursor, so the status logging is optional to initialization.
 */
package com.google.android.apps.gsa.extradex.searchboxroot;

import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;

import com.google.android.apps.gsa.search.core.icingsync.ApplicationLaunchReceiver;
import com.google.android.apps.gsa.search.core.icingsync.InternalIcingCorporaProvider;
import com.google.android.apps.gsa.search.core.icingsync.IcingSyncConstants;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.e.a.dg;
import com.google.common.e.a.dm;
import com.google.common.e.a.dn;

import java.util.List;

class IcingInitTask extends NamedRunnable {
    private final String packageName;
    private final boolean storageLow;
    private final ContentResolver mContentResolver;
    private final PackageManager mPackageManager;
    private final boolean broadcastHandlingEnabled;

    public IcingInitTask(ContentResolver contentResolver, PackageManager packageManager, String packageName,
                         boolean storageLow, boolean broadcastHandlingEnabled) {
        super("Initialize Icing", 1, 0);
        this.mContentResolver = contentResolver;
        this.mPackageManager = packageManager;
        this.packageName = packageName;
        this.storageLow = storageLow;
        this.broadcastHandlingEnabled = broadcastHandlingEnabled;
    }

    @Override
    public void run() {
        // Done first, so the receiver state is updated even if the later provider calls fail.
        ApplicationLaunchReceiver.updateReceiverState(this.mPackageManager, this.packageName, this.broadcastHandlingEnabled);
        CorporaSnapshot corporaState = readCorporaState();
        // A null snapshot means the provider returned no cursor; logging is skipped but
        // initialization below still runs.
        if (corporaState != null) {
            int corpusId;
            dm statusEvent = new dm();
            List entries = Lists.newArrayList();
            for (String str : corporaState.corporaBundle.keySet()) {
                // A missing key or a non-integer value reads as -1, which the state mapping below
                // drops.
                int i = corporaState.corporaBundle.getInt(str, -1);
                // Only the apps and contacts corpora get ids, 0 and 1; any other corpus name gets
                // -1 and is not logged.
                if (IcingSyncConstants.APPS_CORPUS.getCorpusName().equals(str)) {
                    corpusId = 0;
                } else if (IcingSyncConstants.CONTACTS_CORPUS.getCorpusName().equals(str)) {
                    corpusId = 1;
                } else {
                    corpusId = -1;
                }
                int corpusState;
                // States 0 through 4 pass through unchanged and anything else becomes -1; for
                // example, a stored 7 yields -1 and the entry is skipped.
                if (i == 0) {
                    corpusState = 0;
                } else if (i == 1) {
                    corpusState = 1;
                } else if (i == 2) {
                    corpusState = 2;
                } else if (i == 3) {
                    corpusState = 3;
                } else if (i == 4) {
                    corpusState = 4;
                } else {
                    corpusState = -1;
                }
                // An entry is added only when both the corpus id and the state mapped to known
                // values.
                if (!(corpusId == -1 || corpusState == -1)) {
                    dn corpusEntry = new dn();
                    corpusEntry.hTH = corpusId;
                    corpusEntry.UN |= 1;
                    corpusEntry.hTI = corpusState;
                    corpusEntry.UN |= 2;
                    entries.add(corpusEntry);
                }
            }
            // Entries keep the order in which the bundle's keys were iterated.
            statusEvent.hTE = Iterables.toArray(entries, dn.class);
            // hTF takes the snapshot flag, which readCorporaState sets from storageLow.
            statusEvent.hTF = corporaState.loggingEnabled;
            statusEvent.UN |= 1;
            // Wraps the status event in client event 121 through hRx and logs it.
            dg clientEvent = EventLogger.createClientEvent(121);
            clientEvent.hRx = statusEvent;
            EventLogger.logClientEvent(clientEvent);
        }
        // Runs after logging whether or not a snapshot was read; the null values, selection and
        // arguments leave the URI as the only input.
        this.mContentResolver.update(InternalIcingCorporaProvider.INITIALIZE_URI, null, null, null);
    }

    /**
     * Returns null when the provider query yields no cursor; otherwise it returns a snapshot,
     * whose bundle is empty if the cursor has no rows.
     */
    protected final CorporaSnapshot readCorporaState() {
        boolean isLowStorage = this.storageLow;
        CorporaSnapshot corporaSnapshot = null;
        Cursor query = this.mContentResolver.query(InternalIcingCorporaProvider.CORPORA_STATE_URI, null, null, null, null);
        if (query != null) {
            Bundle bundle = new Bundle();
            try {
                while (query.moveToNext()) {
                    // Column 0 is the corpus name and column 1 its state; a name repeated in a
                    // later row overwrites the earlier value.
                    bundle.putInt(query.getString(0), query.getInt(1));
                }
                corporaSnapshot = new CorporaSnapshot(bundle, isLowStorage);
            } finally {
                // Closing in finally releases the cursor even if reading a row throws.
                query.close();
            }
        }
        return corporaSnapshot;
    }
}
