package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.shared.exception.GsaIOException;

/**
 * An I/O exception carrying an error code.
 */
public class SearchIoException extends GsaIOException {

  /**
   * The code is handed unchanged to GsaIOException.
   */
  public SearchIoException(String message, int code) {
    super(message, code);
  }
}
