/*
 * Checks plugin jar handling. The tests read a jar's manifest and the id encoded in an entry name,
 * and create features from manifest entries by class name. They also check that JarManager picks
 * the newest verified jar by version number and deletes older ones, and that a failed copy from
 * the assets leaves nothing it would load. The jars are written to temporary files under the app's
 * cache directory.
 */
package com.google.android.libraries.velour.dynloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.google.android.libraries.velour.api.JarHandle;
import com.google.android.libraries.velour.dynloader.exceptions.PluginException;
import com.google.android.libraries.velour.dynloader.exceptions.PluginIoException;
import com.google.android.libraries.velour.dynloader.exceptions.PluginRuntimeException;
import com.google.android.libraries.velour.internal.ReloadingLock;
import com.google.android.libraries.velour.proto.FeatureEntry;
import com.google.android.libraries.velour.proto.JarManifest;
import com.google.protobuf.nano.MessageNano;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plugin jars: their manifest and id, their features, and the verified versions kept on disk. */
@RunWith(RobolectricTestRunner.class)
public class VelourJarTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A feature entry links an id to the class name that is instantiated for it.
     */
    private static FeatureEntry feature(String id, String className) {
        FeatureEntry entry = new FeatureEntry();
        entry.id = id;
        entry.className = className;
        return entry;
    }

    /**
     * Three features: one with a class on the test classpath, one with an empty class name and one
     * naming a class that is not there.
     */
    private static JarManifest manifest() {
        JarManifest manifest = new JarManifest();
        manifest.name = "demo";
        manifest.features = new FeatureEntry[] {
            feature("list", "java.util.ArrayList"), feature("empty", ""), feature("gone", "no.such.Feature")};
        return manifest;
    }

    /**
     * The manifest goes in as the serialized proto under "manifest.binarypb" only when asked,
     * while the empty "ID.abc123" entry is always written.
     */
    private File jar(boolean withManifest) throws Exception {
        File file = File.createTempFile("plugin", ".jar", context.getCacheDir());
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file))) {
            if (withManifest) {
                out.putNextEntry(new JarEntry("manifest.binarypb"));
                out.write(MessageNano.toByteArray(manifest()));
            }
            out.putNextEntry(new JarEntry("ID.abc123"));
            out.closeEntry();
        }
        return file;
    }

    @Test
    public void manifestAndIdAreReadFromTheJar() throws Exception {
        JarManifestReader reader = new JarManifestReader();
        File jar = jar(true);
        JarManifest manifest = reader.readManifest(jar);
        assertEquals("demo", manifest.name);
        assertEquals(3, manifest.features.length);
        assertEquals("java.util.ArrayList", manifest.features[0].className);
        // The id is the part of the entry name after "ID.".
        assertEquals("abc123", reader.readJarId(jar));
        try {
            // A jar with no manifest entry throws a PluginException.
            reader.readManifest(jar(false));
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof PluginException);
        }
    }

    @Test
    public void featuresAreCreatedFromTheManifestEntry() throws Exception {
        // The loader uses the test's own class loader, so the manifest can name
        // java.util.ArrayList.
        JarLoader loader = new JarLoader(context, getClass().getClassLoader(), new ReloadingLock(),
                Collections.emptySet(), null);
        JarHandle handle = JarHandle.create(manifest(), context, "plugin_test");
        Object list = loader.instantiateFeature(handle, "list", List.class);
        assertEquals(java.util.ArrayList.class, list.getClass());
        for (String id : new String[] {"empty", "gone"}) {
            try {
                // An empty or unloadable class name throws a PluginException.
                loader.instantiateFeature(handle, id, List.class);
                fail(id);
            } catch (PluginException expected) {
            }
        }
        try {
            // An id that is not in the manifest throws an IllegalArgumentException instead of a
            // PluginException.
            loader.instantiateFeature(handle, "unknown", List.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void onlyAPlausibleNewestVerifiedJarIsLoaded() throws Exception {
        File cache = new File(context.getCacheDir(), "velour");
        JarManager manager = new JarManager("maps", "maps.jar", cache, context,
                new JarLoader(context, getClass().getClassLoader(), new ReloadingLock(), Collections.emptySet(), null),
                "feature", "pkg", Object.class);
        // An empty cache has no verified jar, and the call gives null rather than throwing.
        assertNull(manager.getVerifiedJar());

        File verified = new File(cache, "verified/maps");
        assertTrue(verified.mkdirs());
        // Versions compare as numbers, so 10 is newer than 2, although "10" sorts before "2" as a
        // string.
        new FileOutputStream(new File(verified, "maps-2.jar")).close();
        try (FileOutputStream out = new FileOutputStream(new File(verified, "maps-10.jar"))) {
            // Ten zero bytes can't be opened as a zip, so the newest jar fails the plausibility
            // check.
            out.write(new byte[10]);
        }
        try {
            manager.getVerifiedJar();
            fail();
        } catch (PluginRuntimeException e) {
            // Version 10 is the newest, and 10 bytes cannot be a zip.
            assertTrue(e.getMessage(), e.getMessage().contains("maps-10.jar"));
        }
        // The older version was deleted by the scan.
        assertEquals(false, new File(verified, "maps-2.jar").exists());
    }

    @Test
    public void aCopyFromTheAssetsThatFailsLeavesNoVersionBehind() {
        // The asset path does not exist, so the copy has nothing to read.
        JarManager manager = new JarManager("maps", "no/such/maps.jar", new File(context.getCacheDir(), "velour-copy"),
                context, new JarLoader(context, getClass().getClassLoader(), new ReloadingLock(), Collections.emptySet(), null),
                "feature", "pkg", Object.class);
        try {
            manager.copyJarFromAssets();
            fail();
        } catch (PluginIoException expected) {
        }
        // The next load finds no jar, so it copies again.
        assertNull(manager.getVerifiedJar());
    }
}
