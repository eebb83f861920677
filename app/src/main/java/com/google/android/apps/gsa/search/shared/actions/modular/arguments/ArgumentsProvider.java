package com.google.android.apps.gsa.search.shared.actions.modular.arguments;

import android.content.Context;

import com.google.android.apps.gsa.search.shared.actions.modular.ModularActionTrace;
import com.google.protos.actions.arguments.ActionHolder;
import com.google.protos.actions.nano.ActionArgs;
import com.google.protos.actions.nano.ActionRequest;

import java.util.List;

/**
 * What action matching reads of the action it matches: its arguments and request values by
 * reference, whether a candidate's argument constraints hold, the request it stands for, the
 * provider key already chosen, and where problems are logged.
 */
public interface ArgumentsProvider {
    /** Whether every one of the argument constraints holds; a candidate whose constraints fail is skipped. */
    boolean hasNoProviders(List argumentConstraints);

    /** The value of the argument that actionArgs references, resolved with factory. */
    ArgumentValue resolveArguments(ArgumentFactory factory, ActionArgs actionArgs, Context context);

    /** Whether the referenced argument exists and can give a value of the wanted type. */
    boolean canResolve(ActionArgs actionArgs);

    /** A value of the request itself (actionArgs without an argument id), by its value type. */
    ArgumentValue resolveSimple(ActionArgs actionArgs);

    ActionRequest createRequest();

    /** The key of the provider already chosen for the action, or null. */
    String getDefaultName();

    /** The argument with the given id as it travels, or null. */
    ActionHolder getActionHolder(int argumentId);

    ModularActionTrace createTrace();
}
