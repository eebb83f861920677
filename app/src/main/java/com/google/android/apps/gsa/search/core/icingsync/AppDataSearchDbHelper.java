/*
 * Keeps the SQLite database that holds an applications table and a contacts table for the search
 * corpora, and connects it to the base helper class. Contacts and applications helpers are built
 * on first use by a factory from a separately loaded module; if loading fails, the field stays
 * null and the next call tries again. runUpdate runs a contact sync through the contacts helper
 * and then passes the change count on for each contacts table. Schema creation, one-step-at-a-time
 * upgrades to version 15 and a full rebuild on downgrade keep the two tables in a known layout.
 */
package com.google.android.apps.gsa.search.core.icingsync;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import javax.inject.Provider;

import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.util.DatabaseSchema;
import com.google.android.apps.gsa.shared.util.RandomSource;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.debug.DebugPrinter;
import com.google.android.apps.gsa.shared.util.permissions.PermissionChecker;
import com.google.android.gms.appdatasearch.util.AppDataSearchHelper;
import com.google.android.gms.appdatasearch.util.TableStorageSpec;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;

import java.io.PrintWriter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

final class AppDataSearchDbHelper extends com.google.android.gms.appdatasearch.util.AppDataSearchHelper {
    private final Context mContext;
    private final Provider<ExtraDexRegistry> moduleLoader;
    ApplicationsHelper applicationsHelper;
    ContactsHelper contactsHelper;
    /**
     * Set the first time a writable database cannot be opened, so only one error report goes out
     * per instance while every failure is still logged.
     */
    private final AtomicBoolean failureReported;

    private Provider<ErrorReporter> errorReporter;
    private Provider contactsDataSource;

    public AppDataSearchDbHelper(final Context packageContext, final Provider<ExtraDexRegistry> moduleLoader, final Provider<ErrorReporter> errorReporter, final Provider contactsDataSource) {
        // Schema version 15 must equal the last step in the upgrade method; raising it needs a new
        // step there and the same change in the create method.
        super(packageContext, "icingcorpora.db", null, 15, IcingSyncConstants.getCorpusTableMappings());
        this.mContext = packageContext;
        this.moduleLoader = moduleLoader;
        this.failureReported = new AtomicBoolean(false);
        this.errorReporter = errorReporter;
        this.contactsDataSource = contactsDataSource;
    }

    @Override
    public final boolean OL() {
        return false;
    }

    @Override
    public final String OM() {
        return "com.google.android.googlequicksearchbox.icing";
    }

    /**
     * Built on first use; if loading fails the field stays null, so each later call tries again
     * instead of remembering the failure.
     */
    private final ContactsHelper getContactsHelper() {
        if (contactsHelper == null) {
            contactsHelper = createContactsHelper2(mContext.getContentResolver());
        }
        return contactsHelper;
    }

    private final ContactsHelper createContactsHelper2(final ContentResolver contentResolver) {
        ContactsHelper contactsHelper;
        try {
            // StorageException means the module holding the factory could not be loaded; the
            // caller then gets null rather than an exception.
            contactsHelper = ((IcingSyncFactory) moduleLoader.get().getFeatureSync(IcingSyncFactory.CLASS_KEY)).
                createContactsHelper(contentResolver, contactsDataSource);
        } catch (StorageException e) {
            Logger2.error("AppDataSearchHelper", e, "Could not load icingsync dex");
            contactsHelper = null;
        }
        return contactsHelper;
    }

    /**
     * Same pattern as the contacts helper; dumpState reads the field directly, so it reports the
     * helper as not loaded until this has run once.
     */
    final ApplicationsHelper getApplicationsHelper() {
        if (applicationsHelper == null) {
            applicationsHelper = createApplicationsHelper2();
        }
        return applicationsHelper;
    }

    private final ApplicationsHelper createApplicationsHelper2() {
        ApplicationsHelper applicationsHelper;
        try {
            applicationsHelper = ((IcingSyncFactory) moduleLoader.get().getFeatureSync(IcingSyncFactory.CLASS_KEY))
                    .createApplicationsHelper(mContext.getPackageManager(), new SystemClock(), new ExecutorAdapter());
        } catch (StorageException e) {
            Logger2.error("AppDataSearchHelper", e, "Could not load icingsync dex");
            applicationsHelper = null;
        }
        return applicationsHelper;
    }

