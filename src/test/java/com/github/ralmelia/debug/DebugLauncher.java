/*
 * Runs one spider call from the command line under Robolectric and prints its answer. The -Dext
 * file is read as UTF-8 and becomes the guard's extend text; -Dinput defaults to empty. For
 * "proxy" it builds the guard directly, without the activity, and prints status, mime type and
 * body. Otherwise it starts MainActivity with the spider and ext extras and drives its views
 * through click and await, helpers that MainActivityTest also uses.
 */
package com.github.ralmelia.debug;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.github.catvod.crawler.Spider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

/**
 * Starts the debug app under Robolectric, playing the host's part:
 * mvn -q test -Dtest=DebugLauncher -Dspider=AiPanGuard -Dext=stubs/catalog.json -Dclick=search -Dinput=River
 * -Dclick names a button, or "proxy" for the host's local-proxy request {"url": input}.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugLauncher {
    @Test
    public void launch() throws Exception {
        String ext = new String(Files.readAllBytes(Paths.get(System.getProperty("ext"))), UTF_8);
        String input = System.getProperty("input", "");
        if ("proxy".equals(System.getProperty("click"))) {
            // Found by name the same way MainActivity.initSpider finds it.
            Spider guard = (Spider) Class.forName("com.github.ralmelia.spider." + System.getProperty("spider"))
                    .getDeclaredConstructor().newInstance();
            guard.init(RuntimeEnvironment.getApplication(), ext);
            Object[] response = guard.proxyLocal(Collections.singletonMap("url", input));
            System.out.println(response[0] + " " + response[1]);
            // The whole body is read and printed as UTF-8 text.
            System.out.println(new String(((InputStream) response[2]).readAllBytes(), UTF_8));
        } else {
            System.out.println(click(start(System.getProperty("spider"), ext), System.getProperty("click"), input));
        }
    }

    static MainActivity start(String spider, String ext) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("spider", spider).putExtra("ext", ext);
        // setup takes the activity through onCreate and on to resumed, so the views exist and the
        // startup task is queued before this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Types the input, presses the button with that label and returns the answer it shows. */
    static String click(MainActivity activity, String label, String input) throws InterruptedException {
        // The layout's children are the input at 0, the buttons from 1 to count-2 and the answer
        // view last.
        ViewGroup layout = layout(activity);
        ((EditText) layout.getChildAt(0)).setText(input);
        // Cleared first, so await sees only the text this click produces and not an earlier
        // answer.
        answer(activity).setText("");
        for (int i = 1; i < layout.getChildCount() - 1; i++) {
            TextView button = (TextView) layout.getChildAt(i);
            // Labels are unique, so at most one button is clicked; an unknown label clicks none,
            // and await then times out with an empty answer.
            if (button.getText().toString().equals(label)) button.performClick();
        }
        return await(activity);
    }

    /** Waits for the activity to show an answer, and returns it. */
    static String await(MainActivity activity) throws InterruptedException {
        TextView answer = answer(activity);
        // At most 1000 rounds of 10 ms, about 10 seconds; an answer that stays empty, such as a
        // successful start's, comes back as "".
        for (int i = 0; i < 1000 && answer.getText().length() == 0; i++) {
            Thread.sleep(10);
            // Runs the tasks posted to the main looper, where runOnUiThread from the worker thread
            // puts the answer; without idling, the text would not change.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer.getText().toString();
    }

    private static ViewGroup layout(MainActivity activity) {
        // The content frame's first child is the LinearLayout passed to setContentView.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static TextView answer(MainActivity activity) {
        ViewGroup layout = layout(activity);
        return (TextView) layout.getChildAt(layout.getChildCount() - 1);
    }
}
