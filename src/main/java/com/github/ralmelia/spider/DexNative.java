/*
 * Loads a native library once, when the class is first initialized, and exposes four native entry
 * points that pass and return untyped objects. None of the native methods can run until the static
 * block has loaded the library, because a failed load aborts class initialization.
 */
package com.github.ralmelia.spider;

import com.github.ralmelia.spider.mergeguard.loader.LibraryFiles;
import com.github.ralmelia.spider.mergeguard.loader.LibraryInstaller;

public class DexNative {
    // Loads the native library; on failure removes the cached files, reinstalls and retries once.
    static {
        try {
            // Reading the static INSTANCE field forces LibraryInstaller to be initialized before
            // the library path is resolved; the returned class is discarded.
            LibraryInstaller.INSTANCE.getClass();
            System.load(LibraryFiles.getLibraryFile().getAbsolutePath());
        } catch (Throwable loadError) {
            try {
                LibraryFiles.delete(LibraryFiles.getLibraryCacheFile());
                LibraryFiles.delete(LibraryFiles.getLibraryTempFile());
                LibraryInstaller.INSTANCE.install();
                System.load(LibraryFiles.getLibraryFile().getAbsolutePath());
            } catch (Throwable retryError) {
                // After this error the class stays uninitialized, so every later use of DexNative
                // throws NoClassDefFoundError instead of retrying.
                throw new ExceptionInInitializerError(retryError);
            }
        }
    }

    public static native Object getLoader(Object context, String site, Object classLoader);

    public static native Object getSpider(Object loader, String site);

    public static native void invokeInit(Object loader, Object context);

    public static native Object[] proxyInvoke(Object loader, Object params);
}
