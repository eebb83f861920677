package com.google.android.apps.gsa.shared.searchbox;

/**
 * The group a suggestion is shown in. The two *_GROUP_RANGE groups stand for the blocks of group
 * ids that phone-search sources are given.
 */
public enum SuggestionGroup {
    PRIMARY,
    SECONDARY,
    APP_STRIP,
    DISCOVERABILITY,
    SEARCH_PHONE_ICING_GROUP_RANGE,
    SEARCH_PHONE_CONTENT_PROVIDER_GROUP_RANGE
}
