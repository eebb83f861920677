/*
 * Exposes the devtools TrustedTestService under this package name with its behavior inherited
 * unchanged.
 */
package com.google.android.nowdev;

public class TrustedTestService extends com.google.android.apps.gsa.devtools.TrustedTestService {
}
