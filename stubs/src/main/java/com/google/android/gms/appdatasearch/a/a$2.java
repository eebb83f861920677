// Stand-in for Play services' client library (AppDataSearchHelper's call asking the indexing service
// to check a table): 0 when the table can be read, 1 when it cannot.
package com.google.android.gms.appdatasearch.a;

import android.database.sqlite.SQLiteException;

import java.util.concurrent.Callable;

public final class a$2 implements Callable {
    private final a_2 helper;
    private final h_2 table;

    public a$2(a_2 helper, h_2 table) {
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
