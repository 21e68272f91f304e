package com.alvodor.colorsmart;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alvodor.colorsmart.database.DatabaseManager;

import java.util.Locale;

/**
 * Per-flavor localization and column settings, on an activity that adds nothing to Activity.
 */
public class ForceLocalBaseActivity extends Activity {

    static final boolean hasForcedLocalizations = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    /**
     * Changes a static column name, so it affects every later database query in the process. Any
     * default language code containing "es" switches it, and it is not set back here for other
     * languages.
     */
    public static void forceLocale(Context context) {

        // Set a particular Column name here based on Localization, which has to be used for the App.
        if (Locale.getDefault().getLanguage().contains("es")) {
            DatabaseManager.DBConstants.COLUMN_BROCHUREINFO_BROCHURENAME = "BROCHURESPANISHNAME";
        }

    }


    // Update the below codes as instructed for each FLAVOR


    //Assign the column no here, if columns has to rearrange.
    public static int whiteColumn() {

        return 8;

    }
    public static boolean hasFrenchTableCol() {

        return false;

    }

    public static boolean hasToneColorsForNeutral() {

        return true; // Change this to false if l_Neutral is enable for only Tone colors

    }

    public static int defaultCategory() {

        return 1;

    }

    public static int neutralColumn() {

        return 7;

    }
}
