package com.google.android.apps.gsa.extradex.actionsui.immersive;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.gsa.extradex.actionsui.modular.BaseArgumentView;

/**
 * Base for argument rows in the immersive card. Subclasses only supply the display string, and
 * editing is always disabled.
 */
public abstract class ArgumentView extends BaseArgumentView {
  private TextView valueView;

  public ArgumentView(Context context) {
    super(context);
    inflate(getContext(), getResources()
        .getIdentifier("immersive_actions_generic_argument", "layout", getContext().getPackageName()), this);

    // The layout and id are looked up by name at runtime, so renaming either resource breaks this
    // constructor or updateVisibility.
    valueView = (TextView) findViewById(getResources()
        .getIdentifier("argument_value", "id", getContext().getPackageName()));
  }

  /*
   * Shows the argument value when the argument is one of its action's arguments, has a value and
   * {@code getArgumentValue} returns a non-null string; hides the view otherwise.
   */
  @Override
  public final void updateVisibility() {
    // getArgumentValue is called twice here, so a subclass must return the same value on both
    // calls.
    if (argument.action.arguments.contains(argument) && argument.hasValue() && getArgumentValue() != null) {
      setVisibility(View.VISIBLE);
      valueView.setText(getArgumentValue());
    } else {
      setVisibility(View.GONE);
    }
  }

  @Override
  public final void setEditable(boolean editable) {
    // No-op.
  }

  /* Returns a string describing the value of the corresponding argument. */
  protected abstract String getArgumentValue();
}
