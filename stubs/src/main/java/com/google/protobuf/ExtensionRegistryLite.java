// Stand-in for protobuf's ExtensionRegistryLite: the extensions a parse knows; none are registered here.
package com.google.protobuf;

public class ExtensionRegistryLite {
    public static final ExtensionRegistryLite EMPTY = new ExtensionRegistryLite();
}
