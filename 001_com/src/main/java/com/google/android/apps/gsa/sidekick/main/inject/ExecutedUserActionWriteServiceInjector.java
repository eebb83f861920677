package com.google.android.apps.gsa.sidekick.main.inject;

public final class ExecutedUserActionWriteServiceInjector implements a.b_2 {
    private final d.a.a_2 provider;

    @Override
    public final void an(Object o) {
        ExecutedUserActionWriteService service = (ExecutedUserActionWriteService) o;
        if (service == null) {
            throw new NullPointerException(
                    "Cannot inject members into a null reference");
        }
        service.store = a.a.c_2.d(provider);
    }

    public ExecutedUserActionWriteServiceInjector(d.a.a_2 provider) {
        this.provider = provider;
    }
}
