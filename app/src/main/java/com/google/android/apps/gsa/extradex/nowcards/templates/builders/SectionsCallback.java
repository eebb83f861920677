package com.google.android.apps.gsa.extradex.nowcards.templates.builders;

import com.google.protos.sidekick.cards.CardSection;

/**
 * Builds the text sections of a template module once the template knows its format (52 with an
 * image beside the text, 54 without); it may also set the builder's secondary text.
 */
public interface SectionsCallback {
    CardSection[] buildSections(int format, TemplateBuilder builder);
}
