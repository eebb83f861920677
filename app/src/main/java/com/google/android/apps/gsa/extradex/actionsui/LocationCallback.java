/*
 * Receiver for a location argument's result: either the resolved location to show, or an error for
 * that argument.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import com.google.android.apps.gsa.search.shared.actions.modular.arguments.LocationArgument;
import com.google.protos.actions.model.ResolvedLocation;

public interface LocationCallback {
    void showLocation(LocationArgument locationArgument, ResolvedLocation resolvedLocation);

    void showLocationError(LocationArgument locationArgument);
}
