/*
 * Lists the two preview kinds, each carrying a fixed integer code returned by getPreviewType.
 */
package com.alvodor.colorsmart.common;

public enum PreviewType {
    
    PREVIEW_TYPE_COLOR(1),
    PREVIEW_TYPE_PALETTE(2);
    
    private int intValue;
    
    PreviewType(int value) {
        this.intValue = value;
    }
    
    public int getPreviewType() {
        return this.intValue;
    }
}
