/*
 * Has no members, so implementing it adds only a type, not behaviour.
 */
package com.google.android.apps.gsa.location.metadata;

public interface LocationObserver {
}
