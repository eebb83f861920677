// Stand-in for Play services' client library (com.google.android.gms.appdatasearch.util.TableStorageSpec):
// a table whose rows are indexed for search, with the column of each section and the score column.
package com.google.android.gms.appdatasearch.util;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TableStorageSpec {
    private final String tableName;
    final String scoreColumn;
    final Map<String, String> sectionColumns;

    TableStorageSpec(String tableName, String scoreColumn, Map<String, String> sectionColumns) {
        this.tableName = tableName;
        this.scoreColumn = scoreColumn;
        this.sectionColumns = sectionColumns;
    }

    public final String getTableName() {
        return this.tableName;
    }

    @Override
    public final String toString() {
        return "TableStorageSpec[" + this.tableName + "]";
    }

    public static final class Builder {
        private final String tableName;
        private final Map<String, String> sectionColumns = new LinkedHashMap<>();
        /** The score column. */
        public String fOw;

        public Builder(String tableName) {
            this.tableName = tableName;
        }

        /** Indexes the column as the section. */
        public final Builder av(String sectionName, String columnName) {
            this.sectionColumns.put(sectionName, columnName);
            return this;
        }

        /** Builds the spec. */
        public final TableStorageSpec build() {
            return new TableStorageSpec(this.tableName, this.fOw, new LinkedHashMap<>(this.sectionColumns));
        }
    }
}
