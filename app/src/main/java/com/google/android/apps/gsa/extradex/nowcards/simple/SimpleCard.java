/*
 * Builds a one-module card from plain strings that SimpleCardFactory passes in. The constructor
 * stores them, addRow collects title and text pairs, and buildCardData turns everything into a
 * single template module tied to the entry. Rows must be added before the card data is built,
 * because buildCardData reads the list each time it runs.
 */
package com.google.android.apps.gsa.extradex.nowcards.simple;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.gsa.extradex.nowcards.module.CardState;
import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import com.google.android.apps.gsa.extradex.nowcards.templates.builders.SectionsBuilder;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.apps.sidekick.modular.proto.ModularCard;
import com.google.android.apps.sidekick.modular.proto.TemplateModule;
import com.google.android.apps.sidekick.render.proto.ImageBlock;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.entries.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * A card of one template module: a title, a text, rows of a title and a text, an image, and a
 * link that opens the action's URL. Whatever is empty is left out.
 */
class SimpleCard extends CardState {
    private final String title;
    private final String text;
    private final String imageUrl;
    private final String actionLabel;
    private final String actionUrl;
    /**
     * Each element is a two-string array, title first and text second; null strings are kept here
     * and treated as empty when the card is built.
     */
    private final List<String[]> rows = new ArrayList<>();

    SimpleCard(Entry entry, CardRenderingContext context, ScrollListener cardServices, String title, String text,
            String imageUrl, String actionLabel, String actionUrl) {
        super(entry, context, cardServices);
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.actionLabel = actionLabel;
        this.actionUrl = actionUrl;
    }

    void addRow(String rowTitle, String rowText) {
        this.rows.add(new String[] {rowTitle, rowText});
    }

    @Override
    protected final ModularCard buildCardData(Context context) {
        SectionsBuilder sections = new SectionsBuilder();
        // Sections come out in the order they are added here: the text first, then each row, then
        // the link.
        if (!TextUtils.isEmpty(this.text)) {
            sections.addTextSection(5, this.text);
        }
        for (String[] row : this.rows) {
            // A row whose parts are both empty adds nothing. A row with one part shows that part
            // alone, and a row with both shows "title: text", so ("Open", "9am") becomes "Open:
            // 9am".
            if (!TextUtils.isEmpty(row[0]) || !TextUtils.isEmpty(row[1])) {
                sections.addSection(5).addText(TextUtils.isEmpty(row[1]) ? row[0]
                        : TextUtils.isEmpty(row[0]) ? row[1] : row[0] + ": " + row[1]);
            }
        }
        if (!TextUtils.isEmpty(this.actionUrl)) {
            // Without a label, the link shows its own URL as its text.
            sections.addSection(5).addTextWithLink(TextUtils.isEmpty(this.actionLabel) ? this.actionUrl : this.actionLabel,
                    this.actionUrl, 0);
        }
        TemplateModule template = new TemplateModule();
        template.sections = sections.build();
        if (!TextUtils.isEmpty(this.title)) {
            template.setTitle(this.title);
        }
        // With no image URL the image stays null, and that null decides the module type chosen
        // below.
        if (!TextUtils.isEmpty(this.imageUrl)) {
            template.image = new ImageBlock().setImageUrl(this.imageUrl);
        }
        // 52 shows an image beside the text and 54 text only, as the template builder chooses.
        CardModule module = new CardModule().setType(template.image != null ? 52 : 54);
        module.entry = this.entry;
        module.template = template;
        ModularCard card = new ModularCard();
        card.modules = new CardModule[] {module};
        return card;
    }
}
