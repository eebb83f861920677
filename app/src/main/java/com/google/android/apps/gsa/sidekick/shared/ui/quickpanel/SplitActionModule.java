/*
 * Module presenter for a card's primary action row, which switches to a two-sided layout when the
 * card module has a secondary action. inflateView chooses the layout and sets splitLayout. The
 * click, gutter and background hooks then act on the left and right containers instead of
 * deferring to ModulePresenter. Views found in the inflated layout are cached in fields, so
 * clearBackground can undo backgrounds, gutter stubs and the secondary label's click handler.
 */
package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.gsa.now.shared.ui.RecyclerViewStub;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.android.apps.gsa.sidekick.shared.util.ViewUtil;
import com.google.android.apps.sidekick.proto.module.ActionLabel;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.googlequicksearchbox.R;

public class SplitActionModule extends ModulePresenter {

  private View leftContainer;
  private RecyclerViewStub leftStub;
  private View rightContainer;
  private RecyclerViewStub rightStub;

  private View secondaryLabelView;

  private boolean splitLayout = false;


  public SplitActionModule(Context context,
      CardActionListener listener, ActionHelperSpec helper) {
    super(context, listener, helper);
  }

  @Override
  protected final View inflateView(LayoutInflater inflater) {
    CardModule card = this.card;
    ActionLabel primaryAction = card.label;
    int resource;
    // A secondary action selects the split layout. Otherwise the label's justification picks
    // between the justified layout and the plain layout.
    if (card.secondaryAction != null) {
      splitLayout = true;
      resource = R.layout.qp_split_primary_action;
    } else {
      resource = primaryAction.hasJustification() ? R.layout.qp_primary_action_with_justification :
          R.layout.qp_primary_action;
    }
    View view = inflater.inflate(resource, getModularCard(), false);
    bindViews(view);
    return view;
  }

  @Override
  protected final View createView(int actionType, ViewGroup parent) {
    // Always inflates the justified layout, whatever actionType is, and leaves splitLayout
    // unchanged.
    View view = getLayoutInflater()
        .inflate(R.layout.qp_primary_action_with_justification, parent, false);
    bindViews(view);
    return view;
  }

  private final void bindViews(View view) {
    // These fields are null when the inflated layout lacks the id, and the container checks below
    // rely on that.
    leftContainer = view.findViewById(R.id.left_action_container);
    rightContainer = view.findViewById(R.id.right_action_container);
    secondaryLabelView = view.findViewById(R.id.secondary_label);
  }

  @Override
  protected final void bindViews() {
    View view = this.mView;
    CardModule card = this.card;
    ActionLabel action = card.label;

    // Bits of bitField0_ gate each field: bit 1 the title, bit 16 its all-caps flag, bit 2 the
    // label's secondary label and bit 8 the content description.
    if ((action.bitField0_ & 1) != 0) {
      ViewUtil.setText(view, R.id.title, action.title);
      if ((action.bitField0_ & 16) != 0) {
        ((TextView) view.findViewById(R.id.title)).setAllCaps(action.allCaps);
      }
    }

    // In the split layout the card's own secondary label, gated by card bit 8, wins over the
    // label's. When that label is absent or the layout is not split, the label's secondary label
    // is used.
    if (splitLayout && (card.bitField0_ & 8) != 0) {
      ViewUtil.setText(view, R.id.secondary_label, card.secondaryLabel);
    } else if ((action.bitField0_ & 2) != 0) {
      ViewUtil.setText(view, R.id.secondary_label, action.secondaryLabel);
      // Only the label's secondary text becomes separately clickable, with its own background.
      if (action.secondaryAction != null) {
        bindAction(secondaryLabelView, action.secondaryAction);
        secondaryLabelView.setBackground(mContext.getResources().getDrawable(
            R.drawable.qp_secondary_action_background));
      }
    }

    if (action.hasJustification()) {
      ViewUtil.setText(view, R.id.justification, action.justification);
    }

    if ((action.bitField0_ & 8) != 0) {
      view.setContentDescription(action.contentDescription);
    }
  }

  @Override
  public final void clearBackground() {
    super.clearBackground();

    // Each cached view and stub is checked for null, because which ones exist depends on the
    // layout and on whether gutters were inflated.
    if (leftContainer != null) {
      leftContainer.setBackground(null);
    }
    if (leftStub != null) {
      leftStub.recycle();
    }

    if (rightContainer != null) {
      rightContainer.setBackground(null);
    }
    if (rightStub != null) {
      rightStub.recycle();
    }

    if (secondaryLabelView != null) {
      secondaryLabelView.setOnClickListener(null);
      secondaryLabelView.setBackground(null);
    }
  }

  @Override
  public final void setupClickListener() {
    if (!splitLayout) {
      super.setupClickListener();
    } else {
      // setupGutter runs first here. Each container is then bound to its action only when that
      // action has a gutter icon and the container exists.
      setupGutter();

      CardModule card = this.card;
      if (card.primaryAction != null && card.primaryAction.gutterIcon != null
          && leftContainer != null) {
        bindAction(leftContainer, card.primaryAction);
      }

      if (card.secondaryAction != null && card.secondaryAction.gutterIcon != null
          && rightContainer != null) {
        bindAction(rightContainer, card.secondaryAction);
      }
    }
  }

  @Override
  public final void setupGutter() {
    if (!splitLayout) {
      super.setupGutter();
    } else {
      CardModule card = this.card;

      if (card.primaryAction != null && card.primaryAction.gutterIcon != null
          && leftContainer != null) {
        // The stubs are kept so that clearBackground can recycle them.
        leftStub = inflateGutter(leftContainer, card.primaryAction.gutterIcon, card.gutterStyle);
      }

      if (card.secondaryAction != null && card.secondaryAction.gutterIcon != null
          && rightContainer != null) {
        rightStub = inflateGutter(rightContainer, card.secondaryAction.gutterIcon,
            card.gutterStyle);
      }
    }
  }

  @Override
  public final void applyBackground() {
    if (!splitLayout) {
      super.applyBackground();
    } else {
      // In the split layout both containers get the clickable background, and this branch gives
      // the row itself none.
      if (leftContainer != null) {
        applyBackgroundDrawable(leftContainer, mContext.getResources().getDrawable(
            R.drawable.qp_clickable_module_background));
      }
      if (rightContainer != null) {
        applyBackgroundDrawable(rightContainer, mContext.getResources().getDrawable(
            R.drawable.qp_clickable_module_background));
      }
    }
  }
}
