package com.google.android.apps.gsa.searchbox.shared;

import java.util.Map;
import java.util.TreeMap;

/**
 * The experiment stats of one searchbox log event: a value for each stat id that a log writer
 * set, the last one winning. getStats writes them as "id:value" pairs in id order, joined by
 * commas, with flags as 1 or 0; for example "9:120,22:1".
 */
public class ExperimentStats {
    private final TreeMap<Integer, Long> values = new TreeMap<>();

    public void setValue(int id, long value) {
        values.put(id, value);
    }

    public void setValue(int id, boolean value) {
        values.put(id, value ? 1L : 0L);
    }

    public String getStats() {
        StringBuilder stats = new StringBuilder();
        for (Map.Entry<Integer, Long> entry : values.entrySet()) {
            if (stats.length() > 0) {
                stats.append(',');
            }
            stats.append(entry.getKey()).append(':').append(entry.getValue());
        }
        return stats.toString();
    }
}
