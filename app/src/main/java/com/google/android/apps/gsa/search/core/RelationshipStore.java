package com.google.android.apps.gsa.search.core;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The relationships the user taught ("mom" is a contact's name), kept in the preferences under
 * "relationship_" + label, lower case. "relationships_migrated" tells that the registry's older
 * index was copied in.
 */
public class RelationshipStore implements com.google.android.apps.gsa.search.shared.contact.ContactStore {
    static final String KEY_PREFIX = "relationship_";
    static final String MIGRATED_KEY = "relationships_migrated";

    private final SharedPreferences preferences;

    public RelationshipStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** The contact name of the relationship, or null when none is stored. */
    public String getContactName(String label) {
        return this.preferences.getString(KEY_PREFIX + label.toLowerCase(Locale.US), null);
    }

    /** Every stored relationship: label to contact name. */
    public Map<String, String> getRelationships() {
        Map<String, String> relationships = new HashMap<>();
        for (Map.Entry<String, ?> entry : this.preferences.getAll().entrySet()) {
            if (entry.getKey().startsWith(KEY_PREFIX) && entry.getValue() instanceof String) {
                relationships.put(entry.getKey().substring(KEY_PREFIX.length()), (String) entry.getValue());
            }
        }
        return relationships;
    }

    /** Whether the name is a relationship the user taught, rather than a contact's own name. */
    @Override
    public boolean isRelationship(String name) {
        return name != null && getContactName(name) != null;
    }

    public boolean isMigrated() {
        return this.preferences.getBoolean(MIGRATED_KEY, false);
    }

    /**
     * Copies in the relationships of an older index, keeping those stored already, and marks the
     * store migrated.
     */
    public void migrate(Map<String, String> index) {
        SharedPreferences.Editor editor = this.preferences.edit();
        for (Map.Entry<String, String> entry : index.entrySet()) {
            if (getContactName(entry.getKey()) == null) {
                editor.putString(KEY_PREFIX + entry.getKey().toLowerCase(Locale.US), entry.getValue());
            }
        }
        editor.putBoolean(MIGRATED_KEY, true).apply();
    }
}
