/*
 * Declares an empty class with no fields or methods.
 */
package com.google.android.apps.gsa.search.core.service;

public class ServiceStub {}
