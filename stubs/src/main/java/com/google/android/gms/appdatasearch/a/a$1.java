// Stand-in for Play services' client library (AppDataSearchHelper's call telling the indexing service
// that a table changed): the change is recorded.
package com.google.android.gms.appdatasearch.a;

import java.util.concurrent.Callable;

public final class a$1 implements Callable {
    private final a_2 helper;
    private final h_2 table;

    public a$1(a_2 helper, h_2 table) {
        this.helper = helper;
        this.table = table;
    }

    @Override
    public final Object call() {
        this.helper.changedTables.add(this.table.cTS);
        return Boolean.TRUE;
    }
}
