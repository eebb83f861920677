package com.google.android.apps.gsa.search.core.icingsync;

import android.content.ContentResolver;
import android.net.Uri;

import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;

/**
 * One update of the app's corpora, run in InternalIcingCorporaProvider through UPDATE_URI.
 * The strategies go to the provider unchanged: the applications strategy "NONE" leaves the
 * applications table alone; the contacts strategy "DELTA" copies the changes since the last
 * update, any other copies all contacts, and selected ids, when given, copy only those contacts.
 */
final class CorporaUpdater {
    /** The authority of InternalIcingCorporaProvider, which AppDataSearchDbHelper also gives. */
    static final String AUTHORITY = "com.google.android.googlequicksearchbox.icing";
    static final Uri UPDATE_URI = Uri.parse("content://" + AUTHORITY + "/update");
    /** Query parameters of UPDATE_URI that carry the two strategies. */
    static final String PARAM_APPLICATIONS = "applications";
    static final String PARAM_CONTACTS = "contacts";

    private final ContentResolver contentResolver;
    private final String applicationsStrategy;
    private final String contactsStrategy;
    private final String[] selectedIds;

    CorporaUpdater(PhenotypeSettings config, PreferencesWrapper preferences,
            ContentResolver contentResolver, String applicationsStrategy, String contactsStrategy,
            String[] selectedIds) {
        this.contentResolver = contentResolver;
        this.applicationsStrategy = applicationsStrategy;
        this.contactsStrategy = contactsStrategy;
        this.selectedIds = selectedIds;
    }

    /** Returns the number of changed rows that the provider reports. */
    int update() {
        Uri.Builder uri = UPDATE_URI.buildUpon();
        if (applicationsStrategy != null) {
            uri.appendQueryParameter(PARAM_APPLICATIONS, applicationsStrategy);
        }
        if (contactsStrategy != null) {
            uri.appendQueryParameter(PARAM_CONTACTS, contactsStrategy);
        }
        return contentResolver.update(uri.build(), null, null, selectedIds);
    }
}
