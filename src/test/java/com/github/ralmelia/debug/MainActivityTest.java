/*
 * Drives MainActivity with DebugLauncher's helpers against the AiPan guard and stubs/catalog.json,
 * which is read relative to the working directory. One test checks one answer per button; the
 * other checks that a failed start is shown.
 */
package com.github.ralmelia.debug;

import static com.github.ralmelia.debug.DebugLauncher.await;
import static com.github.ralmelia.debug.DebugLauncher.click;
import static com.github.ralmelia.debug.DebugLauncher.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void eachButtonShowsItsAnswer() throws Exception {
        MainActivity activity = start("AiPanGuard", Files.readString(Paths.get("stubs/catalog.json")));
        // The expected JSON writes each slash of the URL as \/.
        assertEquals("{\"parse\":0,\"url\":\"file:\\/\\/\\/tmp\\/a.mp4\"}", click(activity, "player", "file:///tmp/a.mp4"));
        // Items are counted by the occurrences of the key vod_id.
        assertEquals(3, count(click(activity, "homeVideo", ""), "vod_id"));
        assertTrue(click(activity, "home", "").contains("\"type_name\":\"Series\""));
        String detail = click(activity, "detail", "m2");
        assertTrue(detail.contains("Night Harbor") && count(detail, "vod_id") == 1);
        String category = click(activity, "category", "2");
        assertTrue(category.contains("River Days") && count(category, "vod_id") == 1);
        assertEquals(2, count(click(activity, "search", "River"), "vod_id"));
    }

    @Test
    public void unknownGuardShowsItsError() throws Exception {
        MainActivity activity = start("NoSuchGuard", "{}");
        // No click here: the answer view starts empty, so await waits for the startup task's error
        // text.
        assertTrue(await(activity).contains("ClassNotFoundException"));
    }

    private static int count(String text, String word) {
        // Split with limit -1 keeps trailing empty parts, so the count is pieces minus one: "a
        // vod_id b vod_id" splits into "a ", " b " and "", giving 2. The word is read as a regular
        // expression.
        return text.split(word, -1).length - 1;
    }
}
