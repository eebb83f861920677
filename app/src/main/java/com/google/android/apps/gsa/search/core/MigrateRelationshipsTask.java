package com.google.android.apps.gsa.search.core;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

import java.util.Map;

/**
 * The "migrate_relationships" task: copies the relationships of the app registry's older index
 * (label to contact name) into the relationship store, once.
 */
public class MigrateRelationshipsTask extends NamedRunnable {
    private final Map<String, String> relationshipIndex;
    private final RelationshipStore relationshipStore;

    public MigrateRelationshipsTask(Map<String, String> relationshipIndex, AccountState accountState,
            RelationshipStore relationshipStore, GsaConfigFlags configFlags) {
        super("migrate_relationships", 2, 8);
        this.relationshipIndex = relationshipIndex;
        this.relationshipStore = relationshipStore;
    }

    @Override
    public void run() {
        if (!this.relationshipStore.isMigrated()) {
            this.relationshipStore.migrate(this.relationshipIndex);
        }
    }
}
