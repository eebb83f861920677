/*
 * A package-private holder for a CoreComponent field, with no build logic of its own.
 */
package com.google.android.apps.gsa.extradex.recognizer;

import com.google.android.apps.gsa.injection.CoreComponent;

public final class RecognizerComponentBuilder {

    CoreComponent component;

    RecognizerComponentBuilder() {
    }
}
