/*
 * Narrows the core search service component to a velvet type without adding members.
 */
package com.google.android.apps.gsa.velvet;

public interface SearchServiceComponent extends com.google.android.apps.gsa.search.core.service.SearchServiceComponent {
}
