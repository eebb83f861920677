package com.google.android.apps.gsa.speech.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

/** Looks up whether the device's contacts hold a name that the user spoke. */
public class ContactChecker {
    private final ContentResolver contentResolver;

    public ContactChecker(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    /** True when a contact's display name is the name, case aside; false without contacts access. */
    public boolean hasContactNamed(String name) {
        if (name == null || name.trim().isEmpty()) {
            return false;
        }
        try (Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[] {ContactsContract.Contacts._ID},
                ContactsContract.Contacts.DISPLAY_NAME + " = ? COLLATE NOCASE",
                new String[] {name.trim()}, null)) {
            return cursor != null && cursor.moveToFirst();
        } catch (SecurityException e) {
            return false;
        }
    }
}
