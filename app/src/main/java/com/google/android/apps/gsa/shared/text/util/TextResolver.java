/*
 * An empty class with no fields or methods beyond those of Object.
 */
package com.google.android.apps.gsa.shared.text.util;

public class TextResolver {
}
