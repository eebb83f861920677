package com.google.android.apps.gsa.search.calypso.ipa;

import com.google.android.apps.gsa.search.api.SearchProcessApi;

/**
 * The API of the in-app search plugin that the search box root loads; only the type sets it apart.
 */
public interface IpaSearchApi extends SearchProcessApi {
}
