/*
 * Empty common base of the speech events, such as EndpointSignal.
 */
package com.google.android.apps.gsa.shared.speech;

public class DetectionResult {
}
