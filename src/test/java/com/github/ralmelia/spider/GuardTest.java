/*
 * Exercises AiPanGuard as the host would: before each test it is created by class name with its
 * no-argument constructor and then given stubs/catalog.json through init. The tests check each
 * content call's JSON against that catalog. They also check that a search or category with no
 * match gives an empty list rather than an error, and that proxyLocal serves a file: URL as
 * status, mime type and body stream.
 */
package com.github.ralmelia.spider;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import com.github.catvod.crawler.Spider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class GuardTest {
    private Spider guard;

    @Before
    public void createGuardByName() throws Exception {
        guard = (Spider) Class.forName("com.github.ralmelia.spider.AiPanGuard").getDeclaredConstructor().newInstance();
        guard.init(RuntimeEnvironment.getApplication(), Files.readString(Paths.get("stubs/catalog.json")));
    }

    @Test
    public void answersFromTheCatalog() throws Exception {
        assertEquals("Series", new JSONObject(guard.homeContent(false)).getJSONArray("class").getJSONObject(1).getString("type_name"));
        // Type id "1" and page "2": the answer echoes the page, and its second listed item is
        // Night Harbor.
        JSONObject category = new JSONObject(guard.categoryContent("1", "2", false, new HashMap<>()));
        assertEquals("2", category.getString("page"));
        assertEquals("Night Harbor", category.getJSONArray("list").getJSONObject(1).getString("vod_name"));
        // Two ids give two items.
        assertEquals(2, new JSONObject(guard.detailContent(Arrays.asList("m1", "s1"))).getJSONArray("list").length());
        assertEquals("s1", new JSONObject(guard.searchContent("Days", false)).getJSONArray("list").getJSONObject(0).getString("vod_id"));
        // vipFlags is null here, and the id comes back as the url.
        assertEquals("file:///tmp/a.mp4", new JSONObject(guard.playerContent("local", "file:///tmp/a.mp4", null)).getString("url"));
    }

    @Test
    public void noMatchIsAnEmptyList() throws Exception {
        assertEquals(0, new JSONObject(guard.searchContent("Nothing", false)).getJSONArray("list").length());
        // Type id "9" matches no item.
        assertEquals(0, new JSONObject(guard.categoryContent("9", "1", false, new HashMap<>())).getJSONArray("list").length());
    }

    @Test
    public void servesALocalFileThroughTheProxy() throws Exception {
        // A real temp file, so the proxy reads it through a file: URI.
        File file = File.createTempFile("proxy", ".txt");
        Files.write(file.toPath(), "hello".getBytes(UTF_8));
        Object[] response = guard.proxyLocal(Collections.singletonMap("url", file.toURI().toString()));
        assertEquals(200, response[0]);
        // The mime type expected for a .txt name.
        assertEquals("text/plain", response[1]);
        // try-with-resources closes the body stream after it is read.
        try (InputStream body = (InputStream) response[2]) {
            assertEquals("hello", new String(body.readAllBytes(), UTF_8));
        }
        file.delete();
    }
}
