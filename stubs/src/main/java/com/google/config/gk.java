// Stand-in for the protobuf lite runtime's MessageLiteOrBuilder (obfuscated as com.google.config.gk): what a lite message and its builder have in common.
package com.google.config;

public interface gk {
}
