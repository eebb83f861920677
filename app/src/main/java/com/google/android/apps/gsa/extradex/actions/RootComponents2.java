/*
 * Plain holder for one SearchServiceComponent and one SidekickComponent in package-visible mutable
 * fields. The constructor assigns nothing, so both fields stay null until package code sets them.
 */
package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.sidekick.main.reminders.SidekickComponent;

public final class RootComponents2 {

    SearchServiceComponent appComponent;

    SidekickComponent sidekickComponent;

    RootComponents2() {
    }
}