    @Override
    public final void i(final SQLiteDatabase sqLiteDatabase) {
        DatabaseUtil.beforeWrite();
        // Dropping first means this also works over a database that still holds the old tables.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS applications");
        sqLiteDatabase.execSQL("CREATE TABLE applications (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "display_name TEXT," +
                "icon_uri TEXT," +
                "package_name TEXT," +
                "class_name TEXT," +
                "score INTEGER," +
                "uri TEXT," +
                "created_timestamp_ms INTEGER," +
                "updated_timestamp_ms INTEGER)");
        ApplicationsSchema.afterTableChange(sqLiteDatabase);
        DatabaseUtil.beforeWrite();
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS contacts");
        sqLiteDatabase.execSQL("CREATE TABLE contacts (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "contact_id INTEGER," +
                "lookup_key TEXT," +
                "icon_uri TEXT," +
                "display_name TEXT," +
                "given_names TEXT," +
                "times_contacted TEXT," +
                "score INTEGER," +
                "emails TEXT," +
                "emails_types TEXT," +
                "emails_labels TEXT," +
                "nickname TEXT," +
                "note TEXT," +
                "organization TEXT," +
                "phone_numbers TEXT," +
                "phone_number_types TEXT," +
                "phone_number_labels TEXT," +
                "postal_address TEXT," +
                "postal_address_types TEXT," +
                "postal_address_labels TEXT," +
                "phonetic_name TEXT)");
        // The version 10 upgrade step runs these same three calls in the same order, so new and
        // upgraded databases end with the same extra objects.
        ContactsSchema.createContactsExtras(sqLiteDatabase);
        ContactsSchema.createContactsIndexes(sqLiteDatabase);
        ContactsSchema.createContactsTriggers(sqLiteDatabase);
    }

