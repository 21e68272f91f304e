package com.alvodor.colorsmart;

/**
 * Fixed per-flavor switches. Each method returns a constant for this flavor, and callers branch on
 * it.
 */
public class FlavorUtils {


    public static boolean showMapButton() {

        return true; //Change this false to hide the Store Locator 'MAP' Button

    }

    public static boolean disclaimerDialogToShow() {

        return false; //Change this to true to show the disclaimer message for Store Locator while starting the activity

    }

    public static boolean excludePPUColors(){

        return false; // Change this to true to exclude the PPU colors

    }

    public static boolean isMetric() {
        return false;
    }

    public static String changeBrochureExtension(final String brochureName) {
        // Brochure name is returned unchanged for this flavor.
        return brochureName;
    }

    public static boolean hasOneCoatCoatColumn() {

        return true; //Change this false to hide 'one coat' column from all colors

    }

    public static boolean privacyPolicyDisclaimerToShow() {
        return false;
    }

    /**
     * The same constant is returned on every call for this flavor.
     */
    public static int getDatabaseVersion() {
        return 38;
    }
}
