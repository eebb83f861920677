package com.google.android.apps.gsa.search.core.google.gaia;

/** The signed-in account as the search service's tasks and presenters read it (AccountProvider). */
public interface GaiaAccountHelper {
    /** The name of the signed-in account, or null. */
    String getAccountName();
}
