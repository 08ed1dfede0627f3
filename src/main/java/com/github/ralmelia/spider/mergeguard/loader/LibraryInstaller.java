package com.github.ralmelia.spider.mergeguard.loader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Installs the native library from its class-path resource; initializing the class installs it
 * when the cache file is missing.
 */
public final class LibraryInstaller {
    public static final LibraryInstaller INSTANCE = new LibraryInstaller();

    static {
        // This runs once, when the class is first used, and only when the file is missing; a
        // broken file that exists is left for DexNative's retry.
        if (!LibraryFiles.getLibraryCacheFile().exists()) {
            try {
                INSTANCE.install();
            } catch (IOException ignored) {
                // Loading the missing file fails next, and DexNative's retry installs again.
            }
        }
    }

    private LibraryInstaller() {
    }

    /** Copies the library to the temp file, then moves it onto the cache file. */
    public void install() throws IOException {
        // A missing resource gives a null stream, and Files.copy then throws NullPointerException.
        try (InputStream in = LibraryInstaller.class.getResourceAsStream("/" + LibraryFiles.NAME)) {
            Files.copy(in, LibraryFiles.getLibraryTempFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The cache file is replaced only after the full copy, so a copy that fails midway leaves
        // just the temp file.
        Files.move(LibraryFiles.getLibraryTempFile().toPath(), LibraryFiles.getLibraryCacheFile().toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }
}
