/*
 * Task kinds; only PRODUCER descriptions require a producer token.
 */
package com.google.android.apps.gsa.tasks.graph;

public enum TaskType {
  PRODUCER, AUXILIARY_PRODUCER, SLOW, UI, SCHEDULED
}
