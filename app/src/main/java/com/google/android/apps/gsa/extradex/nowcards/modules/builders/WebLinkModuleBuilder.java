package com.google.android.apps.gsa.extradex.nowcards.modules.builders;

import android.text.TextUtils;

import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ClickActionBuilder;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.apps.sidekick.proto.module.ActionLabel;
import com.google.android.googlequicksearchbox.R;

/**
 * Builds a row (module type 3) that opens a web page: the link text, or the URL itself when there
 * is none, with a forward arrow. Without a URL there is no row.
 */
public class WebLinkModuleBuilder {
    public String linkText;
    private final String url;

    public WebLinkModuleBuilder(String url) {
        this.url = url;
    }

    public CardModule build() {
        if (TextUtils.isEmpty(this.url)) {
            return null;
        }
        ActionLabel label = new ActionLabel();
        label.setTitle(TextUtils.isEmpty(this.linkText) ? this.url : this.linkText);
        CardModule module = new CardModule().setType(3);
        module.label = label;
        module.clickAction = new ClickActionBuilder(3).setIcon(R.drawable.ic_arrow_forward, 0).buildForUrl(this.url, null);
        return module;
    }
}
