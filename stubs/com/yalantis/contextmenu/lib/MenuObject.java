package com.yalantis.contextmenu.lib;

/**
 * Stand-in for a context menu library's item (not served): a title and an icon.
 */
public class MenuObject {

    final String title;
    int resource;

    public MenuObject() {
        this("");
    }

    public MenuObject(String title) {
        this.title = title;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }
}
