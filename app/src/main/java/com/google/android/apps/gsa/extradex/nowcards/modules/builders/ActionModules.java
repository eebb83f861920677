package com.google.android.apps.gsa.extradex.nowcards.modules.builders;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ClickActionBuilder;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.apps.sidekick.proto.module.ActionLabel;
import com.google.android.apps.sidekick.protos.actions.OpenUrlAction;
import com.google.android.googlequicksearchbox.R;
import com.google.protos.sidekick.entries.Entry;

/** Builds the action rows of cards. */
public final class ActionModules {
    private ActionModules() {
    }

    /**
     * A row (module type 3) labelled with the link's label, or its URL when it has none, whose
     * click of the given action type opens the link the way it says.
     */
    public static CardModule create(Context context, Entry entry, OpenUrlAction link, int actionType) {
        ActionLabel label = new ActionLabel();
        label.setTitle(TextUtils.isEmpty(link.label) ? link.url : link.label);
        CardModule module = new CardModule().setType(3);
        module.entry = entry;
        module.label = label;
        module.clickAction = new ClickActionBuilder(actionType).setIcon(R.drawable.ic_arrow_forward, 0)
                .buildForUrl(link.url, (link.presenceBits & 1) != 0 ? Integer.valueOf(link.type) : null);
        return module;
    }
}
