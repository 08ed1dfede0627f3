/*
 * Routes a view click to one of six static MainActivity click handlers, chosen by an index fixed
 * at construction, and passes the stored activity along with the clicked view.
 */
package com.github.ralmelia.spider.mergeguard.actions;

import android.view.View;

import com.github.ralmelia.debug.MainActivity;

/**
 * Click listener that forwards to one of the activity's click handlers, chosen by index.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final MainActivity activity;
    /**
     * Set once per listener. Indices 0 to 4 pick the player, home video, home, detail and category
     * handlers.
     */
    public final int index;

    public ActionClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                MainActivity.onPlayerClick(activity, view);
                break;
            case 1:
                MainActivity.onHomeVideoClick(activity, view);
                break;
            case 2:
                MainActivity.onHomeClick(activity, view);
                break;
            case 3:
                MainActivity.onDetailClick(activity, view);
                break;
            case 4:
                MainActivity.onCategoryClick(activity, view);
                break;
            // Every other index, including 5 and negative values, goes to the search handler, so
            // no click is dropped.
            default:
                MainActivity.onSearchClick(activity, view);
                break;
        }
    }
}
