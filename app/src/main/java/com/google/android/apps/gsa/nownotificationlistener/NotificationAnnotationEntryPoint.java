/*
 * Links notification annotation to a dynamically loaded jar: one constant is the jar handle for
 * "shadie", the other a service id under "extradex" and "shadie" named
 * NotificationAnnotationService.
 */
package com.google.android.apps.gsa.nownotificationlistener;

import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.velour.dynamichosts.api.ServiceEntryPoint;
import com.google.android.libraries.velour.dynloader.ClassKey;
import com.google.android.libraries.velour.services.DynamicServiceId;

public interface NotificationAnnotationEntryPoint extends ServiceEntryPoint {
    public static final ClassKey shadieLoader = DynamicHostUtils.createJarHandle("shadie", NotificationAnnotationEntryPoint.class);
    public static final DynamicServiceId annotationServiceId = new DynamicServiceId("extradex", "shadie", "NotificationAnnotationService");
}
