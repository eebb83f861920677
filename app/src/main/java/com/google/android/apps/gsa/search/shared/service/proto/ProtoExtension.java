/*
 * Empty marker interface: it declares no methods, so implementing it adds no behavior.
 */
package com.google.android.apps.gsa.search.shared.service.proto;

public interface ProtoExtension {
}
