/*
 * Converts an entry's thirdPartyInfo into a one-module modular card whose welcome data carries the
 * title, description and learn-more URL that ThirdPartyWelcomePresenter shows. Each field is
 * copied only after a null check and sets its own presence bit: 1 for the title, 2 for the
 * description, 4 for the URL. A full copy therefore leaves the mask at 7.
 */
package com.google.android.apps.gsa.extradex.nowcards.thirdparty;

import android.content.Context;

import com.google.android.apps.gsa.extradex.nowcards.module.CardState;
import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.apps.sidekick.modular.proto.ModularCard;
import com.google.android.apps.sidekick.modular.proto.ThirdPartyWelcomeData;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.now.entries.ThirdPartyInfo;

public class ThirdPartyInfoCard extends CardState {
    ThirdPartyInfoCard(Entry entry, CardRenderingContext renderingContext, ScrollListener listener) {
        super(entry, renderingContext, listener);
    }

    @Override
    public final ModularCard buildModularCard(Context context) {
        ModularCard response = new ModularCard();
        CardModule[] modules = new CardModule[1];
        Entry entry = this.entry;
        // The entry must carry thirdPartyInfo; if it is null, the first field read throws a
        // NullPointerException.
        ThirdPartyInfo thirdPartyInfo = entry.thirdPartyInfo;
        CardModule card = new CardModule();
        card.setType(60);
        card.entry = entry;
        card.thirdPartyWelcome = new ThirdPartyWelcomeData();
        // Any one missing field stops the whole build with a NullPointerException, so no partly
        // filled card is returned.
        if (thirdPartyInfo.title == null) {
            throw new NullPointerException();
        }
        card.thirdPartyWelcome.title = thirdPartyInfo.title;
        card.thirdPartyWelcome.presenceMask |= 1;
        if (thirdPartyInfo.description == null) {
            throw new NullPointerException();
        }
        card.thirdPartyWelcome.description = thirdPartyInfo.description;
        card.thirdPartyWelcome.presenceMask |= 2;
        if (thirdPartyInfo.learnMoreUrl == null) {
            throw new NullPointerException();
        }
        card.thirdPartyWelcome.learnMoreUrl = thirdPartyInfo.learnMoreUrl;
        card.thirdPartyWelcome.presenceMask |= 4;
        modules[0] = card;
        response.modules = modules;
        return response;
    }
}
