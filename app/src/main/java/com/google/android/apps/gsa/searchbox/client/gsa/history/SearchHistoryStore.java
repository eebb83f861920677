package com.google.android.apps.gsa.searchbox.client.gsa.history;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The account's recent searches as the device keeps them: one query a line in a file, newest
 * first.
 */
public class SearchHistoryStore {
    private final File file;

    public SearchHistoryStore(File file) {
        this.file = file;
    }

    /** Replaces the stored queries; line breaks inside a query become spaces. */
    public synchronized void replace(List<String> queries) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String query : queries) {
            lines.add(query.replace('\n', ' ').replace('\r', ' '));
        }
        File parent = this.file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Files.write(this.file.toPath(), lines, StandardCharsets.UTF_8);
    }

    /** Deletes the stored history. */
    public synchronized void clear() {
        this.file.delete();
    }
}
