package com.google.android.apps.gsa.search.shared.contact;

import android.content.res.Resources;

/**
 * The contact source as the action state hands it to the actions module, over the app's resources,
 * from which contact labels are read.
 */
public class ContactStrings implements ContactSource {
    public final Resources resources;

    private ContactStrings(Resources resources) {
        this.resources = resources;
    }

    public static ContactStrings fromResources(Resources resources) {
        return new ContactStrings(resources);
    }
}
