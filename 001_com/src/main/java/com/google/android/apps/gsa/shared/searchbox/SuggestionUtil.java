package com.google.android.apps.gsa.shared.searchbox;

public class SuggestionUtil {
    /**
     * Whether the suggestion comes from another profile of the device (the work profile) than the
     * one this app runs in; suggestions without a user handle are this profile's.
     */
    public static boolean isWorkProfileSuggestion(android.content.Context context,
            Suggestion suggestion) {
        android.os.UserHandle userHandle = suggestion.getUserHandle();
        return userHandle != null && !userHandle.equals(android.os.Process.myUserHandle());
    }
}
