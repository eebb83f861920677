package com.google.android.apps.gsa.search.core.icingsync;

import android.database.sqlite.SQLiteDatabase;

import java.io.PrintWriter;

/**
 * Keeps the applications table of icingcorpora.db. Made by the icingsync dex through
 * IcingSyncFactory.
 */
public interface ApplicationsHelper {
    void dump(SQLiteDatabase database, String prefix, PrintWriter printWriter, boolean verbose);
}
