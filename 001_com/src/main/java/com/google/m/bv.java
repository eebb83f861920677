package com.google.m;

/**
 * Adds nothing to eo; bq implements it.
 */
public interface bv extends eo {
}
