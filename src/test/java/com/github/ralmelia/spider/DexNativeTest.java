/*
 * Checks that a cached native library that cannot be loaded is replaced, and that the guard still
 * answers.
 */
package com.github.ralmelia.spider;

import static org.junit.Assert.assertEquals;

import com.github.catvod.crawler.Spider;
import com.github.ralmelia.spider.mergeguard.loader.LibraryFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

/** Runs in a JVM of its own (surefire reuseForks=false), so DexNative is first used here. */
@RunWith(RobolectricTestRunner.class)
public class DexNativeTest {
    @Test
    public void brokenCachedLibraryIsReinstalled() throws Exception {
        // Three junk bytes make the cache file exist, so LibraryInstaller skips its startup
        // install and the first load must fail.
        Files.write(LibraryFiles.getLibraryCacheFile().toPath(), new byte[]{1, 2, 3});
        Spider guard = new TaiChiGuard();
        guard.init(RuntimeEnvironment.getApplication(), "{\"class\":[],\"list\":[]}");
        // The catalog's list is empty, so the answer is an empty list.
        assertEquals("{\"list\":[]}", guard.homeVideoContent());
    }
}
