package com.google.android.apps.gsa.shared.util.data;

import com.google.android.apps.gsa.shared.util.view.ServiceLocator;

/** The services and flags that a search overlay hands its searchbox when attaching it. */
public class DataServices extends ServiceLocator {
}
