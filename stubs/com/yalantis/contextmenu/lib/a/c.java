package com.yalantis.contextmenu.lib.a;

import android.view.View;

/**
 * Stand-in for a context menu library's click listener (not served): the activity that shows the
 * menu gets the clicked row and its position.
 */
public interface c {

    void a(View clickedView, int position);
}
