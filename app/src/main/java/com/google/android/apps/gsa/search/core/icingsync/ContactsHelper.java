package com.google.android.apps.gsa.search.core.icingsync;

import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.google.android.apps.gsa.shared.util.permissions.PermissionChecker;

import java.io.PrintWriter;
import java.util.Set;

/**
 * Copies the device's contacts into the contacts tables of icingcorpora.db. Made by the icingsync
 * dex through IcingSyncFactory. Each update gives the number of changed rows (first) and whether
 * the update finished (second).
 */
public interface ContactsHelper {
    Pair updateDelta(SQLiteDatabase database, Resources resources, PermissionChecker permissionChecker);

    Pair updateIds(SQLiteDatabase database, Resources resources, PermissionChecker permissionChecker, Set<Long> contactIds);

    Pair updateAll(SQLiteDatabase database, Resources resources, PermissionChecker permissionChecker);

    void dump(SQLiteDatabase database, String prefix, PrintWriter printWriter, boolean verbose);
}
