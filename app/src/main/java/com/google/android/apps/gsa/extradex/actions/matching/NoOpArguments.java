/*
 * Supplies an ArgumentsProvider that resolves nothing: each argument lookup returns
 * ArgumentValue.EMPTY, canResolve is false, and the default name and action holders are null.
 */
package com.google.android.apps.gsa.extradex.actions.matching;

import android.content.Context;

import com.google.android.apps.gsa.search.shared.actions.modular.ModularActionTrace;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ArgumentFactory;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ArgumentValue;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ArgumentsProvider;
import com.google.protos.actions.nano.ActionArgs;
import com.google.protos.actions.arguments.ActionHolder;
import com.google.protos.actions.nano.ActionRequest;

import java.util.List;

public class NoOpArguments implements ArgumentsProvider {
    @Override
    public final boolean hasNoProviders(List list) {
        // Returning false makes ActionMatcher.matchCandidate give an empty match for any candidate
        // checked against this provider, before any spec is looked at.
        return false;
    }

    public final ArgumentValue resolveArguments(ArgumentFactory argumentFactory, ActionArgs actionArgs, Context context) {
        return ArgumentValue.EMPTY;
    }

    @Override
    public final boolean canResolve(ActionArgs actionArgs) {
        return false;
    }

    public final ArgumentValue resolveSimple(ActionArgs actionArgs) {
        return ArgumentValue.EMPTY;
    }

    public final ActionRequest createRequest() {
        // Each call returns a new empty request instead of a shared instance.
        return new ActionRequest();
    }

    public final String getDefaultName() {
        return null;
    }

    @Override
    public final ActionHolder getActionHolder(int i) {
        return null;
    }

    @Override
    public final ModularActionTrace createTrace() {
        return new ModularActionTrace();
    }
}
