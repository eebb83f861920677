/*
 * Wraps a title, and a subtitle when one is set, in a header module of type 1 that heads a card;
 * the context passed in is not kept.
 */
package com.google.android.apps.gsa.extradex.nowcards.modules.builders;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.apps.sidekick.modular.proto.HeaderModule;

/** Builds the title module (type 1) that heads a card: its title and an optional subtitle. */
public class TitleModuleBuilder {
    public String subtitle;
    private final String title;

    public TitleModuleBuilder(Context context, String title) {
        this.title = title;
    }

    public CardModule build() {
        HeaderModule header = new HeaderModule().setTitle(this.title);
        // A null or empty subtitle leaves the header without one, so set subtitle before calling
        // build.
        if (!TextUtils.isEmpty(this.subtitle)) {
            header.setSubtitle(this.subtitle);
        }
        CardModule module = new CardModule().setType(1);
        module.header = header;
        return module;
    }
}
