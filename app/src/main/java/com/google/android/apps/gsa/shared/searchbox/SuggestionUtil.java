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

    /** The package of the app that the suggestion comes from (its "sourcePackageName"), or null. */
    public static String getSourcePackageName(Suggestion suggestion) {
        return suggestion.getParameters().getString("sourcePackageName");
    }

    /**
     * The launch url in one form for comparing: scheme and host lower case, without a trailing
     * slash; null stays null.
     */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        String normalized = android.net.Uri.parse(url).normalizeScheme().toString();
        android.net.Uri uri = android.net.Uri.parse(normalized);
        if (uri.getAuthority() != null) {
            normalized = uri.buildUpon().encodedAuthority(uri.getAuthority().toLowerCase(java.util.Locale.ROOT))
                    .build().toString();
        }
        return normalized.endsWith("/") ? normalized.substring(0, normalized.length() - 1) : normalized;
    }

    /** The key that names an app entry by its package and launch url, as app strip entries carry it. */
    public static String createAppKey(String url, String packageName) {
        return (packageName == null ? "" : packageName) + "|" + (url == null ? "" : url);
    }

    /**
     * The key that tells suggestions apart for deduping: the text, what its intent opens and the
     * user it belongs to.
     */
    public static String createIdentifier(CharSequence text, android.os.Bundle extras,
            com.google.android.apps.gsa.shared.util.UserHandleCompat user) {
        StringBuilder key = new StringBuilder(String.valueOf(text));
        for (String name : new String[] {"intentAction", "intentData", "intentPackage", "intentClass"}) {
            key.append('|').append(extras == null ? null : extras.getString(name));
        }
        return key.append('|').append(user == null ? "" : user.toString()).toString();
    }

    /** A query suggestion from the web (source 1, type 0): it runs a web search for its text. */
    public static boolean isWebSearchSuggestion(Suggestion suggestion) {
        return suggestion.getSource() == 1 && suggestion.getType() == 0;
    }

    /** An installed app (source 3, type 0), opened by its launch intent. */
    public static boolean isApplicationSuggestion(Suggestion suggestion) {
        return suggestion.getSource() == 3 && suggestion.getType() == 0;
    }

    /** The text that a web search suggestion searches for. */
    public static String getSuggestionQuery(Suggestion suggestion) {
        String verbatim = suggestion.getVerbatim();
        return verbatim != null && !verbatim.isEmpty() ? verbatim : suggestion.getSuggestionText();
    }

    /**
     * Whether the suggestion may be dragged out as a home screen shortcut: a web search, an app,
     * or a suggestion that names its own target (an intent action or a url).
     */
    public static boolean allowShortcut(Suggestion suggestion) {
        return isWebSearchSuggestion(suggestion) || isApplicationSuggestion(suggestion)
                || suggestion.hasParameter("intentAction") || suggestion.hasParameter("url");
    }
}
