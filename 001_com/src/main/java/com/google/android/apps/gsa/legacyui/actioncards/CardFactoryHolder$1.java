package com.google.android.apps.gsa.legacyui.actioncards;

import android.content.Context;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.service.ActionsUiFactory;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.libraries.velour.ClassLoaderContext;
import com.google.common.base.Function;

/**
 * Turns a loaded ActionsUiFactory into a card factory, resolving the flag, resource and config
 * dependencies at the time of the call.
 */
class CardFactoryHolder$1 implements Function {
    final CardFactoryHolder cardFactoryHolder;
    final Context context;

    CardFactoryHolder$1(CardFactoryHolder cardFactoryHolder, Context context) {
        this.cardFactoryHolder = cardFactoryHolder;
        this.context = context;
    }

    @Override
    public Object apply(Object obj) {
        ActionsUiFactory actionsUiFactory = (ActionsUiFactory) obj;
        // Pairs the captured context with the class loader that loaded the module's factory class,
        // not the app's own loader.
        ClassLoaderContext loaderContext = new ClassLoaderContext(this.context, actionsUiFactory.getClass().getClassLoader());
        GsaConfigFlags gsaConfigFlags = (GsaConfigFlags) this.cardFactoryHolder.configFlags.get();
        AudioSessionConfig audioSessionConfig = (AudioSessionConfig) this.cardFactoryHolder.resourceProvider.get();
        CardFactoryHolder cardFactoryHolder = this.cardFactoryHolder;
        // dataProvider is handed over still as a Lazy, unlike the dependencies resolved above.
        return actionsUiFactory.createCardFactory(loaderContext, gsaConfigFlags, audioSessionConfig, ((ConfigProvider) cardFactoryHolder.appConfigProvider.get()).getConfig(), (FileStore) cardFactoryHolder.ioProvider.get(), cardFactoryHolder.dataProvider);
    }
}
