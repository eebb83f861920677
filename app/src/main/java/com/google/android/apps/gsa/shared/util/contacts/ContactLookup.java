package com.google.android.apps.gsa.shared.util.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/** Reads the device's contacts through the contacts provider. */
public class ContactLookup {
    private final ContentResolver contentResolver;

    public ContactLookup(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    /**
     * The display names of all contacts, sorted by name; empty when the provider is missing or
     * access is refused.
     */
    public List<String> getContactNames() {
        List<String> names = new ArrayList<>();
        Cursor cursor;
        try {
            cursor = this.contentResolver.query(ContactsContract.Contacts.CONTENT_URI,
                    new String[] {ContactsContract.Contacts.DISPLAY_NAME}, null, null,
                    ContactsContract.Contacts.DISPLAY_NAME);
        } catch (SecurityException e) {
            return names;
        }
        if (cursor == null) {
            return names;
        }
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                if (name != null) {
                    names.add(name);
                }
            }
        } finally {
            cursor.close();
        }
        return names;
    }
}
