/*
 * Builds a card on the client for a package name. Its header is titled with the
 * google_play_services string resource and subtitled with the package. When both an intent and
 * label text are present, a text module is added whose click action carries that intent and the
 * ic_playstore icon. A fixed string and the default rendering context go to the base class instead
 * of a server entry.
 */
package com.google.android.apps.gsa.extradex.nowcards.thirdparty;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.apps.gsa.extradex.nowcards.module.CardState;
import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.CardActionBuilder;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.apps.sidekick.modular.proto.HeaderModule;
import com.google.android.apps.sidekick.modular.proto.ModularCard;
import com.google.android.apps.sidekick.modular.proto.TextModule;
import com.google.android.googlequicksearchbox.R;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;

import java.util.ArrayList;
import java.util.List;

public class PlayServicesCard extends CardState {
    private final Intent intent;
    private final String packageName;
    private final String text;

    public PlayServicesCard(String packageName, String text, Intent intent, ScrollListener scrollListener) {
        super("google-play-services", CardRenderingContext.DEFAULT, scrollListener);
        this.packageName = packageName;
        this.text = text;
        this.intent = intent;
    }

    @Override
    public final ModularCard buildModularCard(Context context) {
        // Modules are collected in a list because the count is one or two; for example, a null
        // intent or empty text yields only the header.
        List list = new ArrayList();
        CardModule headerModule = new CardModule().setType(39);
        headerModule.header = new HeaderModule().setTitle(context.getString(R.string.google_play_services))
                .setSubtitle(this.packageName);
        list.add(headerModule);
        // The Play Store link is only shown when there is both an intent and a label.
        if (!(this.intent == null || TextUtils.isEmpty(this.text))) {
            CardModule playStoreModule = new CardModule().setType(3);
            playStoreModule.text = new TextModule().setText(this.text);
            playStoreModule.entry = this.entry;
            playStoreModule.clickAction = new CardActionBuilder(66).setIcon(R.drawable.ic_playstore, 0)
                    .buildWithIntent(this.intent);
            list.add(playStoreModule);
        }
        ModularCard response = new ModularCard();
        // Flagged as client-generated, unlike the other cards built in these packages.
        response.setClientGenerated(true);
        response.modules = (CardModule[]) list.toArray(new CardModule[list.size()]);
        return response;
    }
}
