/*
 * createView gives every argument the same kind of row: an immersive ArgumentView whose value text
 * is the argument's getDisplayText. It binds each row as soon as it is made, so the row shows or
 * hides itself from the start. The constructor hands its collaborators to ViewFactory and keeps
 * only the context, which createView passes to each new row.
 */
package com.google.android.apps.gsa.extradex.actionsui.immersive;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;

import com.google.android.apps.gsa.extradex.actionsui.modular.ActionController;
import com.google.android.apps.gsa.extradex.actionsui.modular.ArgumentContainerView;
import com.google.android.apps.gsa.extradex.actionsui.modular.SuggestionResponseCallback;
import com.google.android.apps.gsa.extradex.actionsui.modular.ViewFactory;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.Argument;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionCallback;

/**
 * Makes the argument rows of the compact (immersive) card: each argument shows as a row of its
 * value, which the user cannot edit there.
 */
public class ImmersiveViewFactory extends ViewFactory {
    private final Context context;

    public ImmersiveViewFactory(Context context, Resources resources, ActionController controller,
            LayoutInflater inflater, boolean compact, SuggestionResponseCallback argumentViewFactory,
            ArgumentContainerView container, ActionCallback callback) {
        super(inflater, container, callback, controller, argumentViewFactory);
        this.context = context;
    }

    @Override
    public com.google.android.apps.gsa.extradex.actionsui.modular.ArgumentView createView(Argument argument) {
        ArgumentView view = createValueRow(this.context);
        // bind runs setArgument, then updateView and updateVisibility, so the row is visible only
        // if its argument belongs to its action, has a value and has display text.
        view.bind(argument);
        return view;
    }

    /** A row that shows an argument's value as text. */
    public static ArgumentView createValueRow(Context context) {
        return new ArgumentView(context) {
            @Override
            protected String getArgumentValue() {
                // A null display text hides the row.
                return argument.getDisplayText();
            }
        };
    }
}
