/*
 * Contract for turning a provider Cursor into a RootResponse; ProviderFetchTask calls it on the
 * fetch thread before closing the cursor, and any exception it throws yields an empty response.
 */
package com.google.android.apps.gsa.searchbox.root.sources.contentprovider;

import android.app.SearchableInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;

import com.google.android.apps.gsa.searchbox.root.data_objects.RootResponse;

public interface CursorResponseParser {
	public RootResponse parseCursor(
			Cursor cursor,
			ProviderInfo providerInfo,
			SearchableInfo searchableInfo,
			Integer maxResults
	);
}
