package com.google.android.apps.gsa.shared.logger.format;

/** Writes a 64-bit id (session, request) as the 16-digit hex string that the logs carry. */
public final class IdFormatter {
  private IdFormatter() {}

  public static String format(long id) {
    String hex = Long.toHexString(id);
    StringBuilder builder = new StringBuilder(16);
    for (int i = hex.length(); i < 16; i++) {
      builder.append('0');
    }
    return builder.append(hex).toString();
  }
}
