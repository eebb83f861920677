// Stand-in for Play services' client library (AppDataSearchHelper's call telling the indexing service
// that a table changed): the change is recorded.
package com.google.android.gms.appdatasearch.util;

import java.util.concurrent.Callable;

public final class AppDataSearchHelper$1 implements Callable {
    private final AppDataSearchHelper helper;
    private final TableStorageSpec table;

    public AppDataSearchHelper$1(AppDataSearchHelper helper, TableStorageSpec table) {
        this.helper = helper;
        this.table = table;
    }

    @Override
    public final Object call() {
        this.helper.changedTables.add(this.table.getTableName());
        return Boolean.TRUE;
    }
}
