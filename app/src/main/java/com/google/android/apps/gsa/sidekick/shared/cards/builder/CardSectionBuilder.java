/*
 * Builds one CardSection from a list of section items: text (type 0), list (1), check (2), icon
 * (3) and photo (4). Each add method checks its input and appends one item, or nothing when the
 * text is empty. A section can be started fresh or copied from an existing section, whose items
 * and settings seed the builder. build() creates a new CardSection on each call and sets presence
 * bits for separator, gravity and margin always, and for flags and text style only when they are
 * non-zero. It then gives the builder's text color to each text item that has no color of its own.
 */
package com.google.android.apps.gsa.sidekick.shared.cards.builder;

import android.text.TextUtils;

import com.google.android.apps.sidekick.proto.cards.Photo;
import com.google.protos.sidekick.cards.CardSection;
import com.google.protos.sidekick.cards.CardText;
import com.google.protos.sidekick.cards.CheckItem;
import com.google.protos.sidekick.cards.Icon;
import com.google.protos.sidekick.cards.ListItem;
import com.google.protos.sidekick.cards.SectionItem;
import com.google.protos.sidekick.cards.TextItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CardSectionBuilder {
    public final List<SectionItem> items;
    private final int kind;
    public String separator;
    public int flags;
    public int mGravity;
    private int margin;
    public CardText sectionHeader;
    private int textStyle;
    private int textColor;

    public CardSectionBuilder(int kind) {
        // The default separator is a middle dot with a space on each side, used unless a copied
        // section carries its own.
        this.separator = " \u00b7 ";

        this.kind = kind;
        this.items = new ArrayList<>();
    }

    /**
     * Copies the section's settings and items but not its textStyle; the kind passed in replaces
     * the section's kind.
     */
    public CardSectionBuilder(CardSection section, int kind) {
        this.separator = " \u00b7 ";

        this.flags = section.flags;
        this.mGravity = section.gravity;
        this.margin = section.margin;
        this.sectionHeader = section.label;
        this.kind = kind;
        this.items = new ArrayList<>(section.items.length);
        // Without a separator in the source section, the default set above is kept.
        if (section.hasSeparator()) {
            this.separator = section.separator;
        }

        // The item objects are shared with the source section, not copied, so build-time coloring
        // also changes them there.
        Collections.addAll(this.items, section.items);
    }

    /**
     * Draws the section's lines in the given text style; a non-zero color colours the text lines
     * that name no colour of their own, and flags are added to the section's.
     */
    public final CardSectionBuilder setTextStyle(int style, int color, int flags) {
        this.textStyle = style;
        this.textColor = color;
        this.flags |= flags;
        return this;
    }

    public final CardSectionBuilder addText(String text) {
        // No link and color 0, so the item takes the section's text color at build, if one is set.
        return addTextWithLink(text, null, 0);
    }

    public final CardSectionBuilder addTextWithLink(String text, String actionUrl, int color) {
        CardSectionBuilder builder = this;
        if (!TextUtils.isEmpty(text)) {
            CardText linkText;
            // Only a null URL is skipped here; an empty URL becomes a CardText that
            // addLinkWithIcon then drops.
            if (actionUrl != null) {
                linkText = new CardText().setText(actionUrl);
            } else {
                linkText = null;
            }

            // The URL's CardText ends up as the item's label, not as a separate link item.
            builder = addLinkWithIcon(new CardText().setText(text), linkText, color);
        }

        return builder;
    }

    public final CardSectionBuilder addLink(CardText link, int color) {
        // A null link adds nothing. A non-null one with empty text also adds nothing, because
        // addLinkWithIcon checks the text.
        return link != null ? addLinkWithIcon(link, null, color) : this;
    }

    public final CardSectionBuilder addLinkWithIcon(CardText link, CardText actionUrl, int color) {
        if (!TextUtils.isEmpty(link.text)) {
            SectionItem item = new SectionItem();
            item.setType(0);
            item.textItem = new TextItem();
            item.textItem.text = link;
            // Color 0 leaves presence bit 1 clear, which marks the item as having no color, so
            // build() may fill in the section color.
            if (color != 0) {
                TextItem actionRow = item.textItem;
                actionRow.color = color;
                actionRow.presenceBits |= 1;
            }

            // The label is set only when its text is non-empty, so an empty second CardText is
            // dropped.
            if (actionUrl != null && !TextUtils.isEmpty(actionUrl.text)) {
                item.label = actionUrl;
            }

            this.items.add(item);
        }

        return this;
    }

    public final CardSectionBuilder addCounter(int iconName, int text, int counter) {
        SectionItem item = new SectionItem();
        // Type 3 holds an icon by resource id. The first argument is the resource id and the
        // second the style.
        item.setType(3);
        item.icon = new Icon();
        item.icon.setResourceId(iconName);
        item.icon.setStyle(text);

        // Only a counter above 1 sets the size; 0 or 1 leave the Icon's default.
        if (counter > 1) {
            item.icon.setSize(counter);
        }

        this.items.add(item);
        return this;
    }

    /**
     * Same as addCounter, except that the icon is found by name instead of resource id.
     */
    public final CardSectionBuilder addImageLabel(String iconUrl, int text, int counter) {
        SectionItem item = new SectionItem();
        item.setType(3);
        item.icon = new Icon();
        item.icon.setName(iconUrl);
        item.icon.setStyle(text);

        if (counter > 1) {
            item.icon.setSize(counter);
        }

        this.items.add(item);
        return this;
    }

    /** Adds an image item (type 4) showing the photo. */
    public final CardSectionBuilder addItem(Photo photo) {
        SectionItem section = new SectionItem();
        section.setType(4);
        section.photo = photo;

        this.items.add(section);
        return this;
    }

    public final CardSectionBuilder addItem(ListItem item) {
        SectionItem section = new SectionItem();
        // Type 1 wraps a ListItem given by the caller. A null item is still added, with an empty
        // listItem field.
        section.setType(1);
        section.listItem = item;

        this.items.add(section);
        return this;
    }

    public final CardSectionBuilder addCheckItem(
            String itemText, int position, boolean isChecked, boolean hasListener, String description) {

        // Empty or null text adds nothing. Otherwise the label is the description, or the item
        // text when the description is null.
        if (!TextUtils.isEmpty(itemText)) {
            SectionItem item = new SectionItem();
            item.label = new CardText().setText(description == null ? itemText : description);
            item.setType(2);
            item.checkItem = new CheckItem();
            CardText text = new CardText();
            text.setText(itemText);
            item.checkItem.text = text;
            CheckItem checkItem = item.checkItem;
            checkItem.position = position;
            // Presence bits on the check item: 1 for position, 4 for checked and 2 for
            // hasListener. All three are always set, so false and 0 are stored explicitly.
            checkItem.presenceBits |= 1;
            CheckItem checkItem2 = item.checkItem;
            checkItem2.checked = isChecked;
            checkItem2.presenceBits |= 4;
            CheckItem checkItem3 = item.checkItem;
            checkItem3.hasListener = hasListener;
            checkItem3.presenceBits |= 2;

            this.items.add(item);
        }

        return this;
    }

    public final CardSection build() {
        CardSection section = new CardSection();

        String separator = this.separator;
        if (separator == null) {
            throw new NullPointerException();
        }
        section.separator = separator;
        // The separator is always sent with presence bit 8. Bit 2 is flags, bit 4 gravity, bit 16
        // margin and bit 32 text style.
        section.presenceBits |= 8;

        section.setKind(this.kind);

        // Zero flags leave bit 2 clear, so flags inherited as zero from a copied section are not
        // sent.
        if (this.flags != 0) {
            section.flags = this.flags;
            section.presenceBits |= 2;
        }

        section.items = this.items.toArray(new SectionItem[this.items.size()]);
        section.gravity = this.mGravity;
        section.presenceBits |= 4;

        section.margin = this.margin;
        section.presenceBits |= 16;

        // The header is written even when null, so building from a copied section keeps its label.
        section.label = this.sectionHeader;

        if (this.textStyle != 0) {
            section.textStyle = this.textStyle;
            section.presenceBits |= 32;
        }
        // Only text items with presence bit 1 clear get the section color. With textColor 5, an
        // item added with color 3 keeps 3 and one added with color 0 gets 5. Items that are shared
        // keep this color on later builds too.
        if (this.textColor != 0) {
            for (SectionItem item : section.items) {
                if (item.textItem != null && (item.textItem.presenceBits & 1) == 0) {
                    item.textItem.color = this.textColor;
                    item.textItem.presenceBits |= 1;
                }
            }
        }

        return section;
    }
}
