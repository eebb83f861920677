// Stand-in for the Android support library's FileProvider (android.support.v4.content): turns a
// file under the app's files or cache folder into a content:// URI of the given authority.
package android.support.v4.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public final class FileProvider {

    private FileProvider() {
    }

    /**
     * Gives content://authority/root/path, where root names the app folder that holds the file
     * ("files" or "cache"). A file outside both has no URI and is refused.
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        String[] names = {"files", "cache"};
        File[] roots = {context.getFilesDir(), context.getCacheDir()};
        for (int i = 0; i < roots.length; i++) {
            String rootPath;
            try {
                rootPath = roots[i].getCanonicalPath();
            } catch (IOException e) {
                continue;
            }
            if (path.equals(rootPath) || path.startsWith(rootPath + "/")) {
                String relative = path.substring(Math.min(path.length(), rootPath.length() + 1));
                return new Uri.Builder().scheme("content").authority(authority)
                        .appendPath(names[i]).appendEncodedPath(Uri.encode(relative, "/")).build();
            }
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + path);
    }
}
