package com.google.android.apps.gsa.search.core;

import android.content.Context;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.discourse.DiscourseContextHelper;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.modular.actions.ModularActionFactory;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.libraries.velour.dynloader.ClassKey;

/**
 * The offline extra dex: it builds the modular actions of a voice session when they are to be
 * understood on the device.
 */
public interface OfflineFeature {
    ClassKey KEY = DynamicHostUtils.createJarHandle("offline", OfflineFeature.class);

    ModularActionFactory createOfflineModularActionBuilder(Context context, AccountProvider accountProvider,
            DiscourseContextHelper discourseContextHelper, String accountName, String spokenLanguage,
            GsaConfigFlags configFlags);
}
