/*
 * Abstract base that adds no members of its own to RootComponents2.
 */
package com.google.cache;

public abstract class BaseModel extends RootComponents2 { }
