package com.google.android.apps.gsa.shared.async;

import com.google.common.util.concurrent.AbstractFuture;

/** Whether an account is hosted (of a domain of its own), once AccountProvider has found out. */
public class HostedInfoFuture extends AbstractFuture<Boolean> {
    public void setHosted(boolean hosted) {
        set(Boolean.valueOf(hosted));
    }
}
