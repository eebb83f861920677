package com.google.android.apps.gsa.searchbox.root;

import com.google.android.apps.gsa.searchbox.shared.component.Elector;

/** The entry point of a searchbox plugin: its elector registers the plugin's root components. */
public interface SearchboxRootEntryPoint {
    Elector createRootElector();
}
