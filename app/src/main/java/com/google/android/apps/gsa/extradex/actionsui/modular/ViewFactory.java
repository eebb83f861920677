package com.google.android.apps.gsa.extradex.actionsui.modular;

import android.view.LayoutInflater;

import com.google.android.apps.gsa.extradex.actionsui.immersive.ImmersiveViewFactory;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.AbsoluteTimeArgument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.Argument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.DeviceSettingsArgument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.StringArgument;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionCallback;
import com.google.android.googlequicksearchbox.R;

/**
 * Makes the row of each argument of a modular action card: the editor of its kind where the app
 * has one (free text, a device setting, a time), else a row that shows the argument's value.
 */
public class ViewFactory {
    protected final LayoutInflater inflater;
    protected final ArgumentContainerView container;
    protected final ActionCallback callback;
    protected final ActionController controller;
    protected final SuggestionResponseCallback argumentViewFactory;

    public ViewFactory(LayoutInflater inflater, ArgumentContainerView container, ActionCallback callback,
            ActionController controller, SuggestionResponseCallback argumentViewFactory) {
        this.inflater = inflater;
        this.container = container;
        this.callback = callback;
        this.controller = controller;
        this.argumentViewFactory = argumentViewFactory;
    }

    /** The row of the argument, bound to it. */
    public ArgumentView createView(Argument argument) {
        ArgumentView view;
        if (argument instanceof StringArgument) {
            view = (ArgumentView) this.inflater.inflate(R.layout.string_argument_editor, this.container, false);
        } else if (argument instanceof DeviceSettingsArgument) {
            view = (ArgumentView) this.inflater.inflate(R.layout.toggle_settings_argument_editor, this.container, false);
        } else if (argument instanceof AbsoluteTimeArgument) {
            view = (ArgumentView) this.inflater.inflate(R.layout.absolute_time_argument_editor, this.container, false);
        } else {
            view = ImmersiveViewFactory.createValueRow(this.inflater.getContext());
        }
        view.bind(argument);
        return view;
    }
}
