/*
 * Turns the loaded actions component into an action processor, using the dependencies held by the
 * enclosing ActionState$1 supplier.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.handsfree.HandsFreeController;
import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.apps.registry.AppRegistry;
import com.google.android.apps.gsa.search.shared.contact.ContactStrings;
import com.google.android.apps.gsa.speech.content.ContentResolverReader;
import com.google.common.base.Function;

class ActionState$1$1 implements Function {
    final ActionState$1 parent;

    ActionState$1$1(ActionState$1 parent) {
        this.parent = parent;
    }

    @Override
    public Object apply(Object actionComponent) {
        // The component is cast to ActionFactory, so any other type throws ClassCastException.
        // Each call builds fresh ContactStrings, a ContentResolverReader, a HandsFreeController
        // and an ActionState$1$1$1 audio URI provider, and calls get() on the app registry twice.
        // Arguments are positional, including the literal false and null, so their order must
        // match the factory method's parameters.
        return ((ActionFactory)actionComponent).createActionV2Processor(this.parent.context, ContactStrings.fromResources(this.parent.context.getResources()), this.parent.optInStrings, this.parent.searchDependencies, new ActionState$1$1$1(this), ((AppRegistry)this.parent.appRegistryProvider.get()).getAppRepository(), this.parent.contentResolver, this.parent.util, false, this.parent.configFlags, this.parent.optionalProvider, this.parent.accountProvider, this.parent.dataCache, null, new ContentResolverReader(this.parent.contentResolver), this.parent.mode, this.parent.searchEnvironment, this.parent.searchFeatures, ((FlagReader)this.parent.flagReaderProvider.get()), new HandsFreeController(this.parent.audioSessionConfig, this.parent.audioEventBus), ((AppRegistry)this.parent.appRegistryProvider.get()).getAppLauncher(), this.parent.workDataConnection, this.parent.audioEventBus, this.parent.taskRunner, this.parent.dispatcher);
    }
}
