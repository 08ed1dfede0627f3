package com.github.ralmelia.spider;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.file.NoSuchFileException;

/** Runs in a JVM of its own (surefire reuseForks=false), so DexNative is first used here. */
public class DexNativeLoadFailureTest {
    @Test
    public void failedReinstallFailsWithItsCause() {
        // This must be set before DexNative is first used. The test expects the install into this
        // missing directory to fail with NoSuchFileException, thrown wrapped in
        // ExceptionInInitializerError.
        System.setProperty("java.io.tmpdir", "/nonexistent-cache-dir");
        ExceptionInInitializerError error = assertThrows(ExceptionInInitializerError.class,
                () -> new TaiChiGuard().init(null, "{}"));
        assertTrue(error.getCause() instanceof NoSuchFileException);
    }
}
