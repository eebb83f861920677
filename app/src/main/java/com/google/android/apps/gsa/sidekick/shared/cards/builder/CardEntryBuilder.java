/*
 * Collects card row cells into an ordered list, through text helpers and direct adders that all
 * return the same builder for chaining. A text helper builds a CardSection of the builder's type
 * from the text, copying the builder's gravity only when it is nonzero. It wraps that section as
 * the secondary section (addCardByName) or the primary section (addCardByLabel) of a
 * DualSectionBuilder. The built cell is then appended through addEntry. When the builder's type is
 * 0, the text helpers add nothing.
 */
package com.google.android.apps.gsa.sidekick.shared.cards.builder;

import com.google.protos.sidekick.cards.Row;
import com.google.protos.sidekick.cards.RowCell;
import com.google.protos.sidekick.cards.CardSection;

import java.util.ArrayList;
import java.util.List;

public class CardEntryBuilder {
  private int type;
  private int mGravity;
  final Row entries;
  final List entryList;

  public CardEntryBuilder() {
    this.entries = new Row();
    this.entryList = new ArrayList();
    this.type = 0;
    this.mGravity = 0;
  }

  public CardEntryBuilder(int type) {
    this.entries = new Row();
    this.entryList = new ArrayList();
    this.type = 0;
    this.mGravity = 0;
    this.type = type;
  }

  public CardEntryBuilder(int type, int gravity) {
    this.entries = new Row();
    this.entryList = new ArrayList();
    this.type = 0;
    this.mGravity = 0;
    this.type = type;
    this.mGravity = gravity;
  }

  /**
   * The header becomes the secondary half of a new dual-section cell. With type 0 the call returns
   * this unchanged, so no cell is added. With gravity 0 the section builder keeps its own default
   * gravity.
   */
  public final CardEntryBuilder addCardByName(String header) {
    CardEntryBuilder entryBuilder = this;
    if (this.type != 0) {
      CardSectionBuilder sectionBuilder = new CardSectionBuilder(this.type).addText(header);
      if (this.mGravity != 0) {
        sectionBuilder.mGravity = mGravity;
      }
      entryBuilder = addEntryProto(sectionBuilder.build());
    }
    return entryBuilder;
  }

  /**
   * Only the secondary section is set, so the primary half stays at whatever DualSectionBuilder
   * gives by default.
   */
  public final CardEntryBuilder addEntryProto(CardSection secondary) {
    DualSectionBuilder dualBuilder = new DualSectionBuilder().setSecondary(secondary);
    return addEntry(dualBuilder.build());
  }

  /**
   * Same path as addCardByName, except the text goes into the primary section through
   * addEntryDraft.
   */
  public final CardEntryBuilder addCardByLabel(String row) {
    CardEntryBuilder entryBuilder = this;
    if (this.type != 0) {
      CardSectionBuilder sectionBuilder = new CardSectionBuilder(this.type).addText(row);
      if (this.mGravity != 0) {
        sectionBuilder.mGravity = mGravity;
      }
      entryBuilder = addEntryDraft(sectionBuilder.build());
    }
    return entryBuilder;
  }

  public final CardEntryBuilder addEntryDraft(CardSection primary) {
    DualSectionBuilder dualBuilder = new DualSectionBuilder().setPrimary(primary);
    return addEntry(dualBuilder.build());
  }

  public final CardEntryBuilder addEntryBuilder(DualSectionBuilder dualBuilder) {
    return addEntry(dualBuilder.build());
  }

  /**
   * Cells are appended in call order, and the same cell may be added more than once.
   */
  public final CardEntryBuilder addEntry(RowCell entry) {
    this.entryList.add(entry);
    return this;
  }
}
