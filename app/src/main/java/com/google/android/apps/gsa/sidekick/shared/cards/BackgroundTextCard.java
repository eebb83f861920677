/*
 * Renders an entry's background text as a card: the constructor keeps the entry's backgroundText
 * part, and buildView (reached through BaseCard.createView) inflates a layout and sets its text
 * view to that text, resolved for the container's context.
 */
package com.google.android.apps.gsa.sidekick.shared.cards;

import android.view.View;
import android.widget.TextView;

import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.android.apps.gsa.sidekick.shared.client.CardContainer;
import com.google.android.googlequicksearchbox.R;
import com.google.protos.sidekick.entries.BackgroundTextEntry;
import com.google.protos.sidekick.entries.Entry;

public class BackgroundTextCard extends BaseCard {
    private final TextResolver textResolver;
    private final BackgroundTextEntry textInfo;
 
    public BackgroundTextCard(Entry entry, TextResolver textResolver) {
        // A null identifier makes the card unidentified, so CardKey keys it by a hash of its data.
        super(entry, null);
        this.textResolver = textResolver;
        textInfo = entry.backgroundText;
    }
 
    @Override
    protected final View buildView(CardContainer card) {
        View cardView = card.inflate(R.layout.background_text_card);
        TextView textView = (TextView) cardView.findViewById(R.id.text);
        textView.setText(textResolver.resolve(card.getContext(), textInfo.text));
        return cardView;
    }
}
