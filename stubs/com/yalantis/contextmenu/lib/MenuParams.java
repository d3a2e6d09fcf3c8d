package com.yalantis.contextmenu.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a context menu library's settings (not served).
 */
public class MenuParams {

    int actionBarSize;
    List<MenuObject> menuObjects = new ArrayList<MenuObject>();
    boolean closableOutside = true;

    /** The height of a row. */
    public void setActionBarSize(int actionBarSize) {
        this.actionBarSize = actionBarSize;
    }

    @SuppressWarnings("unchecked")
    public void setMenuObjects(List menuObjects) {
        this.menuObjects = menuObjects;
    }

    /** The animation delay: the stand-in does not animate. */
    public void setAnimationDelay(int delay) {
    }

    /** The animation duration: the stand-in does not animate. */
    public void setAnimationDuration(int duration) {
    }

    /** Whether a touch outside the menu closes it. */
    public void setClosableOutside(boolean closableOutside) {
        this.closableOutside = closableOutside;
    }
}
