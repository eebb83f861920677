package com.google.android.libraries.velour.dynloader;

import com.google.protobuf.nano.MessageNano;

import com.google.android.libraries.velour.proto.JarManifest;
import com.google.android.libraries.velour.dynloader.exceptions.PluginException;
import com.google.android.libraries.velour.dynloader.exceptions.PluginIoException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Reads the manifest and the ID of a jar file.
 */
public class JarManifestReader {

    /**
     * Returns the {@code JarManifest} of a given "jar" file.
     */
    public final JarManifest readManifest(File jar) {
        // A missing file becomes "JAR file not found" and any other open failure becomes "Cannot
        // open jar file". Both are PluginIoException, and the jar is closed on every path,
        // including success.
        try {
            JarFile jarFile = null;
            FileNotFoundException notFound;
            try {
                jarFile = new JarFile(jar);
                return parseManifest(jarFile);
            } catch (FileNotFoundException e) {
                notFound = e;
            } catch (IOException e) {
                throw new PluginIoException("Cannot open jar file " + jar.getName(), e);
            } finally {
                // jarFile is still null here if the JarFile constructor threw. The close runs even
                // when parseManifest throws.
                FileUtil.closeZipQuietly(jarFile);
            }
            // Reached only after a FileNotFoundException, because every other path has already
            // returned or thrown.
            throw new PluginIoException("JAR file not found: " + jar.getName(), notFound);
        } catch (Throwable t) {
            // Passes on checked and unchecked throwables unchanged, so this method needs no throws
            // clause.
            throw rethrow(t);
        }
    }

    /**
     * Returns the {@code JarManifest} of the given {@code JarFile}.
     */
    public final JarManifest parseManifest(JarFile jarFile) throws IOException, PluginException {
        try {
            try {
                JarEntry manifestEntry = jarFile.getJarEntry("manifest.binarypb");
                if (manifestEntry == null) {
                    throw new PluginException("Jar file does not contain a manifest");
                }
                InputStream manifestInput = jarFile.getInputStream(manifestEntry);
                // Relies on the entry size being recorded in the jar and fitting in an int,
                // because the buffer is sized from it in one allocation.
                byte[] manifestData = new byte[(int) manifestEntry.getSize()];
                // A single read may return fewer bytes than requested.
                int offset = 0;
                // Loops until the buffer is full or the stream reports end of data.
                while (offset < manifestData.length) {
                    int count = manifestInput.read(manifestData, offset, manifestData.length - offset);
                    if (count < 0) {
                        break;
                    }
                    offset += count;
                }
                manifestInput.close();
                JarManifest jarManifest = new JarManifest();
                MessageNano.mergeFrom(jarManifest, manifestData);
                return jarManifest;
            } catch (IOException e) {
                // Read and parse I/O failures are reported as PluginException. A missing manifest
                // is reported by the check above.
                throw new PluginException("Cannot parse manifest", e);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns the ID of a given "jar" file, taken from the name of its entry that starts with "ID.".
     */
    public final String readJarId(File jar) {
        try {
            JarFile jarFile = null;
            FileNotFoundException notFound;
            try {
                jarFile = new JarFile(jar);
                return findJarId(jarFile);
            } catch (FileNotFoundException e) {
                notFound = e;
            } catch (IOException e) {
                throw new PluginIoException("Cannot open jar file " + jar.getName(), e);
            } finally {
                FileUtil.closeZipQuietly(jarFile);
            }
            throw new PluginIoException("JAR file not found: " + jar.getName(), notFound);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns the ID of the given {@code JarFile}, taken from the name of its entry that starts with "ID.".
     */
    public final String findJarId(JarFile jarFile) {
        try {
            Enumeration<JarEntry> e = jarFile.entries();
            // Entries are scanned in the jar's enumeration order, and the first name with the
            // prefix wins. For example, "ID.abc123" yields "abc123".
            while (e.hasMoreElements()) {
                JarEntry jarEntry = e.nextElement();
                if (jarEntry.getName().startsWith(ID_FILE_PREFIX)) {
                    return jarEntry.getName().substring(ID_FILE_PREFIX.length());
                }
            }
            // Thrown when no entry has the prefix, including for an empty jar.
            throw new PluginException("No jar ID found");
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /** Rethrows any throwable, including checked ones, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the erased T is unchecked, so the original throwable is thrown as is. The
        // return type only lets callers write "throw rethrow(t)"; this method never returns.
        throw (T) thrown;
    }

    private static final String ID_FILE_PREFIX = "ID.";
}
