/*
 * Declares no members; it serves only as a type that classes can implement.
 */
package com.google.android.apps.gsa.location.metadata;

public interface LocationEntity {
}
