package com.google.android.apps.gsa.shared.io;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * A parsed Content-Type value: the media type ("text/html") and its charset parameter, if any.
 * Types compare equal when both parts match, ignoring case.
 */
public final class ContentType {
    public final String mimeType;
    /** The charset parameter in lower case, or null when the value names none. */
    public final String charset;

    private ContentType(String mimeType, String charset) {
        this.mimeType = mimeType;
        this.charset = charset;
    }

    /** Parses "type/subtype; charset=x"; null when the value has no type/subtype. */
    public static ContentType parse(String value) {
        String[] parts = value.split(";");
        String mimeType = parts[0].trim().toLowerCase(Locale.US);
        int slash = mimeType.indexOf('/');
        if (slash <= 0 || slash == mimeType.length() - 1 || mimeType.indexOf('/', slash + 1) >= 0) {
            return null;
        }
        String charset = null;
        for (int i = 1; i < parts.length; i++) {
            String param = parts[i].trim();
            int eq = param.indexOf('=');
            if (eq > 0 && param.substring(0, eq).trim().equalsIgnoreCase("charset")) {
                charset = param.substring(eq + 1).trim().replace("\"", "").toLowerCase(Locale.US);
            }
        }
        return new ContentType(mimeType, charset);
    }

    /** The charset to decode the body with: the named one, else UTF-8. */
    public Charset getCharset() {
        try {
            return charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset);
        } catch (RuntimeException e) {
            return StandardCharsets.UTF_8;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ContentType)) {
            return false;
        }
        ContentType other = (ContentType) o;
        return mimeType.equals(other.mimeType)
                && (charset == null ? other.charset == null : charset.equals(other.charset));
    }

    @Override
    public int hashCode() {
        return mimeType.hashCode() * 31 + (charset == null ? 0 : charset.hashCode());
    }

    @Override
    public String toString() {
        return charset == null ? mimeType : mimeType + "; charset=" + charset;
    }

}
