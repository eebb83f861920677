package com.google.android.apps.gsa.shared.ui;

import android.view.ViewGroup;

/** Has a container view that a binder adds its view to. */
public interface ContainerHost {
    ViewGroup getContainerView();
}
