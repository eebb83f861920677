package com.google.android.apps.gsa.search.shared.api;

import com.google.android.apps.gsa.search.core.stream.ChunkStore;
import com.google.android.apps.gsa.shared.io.ContentType;

import java.io.InputStreamReader;
import java.io.Reader;

/**
 * The results page of a search fetch: its request, its content type, and its bytes as they stream
 * into the store. Its HTML reader decodes the store with the page's charset, waiting for the bytes
 * that have not come yet.
 */
public class SearchResultPage extends SearchApiHandle {
    public final ContentType contentType;
    private final ChunkStore store;

    public SearchResultPage(UriRequest request, ContentType contentType, ChunkStore store) {
        super(request, null);
        this.contentType = contentType;
        this.store = store;
    }

    @Override
    public Reader getHtmlReader() {
        return new InputStreamReader(store.openStream(), contentType.getCharset());
    }
}
