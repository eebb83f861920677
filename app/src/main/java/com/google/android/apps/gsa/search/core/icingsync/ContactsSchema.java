package com.google.android.apps.gsa.search.core.icingsync;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;

/**
 * The tables beside contacts in icingcorpora.db: one row per phone number, email and postal
 * address of a contact (the phones, emails and postal_addresses corpora, see ContactDataSpec),
 * their indexes, and the triggers that drop a contact's rows with the contact.
 */
final class ContactsSchema {
    /** Each extra table with the column that holds its data (as ContactDataSpec indexes it). */
    private static final String[][] EXTRAS = {
        {"phones", android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER},
        {"emails", android.provider.ContactsContract.CommonDataKinds.Email.ADDRESS},
        {"postal_addresses", android.provider.ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS},
    };

    private ContactsSchema() {}

    static void createContactsExtras(SQLiteDatabase database) {
        DatabaseUtil.beforeWrite();
        for (String[] extra : EXTRAS) {
            database.execSQL("DROP TABLE IF EXISTS " + extra[0]);
            database.execSQL("CREATE TABLE " + extra[0] + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "data_id INTEGER,"
                    + "contact_id INTEGER,"
                    + "type TEXT,"
                    + "label TEXT,"
                    + extra[1] + " TEXT,"
                    + "score INTEGER)");
        }
    }

    static void createContactsIndexes(SQLiteDatabase database) {
        DatabaseUtil.beforeWrite();
        database.execSQL("CREATE INDEX IF NOT EXISTS contacts_contact_id_index ON contacts (contact_id)");
        for (String[] extra : EXTRAS) {
            database.execSQL("CREATE INDEX IF NOT EXISTS " + extra[0] + "_contact_id_index ON "
                    + extra[0] + " (contact_id)");
        }
    }

    static void createContactsTriggers(SQLiteDatabase database) {
        DatabaseUtil.beforeWrite();
        for (String[] extra : EXTRAS) {
            database.execSQL("DROP TRIGGER IF EXISTS contacts_" + extra[0] + "_delete_trigger");
            database.execSQL("CREATE TRIGGER contacts_" + extra[0] + "_delete_trigger AFTER DELETE ON contacts"
                    + " BEGIN DELETE FROM " + extra[0] + " WHERE contact_id = old.contact_id; END");
        }
    }
}
