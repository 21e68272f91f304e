package com.alvodor.colorsmart.common;

/**
 * Kind of screen the layouts are chosen for. Util.getDisplayType returns these numbers, which are
 * also the rack types of the color grid.
 */
public enum DisplayType {

    DISPLAY_TYPE_PHONE(0),
    DISPLAY_TYPE_TABLET_PORTRAIT(1),
    DISPLAY_TYPE_TABLET_LANDSCAPE(2);

    private int intValue;

    DisplayType(int value) {
        this.intValue = value;
    }

    public int getDisplayType() {
        return this.intValue;
    }
}
