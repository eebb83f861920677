package com.google.android.apps.gsa.search.shared.actions.modular.arguments;

import android.content.Context;
import android.content.res.Resources;

import com.google.protos.actions.nano.ActionArgs;

/**
 * Resolves references to values (ActionArgs) against an action: a reference to an argument goes
 * to the action's argument, one without an argument id to the request's own values.
 */
public class ArgumentFactory {
    private final Context context;

    private final Resources resources;

    public ArgumentFactory(Context context, Resources resources) {
        this.context = context;
        this.resources = resources;
    }

    /**
     * The referenced value; EMPTY when it has none. With strict set, a reference the action
     * cannot resolve is an IllegalArgumentException, which callers log against the candidate.
     */
    public final ArgumentValue resolve(ActionArgs spec, ArgumentsProvider provider, boolean strict) {
        if (!spec.hasArgumentId()) {
            return provider.resolveSimple(spec);
        }
        if (!provider.canResolve(spec)) {
            if (strict) {
                throw new IllegalArgumentException("Cannot resolve argument " + spec.argumentId);
            }
            return ArgumentValue.EMPTY;
        }
        return provider.resolveArguments(this, spec, context);
    }
}
