/*
 * Holds no state and does nothing; SharedApi.fileStorage() returns this type.
 */
package com.google.android.apps.gsa.shared.api.io;

public class FileStorage {
}
