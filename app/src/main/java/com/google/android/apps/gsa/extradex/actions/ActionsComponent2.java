package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.sidekick.main.SidekickModule;

/**
 * The root components that ActionsComponent is built from. The providers copy appComponent when
 * they are constructed, and ActionsComponent reads sidekickMainModule in its constructor, so both
 * must be set beforehand.
 */
public final class ActionsComponent2 {

    SearchServiceComponent appComponent;

    SidekickModule sidekickMainModule;

    ActionsComponent2() {
    }
}
