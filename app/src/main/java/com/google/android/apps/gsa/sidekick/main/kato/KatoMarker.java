/*
 * Declares an empty marker interface with no members of its own.
 */
package com.google.android.apps.gsa.sidekick.main.kato;

public interface KatoMarker {
}
