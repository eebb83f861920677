/*
 * An empty class: it declares no fields or methods.
 */
package com.google.android.apps.gsa.shared.util.common;

public class ChangeNotifier {
}
