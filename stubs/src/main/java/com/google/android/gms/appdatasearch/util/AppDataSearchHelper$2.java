// Stand-in for Play services' client library (AppDataSearchHelper's call asking the indexing service
// to check a table): 0 when the table can be read, 1 when it cannot.
package com.google.android.gms.appdatasearch.util;

import android.database.sqlite.SQLiteException;

import java.util.concurrent.Callable;

public final class AppDataSearchHelper$2 implements Callable {
    private final AppDataSearchHelper helper;
    private final TableStorageSpec table;

    public AppDataSearchHelper$2(AppDataSearchHelper helper, TableStorageSpec table) {
        this.helper = helper;
        this.table = table;
    }

    @Override
    public final Object call() {
        try {
            this.helper.d(this.table);
            return 0;
        } catch (SQLiteException e) {
            return 1;
        }
    }
}
