package com.google.android.apps.gsa.extradex.offline;

import android.content.Context;

import com.google.android.apps.gsa.search.core.OfflineFeature;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.discourse.DiscourseContextHelper;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.modular.actions.ModularActionFactory;

/**
 * The "offline" extra-dex feature: the builder of the modular actions that the device understands
 * for the languages of flag 635. It is the modular action factory of the on-device parses, the one
 * that the actions feature builds for the other languages.
 */
public class EntryPoint implements OfflineFeature {
    @Override
    public ModularActionFactory createOfflineModularActionBuilder(Context context, AccountProvider accountProvider,
            DiscourseContextHelper discourseContextHelper, String accountName, String spokenLanguage,
            GsaConfigFlags configFlags) {
        return new com.google.android.apps.gsa.search.core.pumpkin.actions.ModularActionFactory();
    }
}
