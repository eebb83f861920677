/*
 * Fills one CardContent proto through chained setters, each returning the builder. The title and
 * subtitle setters create their CardText on first use and reuse it on later calls. Icon setters
 * replace the icon each time with one built by IconRequestBuilder from the normalized name. The
 * proto is public and is the object the setters change, so no build step is needed to read it.
 */
package com.google.android.apps.gsa.sidekick.shared.cards.builder;

import android.text.TextUtils;

import com.google.android.apps.gsa.sidekick.shared.util.icons.names.IconNames;
import com.google.protos.sidekick.cards.CardContent;
import com.google.protos.sidekick.cards.CardText;
import com.google.protos.sidekick.cards.Footer;

public class CardBuilder {
    /**
     * Exposed directly: callers read the result here, and any change they make is seen by later
     * setter calls.
     */
    public final CardContent proto;

    public CardBuilder() {
        this.proto = new CardContent();
    }

    public final CardBuilder setTitle(String title) {
        // A null title is ignored, but an empty string is still set, unlike setFooter, which skips
        // empty text too.
        if (title != null) {
            if (this.proto.title == null) {
                this.proto.title  = new CardText();
            }

            this.proto.title.setText(title);
        }

        return this;
    }

    public final CardBuilder setSubtitle(String subtitle) {
        if (subtitle != null) {
            if (this.proto.subtitle == null) {
                this.proto.subtitle = new CardText();
            }
            this.proto.subtitle.setText(subtitle);
        }

        return this;
    }

    public final CardBuilder setSubtitleValue(CardText subtitle) {
        if (subtitle != null) {
            // Replaces the whole subtitle object, discarding any text written by setSubtitle; null
            // is ignored.
            this.proto.subtitle = subtitle;
        }

        return this;
    }

    public final CardBuilder setIconName(String name) {
        CardContent proto = this.proto;
        IconRequestBuilder iconRequest =
                new IconRequestBuilder(IconNames.normalize(name));
        // The style is fixed at 4. Since iconColor stays 0, build() passes it to Icon.setStyle.
        iconRequest.iconStyle = 4;
        proto.icon = iconRequest.build();

        return this;
    }

    public final CardBuilder setIcon(String name, int textColor) {
        CardContent proto = this.proto;
        IconRequestBuilder iconRequest =
                new IconRequestBuilder(IconNames.normalize(name));
        // The second argument is stored as the request's style and reaches Icon.setStyle; it is
        // not used as a text color.
        iconRequest.iconStyle = textColor;
        proto.icon = iconRequest.build();

        return this;
    }

    public final CardBuilder setFooter(String footer) {
        // Both null and empty footers are ignored, and the Footer is created only on the first
        // non-empty call.
        if (!TextUtils.isEmpty(footer)) {
            if (this.proto.footer == null) {
                this.proto.footer = new Footer();
            }
            this.proto.footer.setText(footer);
        }

        return this;
    }
}
