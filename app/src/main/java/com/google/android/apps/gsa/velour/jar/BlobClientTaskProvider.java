/*
 * Supplies a one-element set holding the blob client task name, as a dependency factory.
 */
package com.google.android.apps.gsa.velour.jar;

import dagger.internal.Factory;

import java.util.Collections;

public enum BlobClientTaskProvider implements Factory {
INSTANCE;

 @Override
public final Object get() {
    return Collections.singleton("bloblobber.velour_blob_client_task");
  }
}
