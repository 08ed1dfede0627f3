package com.github.ralmelia.spider.mergeguard.loader;

import java.io.File;

/**
 * Where the native library is installed: a cache file in the cache directory (java.io.tmpdir,
 * the app's cache directory on Android) and a temp file beside it.
 */
public final class LibraryFiles {
    static final String NAME = "libdexnative.so";

    private LibraryFiles() {
    }

    public static File getLibraryCacheFile() {
        // java.io.tmpdir is read on each call, so changing the property moves both files.
        return new File(System.getProperty("java.io.tmpdir"), NAME);
    }

    public static File getLibraryTempFile() {
        // The temp file sits beside the cache file, so the move in LibraryInstaller stays in one
        // directory.
        return new File(System.getProperty("java.io.tmpdir"), NAME + ".tmp");
    }

    /** The file that System.load reads: the installed cache file. */
    public static File getLibraryFile() {
        return getLibraryCacheFile();
    }

    public static void delete(File file) {
        // A failed delete is ignored.
        if (file.exists()) file.delete();
    }
}
