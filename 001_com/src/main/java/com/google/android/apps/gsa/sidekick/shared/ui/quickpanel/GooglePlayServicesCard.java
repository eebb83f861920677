package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

/** x */
public class GooglePlayServicesCard {
}
