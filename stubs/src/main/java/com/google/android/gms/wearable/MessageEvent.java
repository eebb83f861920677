// Stand-in for Play services' client library (com.google.android.gms.wearable.MessageEvent): a message
// from a connected node.
package com.google.android.gms.wearable;

public interface MessageEvent {
}
