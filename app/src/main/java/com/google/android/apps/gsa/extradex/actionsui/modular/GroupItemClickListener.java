/*
 * Handles a tap in a group argument's popup list: choosing a new position stores it as the
 * selected index, notifies the owner's value listener, refreshes the owner and closes the popup.
 */
package com.google.android.apps.gsa.extradex.actionsui.modular;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.apps.gsa.search.shared.actions.modular.arguments.GroupArgument;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
  final GroupArgumentView owner;

  GroupItemClickListener(GroupArgumentView owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    GroupArgument argument = (GroupArgument) this.owner.argument;
    // Tapping the row that is already selected does nothing, and the popup then stays open.
    if (!argument.hasValue() || position != ((Integer) argument.value).intValue()) {
      argument.setSelectedIndex(position);
      if (this.owner.valueChangeListener != null) {
        this.owner.valueChangeListener.onValueChanged();
      }
      this.owner.updateView();
      this.owner.dismissPopup();
      this.owner.refreshDrawableState();
    }
  }
}
