package com.google.android.apps.gsa.shared.proto.io;

public class ProtoParcelable {
}
