package com.google.android.apps.gsa.velour.dynamichosts.api;

/** The component of one dynamic host that the app builds (see DynamicHostComponent). */
public interface DynamicHost extends DynamicHostComponent {
}
