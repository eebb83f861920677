/*
 * Lets an injector supply the dependencies of an ExecutedUserActionWriteService.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

public interface ServiceInjector {
    public void inject(ExecutedUserActionWriteService service);
}
