package com.google.android.apps.gsa.shared.searchbox;

/**
 * The group ids that a suggestion is shown in. Callers pass them as Integer (group ids also come
 * from suggest sources as plain numbers). The two *_GROUP_RANGE ids are the first ids of the blocks
 * of group ids that phone-search sources are given, one id a source.
 */
public final class SuggestionGroup {
    public static final Integer PRIMARY = 0;
    public static final Integer SECONDARY = 1;
    public static final Integer APP_STRIP = 2;
    public static final Integer DISCOVERABILITY = 3;
    public static final Integer SEARCH_PHONE_ICING_GROUP_RANGE = 100;
    public static final Integer SEARCH_PHONE_CONTENT_PROVIDER_GROUP_RANGE = 200;

    private SuggestionGroup() {
    }
}
