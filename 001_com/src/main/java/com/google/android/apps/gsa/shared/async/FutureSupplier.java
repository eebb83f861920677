package com.google.android.apps.gsa.shared.async;

public interface FutureSupplier {
}
