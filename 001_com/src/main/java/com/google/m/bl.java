package com.google.m;

/**
 * Implemented by both bj and bk, and declares nothing beyond eo.
 */
public interface bl extends eo {
}