    @Override
    public final void onDowngrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
        // There is no downward migration: every table is dropped and the schema is rebuilt through
        // onCreate, so all stored rows are lost.
        Logger2.debug("AppDataSearchHelper", "Downgrading DB from " + oldVersion + " to " + newVersion);
        DatabaseSchema.dropAllTables(sqLiteDatabase);
        this.onCreate(sqLiteDatabase);
    }

    @Override
    public final void a(SQLiteDatabase database, final int oldVersion, final int newVersion) {
        Logger2.debug("AppDataSearchHelper", "Upgrading DB from " + oldVersion + " to " + newVersion);
        // Each step below migrates the schema by one version.
        int version = oldVersion;
        // Any database older than 3 loses its contact rows: the table is rebuilt with the version
        // 3 columns and version jumps straight to 3, so the later steps add the newer columns on
        // top.
        if (oldVersion < 3) {
            DatabaseUtil.beforeWrite();
            database.execSQL("DROP TABLE IF EXISTS contacts");
            database.execSQL("CREATE TABLE contacts (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "contact_id INTEGER," +
                    "lookup_key TEXT," +
                    "icon_uri TEXT," +
                    "display_name TEXT," +
                    "times_contacted TEXT," +
                    "emails TEXT," +
                    "nickname TEXT," +
                    "note TEXT," +
                    "organization TEXT," +
                    "phone_numbers TEXT," +
                    "postal_address TEXT)");
            version = 3;
        }
        if (version < 4) {
            DatabaseUtil.beforeWrite();
            database.execSQL("ALTER TABLE contacts ADD COLUMN score INTEGER");
            version++;
        }
        if (version < 5) {
            DatabaseUtil.beforeWrite();
            database.execSQL("ALTER TABLE contacts ADD COLUMN given_names TEXT");
            version++;
        }
        if (version < 6) {
            DatabaseUtil.beforeWrite();
            // Removes the seqno table and its three insert, delete and update triggers, first for
            // applications and then for contacts.
            database.execSQL("DROP TABLE IF EXISTS applications_appdatasearch_seqno_table");
            database.execSQL("DROP TRIGGER IF EXISTS applications_appdatasearch_insert_trigger");
            database.execSQL("DROP TRIGGER IF EXISTS applications_appdatasearch_delete_trigger");
            database.execSQL("DROP TRIGGER IF EXISTS applications_appdatasearch_update_trigger");
            DatabaseUtil.beforeWrite();
            database.execSQL("DROP TABLE IF EXISTS contacts_appdatasearch_seqno_table");
            database.execSQL("DROP TRIGGER IF EXISTS contacts_appdatasearch_insert_trigger");
            database.execSQL("DROP TRIGGER IF EXISTS contacts_appdatasearch_delete_trigger");
            database.execSQL("DROP TRIGGER IF EXISTS contacts_appdatasearch_update_trigger");
            ++version;
        }
        if (version < 7) {
            DatabaseUtil.beforeWrite();
            database.execSQL("ALTER TABLE applications ADD COLUMN score INTEGER");
            ApplicationsSchema.afterTableChange(database);
            ++version;
        }
        if (version < 8) {
            DatabaseUtil.beforeWrite();
            database.execSQL("ALTER TABLE contacts ADD COLUMN phone_number_types TEXT");
            database.execSQL("ALTER TABLE contacts ADD COLUMN phone_number_labels TEXT");
            ++version;
        }
        if (version < 9) {
            DatabaseUtil.beforeWrite();
            database.execSQL("ALTER TABLE contacts ADD COLUMN emails_types TEXT");
            database.execSQL("ALTER TABLE contacts ADD COLUMN emails_labels TEXT");
            database.execSQL("ALTER TABLE contacts ADD COLUMN postal_address_types TEXT");
            database.execSQL("ALTER TABLE contacts ADD COLUMN postal_address_labels TEXT");
            ++version;
        }
        if (version < 10) {
            DatabaseUtil.beforeWrite();
            ContactsSchema.createContactsExtras(database);
            ContactsSchema.createContactsIndexes(database);
            ContactsSchema.createContactsTriggers(database);
            ++version;
        }
        if (version < 11) {
            DatabaseUtil.beforeWrite();
            ContentValues contentValues = new ContentValues();
            contentValues.putNull("emails_labels");
            contentValues.putNull("emails_types");
            contentValues.putNull("phone_number_labels");
            contentValues.putNull("phone_number_types");
            contentValues.putNull("postal_address_labels");
            contentValues.putNull("postal_address_types");
            // With no where clause the update touches every row, clearing all six type and label
            // columns for all contacts.
            database.update("contacts", contentValues, null, null);
            ++version;
        }
        if (version < 12) {
            DatabaseUtil.beforeWrite();
            database.execSQL("ALTER TABLE contacts ADD COLUMN phonetic_name TEXT");
            ++version;
        }
        if (version < 13) {
            ApplicationsSchema.upgradeToVersion13(database);
            ++version;
        }
        if (version < 14) {
            DatabaseUtil.beforeWrite();
            database.execSQL("ALTER TABLE applications ADD COLUMN created_timestamp_ms INTEGER");
            ++version;
        }
        if (version < 15) {
            DatabaseUtil.beforeWrite();
            database.execSQL("ALTER TABLE applications ADD COLUMN updated_timestamp_ms INTEGER");
            ++version;
        }
    }

    @Override
    public final SQLiteDatabase getWritableDatabase() {
        try {
            return super.getWritableDatabase();
        } catch (SQLiteCantOpenDatabaseException ex) {
            Logger2.error("AppDataSearchHelper", ex, "Failed to get a writable database.");
            // Report the failure only once per helper instance.
            if (!failureReported.getAndSet(true)) {
                errorReporter.get().reportError(12953755);
            }
            return null;
        }
    }

    /**
     * Returns a Pair whose first value is the change count; (-1, false) means the contacts helper
     * could not be loaded. A selection of "delta", "ids" with a non-null array, or null picks the
     * sync; anything else, including "ids" with null ids, throws IllegalArgumentException.
     */
    public final Pair runUpdate(final SQLiteDatabase sqLiteDatabase, final Resources resources, final PermissionChecker gsaConfig, final String selection, final String[] ids) {
        Pair pair;
        if (getContactsHelper() == null) {
            pair = new Pair(-1, false);
        } else {
            if ("delta".equals(selection)) {
                pair = getContactsHelper().updateDelta(sqLiteDatabase, resources, gsaConfig);
            } else if ("ids".equals(selection) && ids != null) {
                final HashSet<Long> set = new HashSet<Long>();
                for (final String id : ids) {
                    // Long.parseLong throws NumberFormatException on a non-numeric id; duplicates
                    // merge in the set, so ids {"5","5","7"} give two ids.
                    set.add(Long.parseLong(id));
                }
                pair = getContactsHelper().updateIds(sqLiteDatabase, resources, gsaConfig, set);
            } else {
                if (selection != null) {
                    throw new IllegalArgumentException("unrecognized selection");
                }
                // One random id tags both the start and end events so the pair can be matched.
                final long nextLong = RandomSource.instance.random.nextLong();
                EventLogger.log(EventLogger.newEvent(282).setId(nextLong));
                pair = getContactsHelper().updateAll(sqLiteDatabase, resources, gsaConfig);
                EventLogger.log(EventLogger.newEvent(283).setId(nextLong));
            }
            // All four contacts tables get the same count, so a sync that changed nothing notifies
            // none of them.
            this.reportTableChange(((Number) pair.first).intValue(), IcingSyncConstants.FIRST_CONTACTS_TABLE.getTable());
            this.reportTableChange(((Number) pair.first).intValue(), IcingSyncConstants.SECOND_CONTACTS_TABLE.getTable());
            this.reportTableChange(((Number) pair.first).intValue(), IcingSyncConstants.THIRD_CONTACTS_TABLE.getTable());
            this.reportTableChange(((Number) pair.first).intValue(), IcingSyncConstants.FOURTH_CONTACTS_TABLE.getTable());
        }
        return pair;
    }

    final void reportTableChange(final int changedCount, final TableStorageSpec table) {
        // Zero or negative counts, including the -1 failure value, send no notification.
        if (changedCount > 0) {
            if (!this.notifyTableChanged(table)) {
                Logger2.warn("AppDataSearchHelper", "Table change notification failed for " + table);
            }
        }
    }

    final boolean notifyTableChanged(final TableStorageSpec table) {
        boolean onTableChanged;
        try {
            // The exception for a table not in the array is a RuntimeException, so it lands in the
            // catch below and may be swallowed like any other failure.
            if (!Arrays.asList(fOp.fOs).contains(table)) {
                throw new IllegalArgumentException("The table " + table.getTableName() + " does not have a registered CorpusTableMapping.");
            }
            onTableChanged = (Boolean) super.a(new AppDataSearchHelper.TableChangedCall(this, table), "onTableChanged", false);
        }
        catch (RuntimeException ex) {
            Logger2.error("AppDataSearchHelper", ex, "Exception thrown from onTableChanged");
            // When exceptions are swallowed the result is false, the same value passed into the
            // call.
            if (!InternalIcingCorporaProvider.shouldSwallowExceptions()) {
                throw ex;
            }
            onTableChanged = false;
        }
        return onTableChanged;
    }

    final int diagnoseCorpusTable(final TableStorageSpec table) {
        int intValue;
        try {
            if (!Arrays.asList(fOp.fOs).contains(table)) {
                throw new IllegalArgumentException("The table " + table.getTableName() + " does not have a registered CorpusTableMapping.");
            }
            // The result is unboxed to int; 4 is the value passed into the call and is also
            // returned when an exception is swallowed.
            intValue = (Integer) super.a(new AppDataSearchHelper.DiagnoseTableCall(this, table), "diagnoseTable", 4);
        }
        catch (RuntimeException ex) {
            Logger2.error("AppDataSearchHelper", ex, "Exception thrown from diagnoseTable");
            if (!InternalIcingCorporaProvider.shouldSwallowExceptions()) {
                throw ex;
            }
            intValue = 4;
        }
        return intValue;
    }

    /**
     * Opens the readable database even when neither helper is loaded, and reads the helper fields
     * directly, so dumping never triggers a module load.
     */
    public final void dumpState(final String prefix, final PrintWriter printWriter, final boolean verbose) {
        final SQLiteDatabase readableDatabase = this.getReadableDatabase();
        DebugPrinter.println(printWriter, prefix, "Max seqnos:");
        final Iterator iterator = IcingSyncConstants.ALL_CORPORA.iterator();
        while (iterator.hasNext()) {
            final TableStorageSpec table = ((IcingSyncConstants) iterator.next()).getTable();
            DebugPrinter.println(printWriter, prefix, "  ", table.getTableName(), ": ", d(table));
        }
        DebugPrinter.println(printWriter);
        if (applicationsHelper != null) {
            applicationsHelper.dump(readableDatabase, prefix, printWriter, verbose);
        }
        else {
            DebugPrinter.println(printWriter, prefix, "ApplicationsHelper not loaded (potentially failed).");
        }
        if (contactsHelper != null) {
            contactsHelper.dump(readableDatabase, prefix, printWriter, verbose);
        }
        else {
            DebugPrinter.println(printWriter, prefix, "ContactsHelper not loaded (potentially failed).");
        }
    }
}
