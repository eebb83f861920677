/*
 * A vertical list that renders a disambiguation as one row per item plus optional dividers, with
 * rows built by the subclass's createItemView. bindDisambiguation rebuilds all children on each
 * call. When nothing is selected it wires every row to one shared click listener, which reports
 * the chosen item to the listener set through setListener.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.apps.gsa.search.shared.contact.Disambiguation;
import com.google.android.googlequicksearchbox.R;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

public abstract class DisambiguationView
extends LinearLayout {
    public SelectionListener listener;
    public boolean dividersDisabled;
    /**
     * One listener instance is shared by all rows. It reads this view's listener field at click
     * time, so a later setListener call also affects rows that were bound earlier.
     */
    private final View.OnClickListener itemClickListener = new DisambiguationItemClickListener(this);
    /**
     * Holds item rows and dividers in the order they were added, and is cleared on each bind.
     */
    public final List itemViews = Lists.newArrayList();
    public final LayoutInflater mLayoutInflater;

    public DisambiguationView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.mLayoutInflater = (LayoutInflater)context.getSystemService("layout_inflater");
        if (this.getLayoutTransition() != null) {
            // Type 1 is LayoutTransition.CHANGE_DISAPPEARING, so siblings do not animate into
            // place when rows are removed.
            this.getLayoutTransition().disableTransitionType(1);
        }
    }

    public DisambiguationView(Context context) {
        this(context, null);
    }

    public DisambiguationView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public void setListener(SelectionListener selectionListener) {
        this.listener = selectionListener;
    }

    public void bindDisambiguation(Disambiguation disambiguation, Object data) {
        List list;
        // An empty disambiguation throws IllegalArgumentException before any existing views are
        // removed.
        Preconditions.checkArgument(!disambiguation.isEmpty());
        boolean hasSelection = disambiguation.hasSelection();
        // A resolved selection is shown alone and is not clickable. Otherwise all candidates are
        // shown and each can be tapped.
        if (hasSelection) {
            list = Lists.newArrayList(new Parcelable[]{disambiguation.getSelection()});
        } else {
            list = disambiguation.candidates;
        }
        boolean clickable = !hasSelection;
        this.removeAllViews();
        this.itemViews.clear();
        int size = list.size();
        boolean singleItem = false;
        if (size == 1) {
            singleItem = true;
        }
        for (int i = 0; i < size; ++i) {
            Parcelable parcelable = (Parcelable)list.get(i);
            View view = this.createItemView(parcelable, data, singleItem);
            this.itemViews.add(view);
            this.addView(view);
            // A divider follows every row except the last, but a lone row still gets one. For
            // example, 3 candidates give row, divider, row, divider, row (5 entries in itemViews),
            // while 1 item gives row plus divider.
            if ((singleItem || i < size - 1) && !this.dividersDisabled) {
                this.addDivider(this.mLayoutInflater, this, R.layout.disambiguation_item_divider);
            }
            if (clickable) {
                view.setOnClickListener(this.itemClickListener);
            }
        }
    }

    protected abstract View createItemView(Parcelable item, Object data, boolean singleItem);

    protected final void addDivider(LayoutInflater layoutInflater, ViewGroup viewGroup, int layoutRes) {
        View view = layoutInflater.inflate(layoutRes, null);
        viewGroup.addView(view);
        // Dividers are tracked in itemViews too, so that list's indexes do not match item
        // positions.
        this.itemViews.add(view);
    }

}
