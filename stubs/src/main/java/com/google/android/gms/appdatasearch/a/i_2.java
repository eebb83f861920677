// Stand-in for Play services' client library (com.google.android.gms.appdatasearch.util.TableStorageSpec.Builder).
package com.google.android.gms.appdatasearch.a;

import java.util.LinkedHashMap;
import java.util.Map;

public final class i_2 {
    private final String tableName;
    private final Map<String, String> sectionColumns = new LinkedHashMap<>();
    /** The score column. */
    public String fOw;

    public i_2(String tableName) {
        this.tableName = tableName;
    }

    /** Indexes the column as the section. */
    public final i_2 av(String sectionName, String columnName) {
        this.sectionColumns.put(sectionName, columnName);
        return this;
    }

    /** Builds the spec. */
    public final h_2 awc() {
        return new h_2(this.tableName, this.fOw, new LinkedHashMap<>(this.sectionColumns));
    }
}
