/*
 * Runs one of seven MainActivity actions, chosen by an index fixed at construction, so a single
 * class can serve as any of them wherever a Runnable is expected.
 */
package com.github.ralmelia.spider.mergeguard.actions;

import com.github.ralmelia.debug.MainActivity;

/**
 * Runnable that invokes one of the activity's actions, chosen by index.
 */
public final class ActionRunnable implements Runnable {
    public final MainActivity activity;
    public final int index;

    public ActionRunnable(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The numbering differs from ActionClickListener: here 1 initializes the spider and the
        // content actions shift up by one, so 2 means home video, not home.
        switch (index) {
            case 0:
                activity.playerContent();
                break;
            case 1:
                MainActivity.initSpider(activity);
                break;
            case 2:
                activity.homeVideoContent();
                break;
            case 3:
                activity.homeContent();
                break;
            case 4:
                activity.detailContent();
                break;
            case 5:
                activity.categoryContent();
                break;
            // Indices 6 and above, and negative ones, all run searchContent.
            default:
                activity.searchContent();
                break;
        }
    }
}
