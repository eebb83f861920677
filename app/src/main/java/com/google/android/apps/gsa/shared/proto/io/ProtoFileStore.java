package com.google.android.apps.gsa.shared.proto.io;

import android.content.Context;

import com.google.protobuf.nano.MessageNano;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Keeps one protocol message in a file of the app's files folder, in its wire form. A message or a
 * file larger than maxSize bytes is refused.
 */
public final class ProtoFileStore {
    private ProtoFileStore() {
    }

    /** Writes proto to the file name, replacing what it held; the file changes only once it is whole. */
    public static void write(Context context, MessageNano proto, String name, int maxSize) throws IOException {
        byte[] bytes = MessageNano.toByteArray(proto);
        if (bytes.length > maxSize) {
            throw new IOException("Message of " + bytes.length + " bytes exceeds " + maxSize);
        }
        File file = new File(context.getFilesDir(), name);
        File temp = new File(context.getFilesDir(), name + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(bytes);
            out.getFD().sync();
        }
        if (!temp.renameTo(file)) {
            temp.delete();
            throw new IOException("Cannot replace " + file);
        }
    }

    /**
     * Merges the message in the file name into proto and returns proto; with no such file, proto is
     * returned as it is.
     */
    public static MessageNano read(Context context, MessageNano proto, String name, int maxSize) throws IOException {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return proto;
        }
        if (file.length() > maxSize) {
            throw new IOException(file + " exceeds " + maxSize + " bytes");
        }
        return MessageNano.mergeFrom(proto, Files.readAllBytes(file.toPath()));
    }
}
