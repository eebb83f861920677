package com.google.android.apps.gsa.extradex.actionsui.modular;

import com.google.protos.actions.data.ActionEntry;

/**
 * Told the provider entry that the user picked in the app picker.
 */
public interface ItemSelectionListener {
    void onItemSelected(ActionEntry providerEntry);
}
