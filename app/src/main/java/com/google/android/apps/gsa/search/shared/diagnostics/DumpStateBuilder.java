/*
 * Renders a Dumpable through a Dumper and packs its text output, its errors, and its attributes
 * and extras as strings into a DumpResult.
 */
package com.google.android.apps.gsa.search.shared.diagnostics;

import com.google.common.collect.ImmutableMap;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.DumpResult;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.common.e.a.k_2;

import java.util.Map;

/**
 * A utility builder that dumps a Dumpable into a DumpResult.
 */
public class DumpStateBuilder {
  public static DumpResult dumpState(
      Dumpable dumpable, boolean detailed, boolean includeSensitiveData) {
    Dumper dumper;

    // The two flags pick one of four Dumper levels: sensitive and detailed 2, sensitive only 0,
    // redacted and detailed 3, redacted only 1. A header stating the redaction choice is dumped
    // before the dumpable, so it comes first in the output.
    if (includeSensitiveData) {
      dumper = detailed ? Dumper.newInstance(2) : Dumper.newInstance(0);
      dumper.dumpValue(Redactable.nonSensitive("Sensitive Info: Not Redacted"));
    } else {
      dumper = detailed ? Dumper.newInstance(3) : Dumper.newInstance(1);
      dumper.dumpValue(Redactable.nonSensitive("Sensitive Info: Redacted"));
    }
    dumper.dump(dumpable);

    String summary = dumper.getOutput();
    k_2 errors = dumper.errors;

    ImmutableMap.Builder attributesBuilder = new ImmutableMap.Builder();
    // Values go through String.valueOf, so a null value becomes the text "null".
    for (Map.Entry<String, Object> entry : dumper.attributes.entrySet()) {
      attributesBuilder.put(entry.getKey(), String.valueOf(entry.getValue()));
    }
    ImmutableMap<String, String> attributes = attributesBuilder.build();

    ImmutableMap.Builder extrasBuilder = new ImmutableMap.Builder();
    for (Map.Entry<String, Object> entry : dumper.extras.entrySet()) {
      extrasBuilder.put(entry.getKey(), String.valueOf(entry.getValue()));
    }
    ImmutableMap<String, String> extras = extrasBuilder.build();

    return DumpResult.create(summary, errors, attributes, extras);
  }
}
