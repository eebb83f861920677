/*
 * Entry point into the "searchwidget" jar, loaded through the searchWidgetLoader handle, that
 * builds a SearchWidgetProvider from the core component.
 */
package com.google.android.apps.gsa.searchwidget;

import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.libraries.velour.dynloader.ClassKey;

public interface SearchWidgetEntryPoint {
    public static final ClassKey searchWidgetLoader = DynamicHostUtils.createJarHandle("searchwidget", SearchWidgetEntryPoint.class);

    SearchWidgetProvider getSearchWidget(CoreComponent coreComponent);
}
