// Stand-in for Play services' client library (com.google.android.gms.appdatasearch.util.TableStorageSpec):
// a table whose rows are indexed for search, with the column of each section and the score column.
package com.google.android.gms.appdatasearch.a;

import java.util.Map;

public final class h_2 {
    /** The table name. */
    public final String cTS;
    final String scoreColumn;
    final Map<String, String> sectionColumns;

    h_2(String tableName, String scoreColumn, Map<String, String> sectionColumns) {
        this.cTS = tableName;
        this.scoreColumn = scoreColumn;
        this.sectionColumns = sectionColumns;
    }

    @Override
    public final String toString() {
        return "TableStorageSpec[" + this.cTS + "]";
    }
}
