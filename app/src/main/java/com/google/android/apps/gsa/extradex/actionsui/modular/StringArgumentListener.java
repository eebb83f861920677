package com.google.android.apps.gsa.extradex.actionsui.modular;

import com.google.android.apps.gsa.search.shared.actions.modular.arguments.StringArgument;

/** Hears when the text field of a string argument's row takes or loses the focus. */
public interface StringArgumentListener {
    void onFocusChanged(StringArgument argument, boolean focused);
}
