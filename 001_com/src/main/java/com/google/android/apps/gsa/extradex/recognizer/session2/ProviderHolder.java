package com.google.android.apps.gsa.extradex.recognizer.session2;

/**
 * Each holder owns one factoryHolder. ProviderFactory calls into it on every get.
 */
public final class ProviderHolder {
   final a.b.b.a.a_2 factoryHolder = new a.b.b.a.a_2();
}
