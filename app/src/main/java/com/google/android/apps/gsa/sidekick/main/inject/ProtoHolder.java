/*
 * Pairs an EntryData proto with its EntryMeta; both final fields are set once and taken as given,
 * null included.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import com.google.protos.sidekick.model.EntryData;
import com.google.protos.sidekick.model.EntryMeta;

public class ProtoHolder {
    
    public final EntryData entryData;
    public final EntryMeta entryMeta;

    public ProtoHolder(EntryData entryData, EntryMeta entryMeta) {
        this.entryData = entryData;
        this.entryMeta = entryMeta;
    }
    
}
