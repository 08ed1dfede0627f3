/*
 * Builds a screen with an input field, one button per spider call and an answer view, and runs
 * every spider call on one background thread. Each button carries an ActionClickListener with its
 * index. The handlers below queue ActionRunnable tasks with indices 0 and 2 to 6, and onCreate
 * queues index 1 before any click can. The executor has a single thread, so tasks run one at a
 * time in the order queued, and the spider field is written and read on that one thread. Each
 * call's text or error passes through show, which posts it to the answer view on the UI thread.
 */
package com.github.ralmelia.debug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.catvod.crawler.Spider;
import com.github.ralmelia.spider.mergeguard.actions.ActionClickListener;
import com.github.ralmelia.spider.mergeguard.actions.ActionRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Debug app: starts the guard named by the Intent's extra "spider" with the extra "ext", and shows
 * the answer of each spider call that a button asks for.
 */
public class MainActivity extends Activity {
    /** Button labels, in the order of ActionClickListener's indices. */
    private static final String[] ACTIONS = {"player", "homeVideo", "home", "detail", "category", "search"};

    /**
     * One worker thread, so a button's task waits until the startup task and every earlier task
     * are done.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private EditText input;
    private TextView answer;
    private Spider spider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(this);
        layout.addView(input);
        for (int i = 0; i < ACTIONS.length; i++) {
            Button button = new Button(this);
            button.setText(ACTIONS[i]);
            button.setOnClickListener(new ActionClickListener(this, i));
            layout.addView(button);
        }
        answer = new TextView(this);
        layout.addView(answer);
        setContentView(layout);
        // Queued once the views exist, ahead of every button task, because the executor runs tasks
        // in order.
        executor.execute(new ActionRunnable(this, 1));
    }

    /**
     * Each handler only queues its task, which keeps spider calls off the UI thread; the indices
     * skip 1, which onCreate uses.
     */
    public static void onPlayerClick(MainActivity activity, View view) {
        activity.executor.execute(new ActionRunnable(activity, 0));
    }

    public static void onHomeVideoClick(MainActivity activity, View view) {
        activity.executor.execute(new ActionRunnable(activity, 2));
    }

    public static void onHomeClick(MainActivity activity, View view) {
        activity.executor.execute(new ActionRunnable(activity, 3));
    }

    public static void onDetailClick(MainActivity activity, View view) {
        activity.executor.execute(new ActionRunnable(activity, 4));
    }

    public static void onCategoryClick(MainActivity activity, View view) {
        activity.executor.execute(new ActionRunnable(activity, 5));
    }

    public static void onSearchClick(MainActivity activity, View view) {
        activity.executor.execute(new ActionRunnable(activity, 6));
    }

    /**
     * The guard's class is this package prefix plus the "spider" extra, so "AiPanGuard" gives
     * com.github.ralmelia.spider.AiPanGuard; an unknown or missing name makes Class.forName throw,
     * and show displays that exception.
     */
    public static void initSpider(MainActivity activity) {
        Intent intent = activity.getIntent();
        activity.show(() -> {
            Spider spider = (Spider) Class.forName("com.github.ralmelia.spider." + intent.getStringExtra("spider"))
                    .getDeclaredConstructor().newInstance();
            spider.init(activity, intent.getStringExtra("ext"));
            // Set only after init succeeds, so a failed start leaves spider null and every later
            // call shows a NullPointerException.
            activity.spider = spider;
            // A successful start shows an empty answer.
            return "";
        });
    }

    public void playerContent() {
        // The input is the id; the flag is empty and the VIP flag list is empty.
        show(() -> spider.playerContent("", text(), new ArrayList<>()));
    }

    public void homeVideoContent() {
        show(() -> spider.homeVideoContent());
    }

    public void homeContent() {
        show(() -> spider.homeContent(false));
    }

    public void detailContent() {
        // The input becomes the only id in the list.
        show(() -> spider.detailContent(Collections.singletonList(text())));
    }

    public void categoryContent() {
        // The input is the type id; the page is always "1", with no filter and no extras.
        show(() -> spider.categoryContent(text(), "1", false, new HashMap<>()));
    }

    public void searchContent() {
        show(() -> spider.searchContent(text(), false));
    }

    private String text() {
        return input.getText().toString();
    }

    /** Runs the call here and shows its answer, or its error, on the UI thread. */
    private void show(Callable<String> call) {
        String text;
        try {
            text = call.call();
        } catch (Throwable e) {
            // Any Throwable, errors included, becomes its toString text (class name and message),
            // so a failure still shows in the answer view.
            text = e.toString();
        }
        // The lambda needs an effectively final copy, because text is assigned on two paths.
        String shown = text;
        runOnUiThread(() -> answer.setText(shown));
    }
}
