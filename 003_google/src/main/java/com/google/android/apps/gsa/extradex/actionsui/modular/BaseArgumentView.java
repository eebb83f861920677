package com.google.android.apps.gsa.extradex.actionsui.modular;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.apps.gsa.search.shared.actions.modular.arguments.Argument;

/**
 * A row of a modular action's card that shows one of its arguments. bind hands the row the
 * argument (again, whenever the action changes) and the row then shows or hides itself by it.
 */
public abstract class BaseArgumentView extends LinearLayout {
    /** The argument shown; null until bound. */
    public Argument argument;

    protected BaseArgumentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** Shows argument from now on. */
    public void bind(Argument argument) {
        this.argument = argument;
        updateVisibility();
    }

    /** Shows the row, with the argument's value, or hides it. */
    public abstract void updateVisibility();

    /** Whether the user may change the argument here. */
    public abstract void setEditable(boolean editable);
}
