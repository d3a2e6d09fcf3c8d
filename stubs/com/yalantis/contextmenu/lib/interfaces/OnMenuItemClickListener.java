package com.yalantis.contextmenu.lib.interfaces;

import android.view.View;

/**
 * Stand-in for a context menu library's click listener (not served): the activity that shows the
 * menu gets the clicked row and its position.
 */
public interface OnMenuItemClickListener {

    void onMenuItemClick(View clickedView, int position);
}
