package com.google.android.apps.gsa.extradex.actionsui.modular;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.google.android.apps.gsa.search.shared.actions.modular.arguments.Argument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ArgumentListener;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.GroupArgument;

/**
 * Shows the selected option of a group argument; a click opens the options in a popup, and
 * picking one selects it (GroupItemClickListener).
 */
public class GroupArgumentView extends TextView {
    /** The argument shown, set by bind. */
    Argument argument;
    /** Told when the user picks another option. */
    ArgumentListener valueChangeListener;
    private ListPopupWindow popup;

    public GroupArgumentView(Context context) {
        this(context, null);
    }

    public GroupArgumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopup();
            }
        });
    }

    public final void bind(GroupArgument argument, ArgumentListener valueChangeListener) {
        this.argument = argument;
        this.valueChangeListener = valueChangeListener;
        updateView();
    }

    /** Shows the label of the selected option, or nothing while none is selected. */
    final void updateView() {
        String text = this.argument.getDisplayText();
        setText(text == null ? "" : text);
    }

    final void showPopup() {
        if (this.popup == null) {
            this.popup = new ListPopupWindow(getContext());
            this.popup.setAnchorView(this);
            this.popup.setModal(true);
            this.popup.setOnItemClickListener(new GroupItemClickListener(this));
        }
        this.popup.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1,
                ((GroupArgument) this.argument).options));
        this.popup.show();
    }

    final void dismissPopup() {
        if (this.popup != null) {
            this.popup.dismiss();
        }
    }
}
