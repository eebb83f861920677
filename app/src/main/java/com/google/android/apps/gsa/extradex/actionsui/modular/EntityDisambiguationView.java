/*
 * Disambiguation list whose rows are entities. createItemView casts each item to
 * EntityArgument.Entity and builds the row with EntitySelectItem, passing this view, its inflater,
 * imageLoader and actionCallback.
 */
package com.google.android.apps.gsa.extradex.actionsui.modular;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.apps.gsa.extradex.actionsui.DisambiguationView;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.EntityArgument;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionCallback;
import com.google.android.apps.gsa.shared.util.ImageLoader;

/**
 * A {@link DisambiguationView} whose items are entities of an entity argument.
 */
public class EntityDisambiguationView extends DisambiguationView {

  /**
   * Assigned from outside this class and passed unchanged to every row; rows created before
   * assignment receive null.
   */
  ActionCallback actionCallback;
  ImageLoader imageLoader;

  @Override
  protected final View createItemView(Parcelable itemData, Object customData, boolean isSelected) {
    // The last two arguments are fixed at null and false for every row, whatever customData and
    // isSelected hold.
    return EntitySelectItem.create((EntityArgument.Entity) itemData, mLayoutInflater,
        this, imageLoader, actionCallback,
        null,
        false);
  }

  public EntityDisambiguationView(Context context) {
    this(context, null);
  }

  public EntityDisambiguationView(Context context, AttributeSet attr) {
    this(context, attr, 0);
  }

  public EntityDisambiguationView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
