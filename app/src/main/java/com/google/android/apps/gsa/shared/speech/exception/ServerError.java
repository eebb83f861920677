package com.google.android.apps.gsa.shared.speech.exception;

/** The speech server answered with an error status; errorDetail is the server's own text. */
public class ServerError extends ServiceResponse {
    public final String errorDetail;

    public ServerError(String errorDetail) {
        super(0x00020004);
        this.errorDetail = errorDetail;
    }

    @Override
    public String getMessage() {
        return "Server error: " + this.errorDetail;
    }
}
