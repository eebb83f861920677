package com.google.android.apps.gsa.searchbox.ui;

import com.google.android.apps.gsa.searchbox.shared.component.Elector;
import com.google.android.apps.gsa.shared.searchbox.api.SearchboxApi;

/** The entry point of a searchbox UI plug-in: it elects the UI pieces the plug-in adds. */
public interface SearchboxUiEntryPoint {
  Elector createUiElector(SearchboxApi searchboxApi);
}
