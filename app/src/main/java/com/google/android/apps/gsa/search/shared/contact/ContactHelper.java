package com.google.android.apps.gsa.search.shared.contact;

import android.content.res.Resources;

/**
 * The contact source that the search service hands to the actions module, over the app's
 * resources, from which contact labels are read.
 */
public class ContactHelper implements ContactSource {
    public final Resources resources;

    private ContactHelper(Resources resources) {
        this.resources = resources;
    }

    public static ContactHelper fromResources(Resources resources) {
        return new ContactHelper(resources);
    }
}
