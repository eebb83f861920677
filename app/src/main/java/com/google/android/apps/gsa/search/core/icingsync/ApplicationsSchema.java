package com.google.android.apps.gsa.search.core.icingsync;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;

/** Schema steps of the applications table of icingcorpora.db that several versions share. */
final class ApplicationsSchema {
    private ApplicationsSchema() {}

    /** After each change of the applications table: its rows are looked up by package. */
    static void afterTableChange(SQLiteDatabase database) {
        DatabaseUtil.beforeWrite();
        database.execSQL("CREATE INDEX IF NOT EXISTS applications_package_name_index ON applications (package_name)");
    }

    /**
     * Version 13 keys each app by its launch uri and activity class: the table is rebuilt in that
     * layout, and the apps are indexed again by the next full update.
     */
    static void upgradeToVersion13(SQLiteDatabase database) {
        DatabaseUtil.beforeWrite();
        database.execSQL("DROP TABLE IF EXISTS applications");
        database.execSQL("CREATE TABLE applications ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "display_name TEXT,"
                + "icon_uri TEXT,"
                + "package_name TEXT,"
                + "class_name TEXT,"
                + "score INTEGER,"
                + "uri TEXT)");
        afterTableChange(database);
    }
}
