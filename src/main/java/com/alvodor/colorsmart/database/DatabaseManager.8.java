package com.alvodor.colorsmart.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.alvodor.colorsmart.preference.FunctionPreference;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Opens the color database and fills derived columns from bundled resources. myContext supplies
 * the resources and the preferences, and myDataBase is the handle that addOneCoatData reads and
 * writes after openDataBase().
 */
public class DatabaseManager extends SQLiteOpenHelper
{
    private SQLiteDatabase myDataBase;

    private Context myContext;

    /**
     * Table and column names used to build SQL strings. A constant ending in _OLD gives the
     * Z-prefixed name used by the matching *_OLD table, for example COLUMN_PK "PK" and
     * COLUMN_PK_OLD "Z_PK". Several constants share one value, such as "PK", "DATEADDED" and
     * "COLOR". Editing one of them does not change the others, even where they name the same
     * column.
     */
    public static final class DBConstants
    {
        public static final String TABLE_BEHRCOLOR = "BEHRCOLOR";
        public static final String TABLE_COLORARRANGEMENT = "COLORARRANGEMENT";

        public static final String COLUMN_PK = "PK";

        public static final String COLUMN_ROOM = "ROOM";
        public static final String COLUMN_PALETTE = "PALETTE";

        /**
         * This is not final, so any code can reassign it. Every query built afterwards uses the
         * current value.
         */
        public static String COLUMN_NAME1 = "NAME";
        /**
         * This holds the same string as COLUMN_NAME1 but is a separate field, so reassigning one
         * leaves the other unchanged.
         */
        public static String COLUMN_NAME2 = "NAME";

        public static final String COLUMN_SHADE = "SHADE";
        public static final String COLUMN_PALETTETYPE = "PALETTETYPE";

        public static final String COLUMN_COLOR = "COLOR";
        public static final String COLUMN_COLORID = "COLORID";
        public static final String COLUMN_IMAGEPATH = "IMAGEPATH";
        public static final String COLUMN_SIZEX = "SIZEX";
        public static final String COLUMN_SIZEY = "SIZEY";
        public static final String COLUMN_IMAGEPATH_IPAD = "IMAGEPATH_IPAD";
        public static final String COLUMN_THUMBNAILPATH_IPAD = "THUMBNAILPATH_IPAD";
        public static final String COLUMN_PREVIEWIMAGEPATH_IPAD = "PREVIEWIMAGEPATH_IPAD";
        public static final String COLUMN_PREVIEWIMAGEPATH = "PREVIEWIMAGEPATH";
        public static final String COLUMN_SIZEX_IPAD = "SIZEX_IPAD";
        public static final String COLUMN_SIZEY_IPAD = "SIZEY_IPAD";
        public static final String COLUMN_THUMBNAIL = "THUMBNAIL";
        public static final String COLUMN_PREVIEWIMAGE = "PREVIEWIMAGE";
        public static final String COLUMN_BEHRFILENAME = "BEHRFILENAME";
        public static final String COLUMN_DATEADDED = "DATEADDED";
        public static final String COLUMN_SEARCH = "SEARCH";
        public static final String COLUMN_COLORCATEGORY = "COLORCATEGORY";
        public static final String COLUMN_COLORCATEGORYID = "COLORCATEGORYID";
        public static final String COLUMN_SUBTYPE = "SUBTYPE";
        public static final String COLUMN_SUBTYPE_OLD = "ZSUBTYPE";
        public static final String COLUMN_FRENCHNAME = "FRENCHNAME";

        public static final String COLUMN_PALETTETYPEID = "PALETTETYPEID";
        public static final String COLUMN_DBMAPPINGNAME = "DBMAPPINGNAME";

        public static final String COLUMN_ISFROMOLDAPP = "ISFROMOLDAPP";

        public static final String TABLE_PALETTE = "PALETTE";
        public static final String TABLE_PALETTETYPE = "PALETTETYPE";
        public static final String TABLE_RECENTCOLOR = "RECENTCOLOR";
        public static final String TABLE_FAVORITECOLOR = "FAVORITECOLOR";
        public static final String TABLE_RECENTPALETTE = "RECENTPALETTE";

        /**
         * SQLite matches identifiers without regard to case, so lower-case "id" and the mixed-case
         * table name still match however they were declared.
         */
        public static final String COLUMN_COLORSWATCHDATA_PK = "id";
        public static final String COLUMN_COLORSWATCHDATA_STRIPEBARCODE = "stripeBarcode";
        public static final String COLUMN_COLORSWATCHDATA_STRIPEDATA = "stripeData";
        public static final String COLUMN_ROOMDATESTRING = "ROOMDATESTRING";
        public static final String COLUMN_NEWCOLOR = "ISNEWCOLOR";
        public static final String COLUMN_FAV_COLORID = "COLOR";
        public static final String COLUMN_FAV_COLORID_OLD = "ZCOLOR";
        public static final String COLUMN_FAV_COLOR_PK = "PK";
        public static final String COLUMN_FAV_COLOR_PK_OLD = "Z_PK";
        public static final String COLUMN_FAV_COLOR_DATE_ADDED = "DATEADDED";
        public static final String COLUMN_FAV_PALETTEID = "PALETTE";
        public static final String COLUMN_FAV_PALETTEID_OLD = "ZPALETTE";
        public static final String COLUMN_FAV_PALETTE_PK = "PK";
        public static final String COLUMN_FAV_COLOR_DATE_ADDED_OLD = "ZDATEADDED";
        public static final String COLUMN_FAVORITEPREVIEWIMAGE = "FAVORITEPREVIEWIMAGE";
        public static final String COLUMN_FAV_PALETE_DATE_ADDED = "DATEADDED";
        public static final String COLUMN_FAV_PALETE_DATE_ADDED_OLD = "ZDATEADDED";

        public static final String TABLE_BROCHUREINFO = "BROCHUREINFO";
        public static final String COLUMN_BROCHUREINFO_PK = "PK";
        public static final String COLUMN_BROCHUREINFO_UPC = "UPC";
        /**
         * This is not final and can be reassigned at run time, unlike the other BROCHUREINFO
         * names.
         */
        public static String COLUMN_BROCHUREINFO_BROCHURENAME = "BROCHURENAME";
        public static final String COLUMN_BROCHUREINFO_MATERIALNUMBER = "MATERIALNUMBER";
        public static final String COLUMN_BROCHUREINFO_UPCCANADA = "UPCCANADA";
        public static final String COLUMN_BROCHUREINFO_DESCRIPTION = "DESCRIPTION";
        public static final String COLUMN_BROCHUREINFO_BROCHUREICON = "BROCHUREICON";

        public static final String TABLE_BROCHURECOLORINFO = "BROCHURECOLORINFO";
        public static final String COLUMN_BROCHURECOLORINFO_PK = "PK";
        public static final String COLUMN_BROCHURECOLORINFO_UPC = "UPC";
        public static final String COLUMN_BROCHURECOLORINFO_COLORNUMBER = "COLORNUMBER";
        public static final String COLUMN_BROCHURECOLORINFO_COLORNAME = "COLORNAME";
        public static final String COLUMN_COLOR1 = "COLOR1";
        public static final String COLUMN_COLOR2 = "COLOR2";
        public static final String COLUMN_COLOR3 = "COLOR3";
        public static final String COLUMN_COLOR4 = "COLOR4";
        public static final String COLUMN_COLOR5 = "COLOR5";
        public static final String COLUMN_COLOR6 = "COLOR6";
        public static final String COLUMN_COLOR7 = "COLOR7";

        //Table Names
        public static final String TABLE_BEHRCOLOR_OLD = "ZBEHRCOLOR";
        public static final String TABLE_COLORCATEGORY = "COLORCATEGORY";
        public static final String TABLE_FAVORITEPAINTPREVIEW = "FAVORITEPAINTPREVIEW";
        public static final String TABLE_FAVORITEPAINTPREVIEW_OLD = "ZFAVORITEPAINTPREVIEW";
        public static final String TABLE_FAVORITEPAINTCALC = "FAVORITEPAINTCALC";
        public static final String TABLE_FAVORITEPAINTCALC_OLD = "ZFAVORITEPAINTCALC";
        public static final String TABLE_FAVORITECOLOR_OLD = "ZFAVORITECOLOR";
        public static final String TABLE_FAVORITEPALETTE = "FAVORITEPALETTE";
        public static final String TABLE_FAVORITEPALETTE_OLD = "ZFAVORITEPALETTE ";
        public static final String TABLE_FAVORITESTORE = "FAVORITESTORE";
        public static final String TABLE_FAVORITESTORE_OLD = "ZFAVORITESTORE";
        public static final String TABLE_ROOMTYPE = "ROOMTYPE";
        public static final String TABLE_PREVIEWROOM = "PREVIEWROOM";
        public static final String TABLE_PREVIEWROOM_OLD = "ZPREVIEWROOM";
        //Common Columns
        public static final String COLUMN_PK_OLD = "Z_PK";
        //BEHRCOLOR
        public static final String COLUMN_PREVIEWURL = "PREVIEWURL";
        public static final String COLUMN_COLOR1_OLD = "ZCOLOR1";
        public static final String COLUMN_COLOR2_OLD = "ZCOLOR2";
        public static final String COLUMN_COLOR3_OLD = "ZCOLOR3";
        public static final String COLUMN_COLORID_OLD = "ZCOLORID";
        public static final String COLUMN_ISONECOATCOLOR = "ISONECOATCOLOR";
        //COLORCATEGORY
        public static final String COLUMN_COLORCHIP = "COLORCHIP";
        //FAVORITEPAINTCALC
        public static final String TABLE_COLORSWATCHDATA = "ColorSwatchData";
        public static final String COLUMN_ROOM_OLD = "ZROOM";
        public static final String COLUMN_PALETTETYPEID_OLD = "ZPALETTETYPEID";
        public static final String COLUMN_MAINCOLORID_OLD = "ZMAINCOLORID";
        public static final String COLUMN_FAVORITEPAINTCALC_ROOMWIDTH = "ROOMWIDTH";
        public static final String COLUMN_FAVORITEPAINTCALC_ROOMLENGTH = "ROOMLENGTH";
        public static final String COLUMN_DATEADDED_OLD = "ZDATEADDED";
        public static final String COLUMN_FAVORITEPAINTCALC_ISMETRIC = "ISMETRIC";
        public static final String COLUMN_FAVORITEPAINTCALCULATION = "FAVORITEPAINTCALCULATION";

        public static final String COLUMN_GREENVALUE = "GREENVALUE";
        public static final String COLUMN_BLUEVALUE = "BLUEVALUE";
        public static final String COLUMN_RGBVALUE = "RGBVALUE";
        public static final String COLUMN_MUTEDCOLOR = "MUTEDCOLOR";
        public static final String COLUMN_SHADEDCOLOR = "SHADEDCOLOR";
        public static final String COLUMN_HEXVALUE = "HEXVALUE";
        public static final String COLUMN_REDVALUE = "REDVALUE";

        public static final String COLUMN_MAINCOLOR = "MAINCOLOR";
        public static final String COLUMN_MAINCOLOR_OLD = "ZMAINCOLOR";

        public static final String COLUMN_ROW = "ROW";
        public static final String COLUMN_COLUMN = "COLUMN";
        public static final String COLUMN_ORDER = "ORDERNO";

        public static final String TABLE_ROOM_GROUP = "ROOMGROUP";
        public static final String COLUMN_ROOM_GROUP_ID = "GROUPID";
        /**
         * This is not final, so queries pick up whatever value it holds when they are built.
         */
        public static String COLUMN_ROOM_GROUP_NAME = "GROUPNAME";
        public static final String COLUMN_ROOM_GROUP_SPANISH_GROUP_NAME = "SPANISHGROUPNAME";
        public static final String COLUMN_ROOM_GROUP_IS_EXTERIOR = "ISEXTERIOR";

        public static final String TABLE_PALETTE_OLD = "ZPALETTE";
        public static final String COLUMN_PALETTE_OLD = "ZPALETTE";
        public static final String COLUMN_PALETTE_PK_OLD = "Z_PK";
        public static final String COLUMN_PALETTE_PK = "PK";

        public static final String COLUMN_NAME_OLD = "ZNAME";

        public static final String COLUMN_MAINCOLORID = "MAINCOLORID";
        public static final String COLUMN_PURECOLOR = "PURECOLOR";
        public static final String COLUMN_ROOMNAME = "ROOMNAME";
        public static final String COLUMN_ROOMTYPE = "ROOMTYPE";
        public static final String COLUMN_ROOMTYPEID = "ROOMTYPEID";

        public static final String COLUMN_PREVIEWTYPE = "PREVIEWTYPE";
        public static final String COLUMN_PREVIEWROOMID = "PREVIEWROOMID";

        public static final String TABLE_ROOM_SUB_GROUP = "ROOMSUBGROUP";
        /**
         * This is not final, so queries pick up whatever value it holds when they are built.
         */
        public static String COLUMN_ROOM_SUB_GROUP_TITLE = "ROOMTITLE";
        public static final String COLUMN_ROOM_SUB_GROUP_GROUP_ID = "GROUPID";
        public static final String COLUMN_ROOM_SUB_GROUP_ID = "ROOMID";
        public static final String COLUMN_ROOM_SUB_GROUP_BASE_IMG = "BASEIMAGE";
        public static final String COLUMN_ROOM_SUB_GROUP_SHADOW_MAP = "SHADOWMAP";
        public static final String COLUMN_ROOM_SUB_GROUP_COMPARE_BASE = "COMPAREBASE";
        public static final String COLUMN_ROOM_SUB_GROUP_COMPARE_PAINTABLE = "COMPAREPAINTABLE";
        public static final String COLUMN_ROOM_SUB_GROUP_COMPARE_SHADOW = "COMPARESHADOW";

        public static final String TABLE_ROOM_SUB_GROUP_SURFACE = "ROOMSUBGROUPSURFACE";
        public static final String COLUMN_ROOM_SUB_GROUP_SURFACE_SUBGROUP_ID = "ROOMID";
        public static final String COLUMN_ROOM_SUB_GROUP_SURFACE_SURFACE_ID = "SURFACEID";
        public static final String COLUMN_ROOM_SUB_GROUP_SURFACE_X = "X";
        public static final String COLUMN_ROOM_SUB_GROUP_SURFACE_Y = "Y";
        public static final String COLUMN_ROOM_SUB_GROUP_SURFACE_PAINTABLE_IMAGE = "PAINTABLEAREAIMAGE";
        public static final String COLUMN_ROOM_SUB_GROUP_SURFACE_OVERLAY_IMAGE = "OVERLAYIMAGE";

        public static final String COLUMN_COLUMNCOUNT = "COLUMNCOUNT";
        public static final String COLUMN_ROWCOUNT = "ROWCOUNT ";

        public static final String COLUMN_THUMBIMAGE_OLD = "ZTHUMBIMAGE";
        public static final String COLUMN_PREVIEWIMAGE_OLD = "ZPREVIEWIMAGE";

        public static final String COLUMN_FAVORITEPAINTCALC_PK = "PK";
        public static final String COLUMN_FAVORITEPAINTCALC_PK_OLD = "Z_PK";
        public static final String COLUMN_FAVORITEPAINTCALC_ROOMSIZE = "ROOMSIZE";
        public static final String COLUMN_FAVORITEPAINTCALC_ROOMSIZE_OLD = "ZROOMSIZE";
        public static final String COLUMN_FAVORITEPAINTCALC_NUMDOORS = "NUMDOORS";
        public static final String COLUMN_FAVORITEPAINTCALC_NUMDOORS_OLD = "ZNUMDOORS";
        public static final String COLUMN_FAVORITEPAINTCALC_NUMWINDOWS = "NUMWINDOWS";
        public static final String COLUMN_FAVORITEPAINTCALC_NUMWINDOWS_OLD = "ZNUMWINDOWS";
        public static final String COLUMN_FAVORITEPAINTCALC_NEEDSTOUCHUP = "NEEDSTOUCHUP";
        public static final String COLUMN_FAVORITEPAINTCALC_NEEDSTOUCHUP_OLD = "ZNEEDSTOUCHUP";
        public static final String COLUMN_FAVORITEPAINTCALC_ISVAULTEDCEILING = "ISVAULTEDCEILING";
        public static final String COLUMN_FAVORITEPAINTCALC_ISVAULTEDCEILING_OLD = "ZISVAULTEDCEILING";
        public static final String COLUMN_FAVORITEPAINTCALC_NAME = "NAME";
        public static final String COLUMN_FAVORITEPAINTCALC_DATEADDED = "DATEADDED";
        public static final String COLUMN_FAVORITEPAINTCALC_ROOMWIDTH_OLD = "ZROOMWIDTH";
        public static final String COLUMN_FAVORITEPAINTCALC_ROOMLENGTH_OLD = "ZROOMLENGTH";
        public static final String COLUMN_FAVORITEPAINTCALC_ISMETRIC_OLD = "ZISMETRIC";
        public static final String COLUMN_FAVORITEPAINTCALC_CALCNUMBER = "CALCNUMBER";
        public static final String COLUMN_FAVORITEPAINTCALC_DATEADDED_OLD = "ZDATEADDED";
        public static final String COLUMN_FAVORITESTORE_AREACODE = "AREACODE";
        public static final String COLUMN_FAVORITESTORE_STORENUMBER = "STORENUMBER";
        public static final String COLUMN_FAVORITESTORE_PK = "PK";
        public static final String COLUMN_FAVORITESTORE_PK_OLD = "Z_PK";
        public static final String COLUMN_FAVORITESTORE_ADDRESS1 = "ADDRESS1";
        public static final String COLUMN_FAVORITESTORE_ADDRESS1_OLD = "ZADDRESS1";
        public static final String COLUMN_FAVORITESTORE_ADDRESS2 = "ADDRESS2";
        public static final String COLUMN_FAVORITESTORE_ADDRESS2_OLD = "ZADDRESS2";
        public static final String COLUMN_FAVORITESTORE_CITY = "CITY";
        public static final String COLUMN_FAVORITESTORE_CITY_OLD = "ZCITY";
        public static final String COLUMN_FAVORITESTORE_COUNTRY = "COUNTRY";
        public static final String COLUMN_FAVORITESTORE_COUNTRY_OLD = "ZCOUNTRY";
        public static final String COLUMN_FAVORITESTORE_DATEADDED = "DATEADDED";
        public static final String COLUMN_FAVORITESTORE_DATEADDED_OLD = "ZDATEADDED";
        public static final String COLUMN_FAVORITESTORE_LATITUDE = "LATITUDE";
        public static final String COLUMN_FAVORITESTORE_LATITUDE_OLD = "ZLATITUDE";
        public static final String COLUMN_FAVORITESTORE_LONGITUDE = "LONGITUDE";
        public static final String COLUMN_FAVORITESTORE_LONGITUDE_OLD = "ZLONGITUDE";
        public static final String COLUMN_FAVORITESTORE_PHONE = "PHONE";
        public static final String COLUMN_FAVORITESTORE_PHONE_OLD = "ZPHONE";
        public static final String COLUMN_FAVORITESTORE_STATE = "STATE";
        public static final String COLUMN_FAVORITESTORE_STATE_OLD = "ZSTATE";
        public static final String COLUMN_FAVORITESTORE_STORENAME = "STORENAME";
        public static final String COLUMN_FAVORITESTORE_STORENAME_OLD = "ZSTORENAME";
        public static final String COLUMN_FAVORITESTORE_STORENUMBER_OLD = "ZSTORENUMBER";
        public static final String COLUMN_FAVORITESTORE_AREACODE_OLD = "ZAREACODE";
        public static final String COLUMN_FAVORITESTORE_ZIP = "ZIP";
        public static final String COLUMN_FAVORITESTORE_ZIP_OLD = "ZZIP";

        //For iPad
        public static final String COLUMN_SCENE7NAME_IPAD = "SCENE7NAME_IPAD";
        public static final String COLUMN_SCENE7NAME = "SCENE7NAME";

    }

    /**
     * No tables are created here, so every table this class queries must already be in the
     * database file when it is opened.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {


    }


    /**
     * Sets ISONECOATCOLOR on each BEHRCOLOR row to 1 or 0 by comparing its COLORID with the IDs
     * listed in the raw resource one_coat_family. It then clears the first-shown preference.
     * Errors are printed and swallowed, so the caller cannot tell whether the method finished.
     */
    public void addOneCoatData()
    {
        //read assets one_coat json
        //update one coat column in color table
        Cursor cursor = null;
        try
        {
            // getIdentifier returns 0 when no raw resource has this name. openRawResource then
            // throws Resources.NotFoundException, which lands in the catch below.
            InputStream inStream = myContext.getResources().openRawResource(
                    myContext.getResources().getIdentifier("one_coat_family",
                            "raw", myContext.getPackageName()));
            // The whole resource goes into one buffer sized by available(), and that buffer is
            // decoded as UTF-8.
            byte[] buffer = new byte[inStream.available()];
            inStream.read(buffer);
            inStream.close();
            String json = new String(buffer, "UTF-8");
            JSONObject obj = new JSONObject(json);
            // The file must be a JSON object whose "oneCoatFamilies" key holds an array of color
            // ID strings. A missing key or a wrong type throws JSONException, which the catch
            // below handles.
            JSONArray array = obj.getJSONArray("oneCoatFamilies");
            openDataBase();
            // Every column of every row is read, but only COLORID and PK are used.
            cursor = myDataBase.rawQuery("SELECT * FROM " + DBConstants.TABLE_BEHRCOLOR, null);
            // Logged once per call, before any row is touched.
            Log.i("Tracer-1", "Querying :" + DBConstants.TABLE_BEHRCOLOR);
            if (null != cursor && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++)
                {
                    String colorId = cursor.getString(cursor.getColumnIndex(DBConstants.COLUMN_COLORID));
                    // The update below is keyed on PK. COLORID is used only for the comparison.
                    int rowPk = cursor.getInt(cursor.getColumnIndex(DBConstants.COLUMN_PK));
                    for (int j = 0; j < array.length(); j++)
                    {
                        String colorIdFromJson = array.getString(j);
                        ContentValues values = new ContentValues();
                        // Case is ignored, so "ab12" in the JSON matches "AB12" in COLORID. A null
                        // COLORID throws NullPointerException here. The catch below swallows it,
                        // which leaves the rows before it updated and the preference unchanged.
                        boolean isOneCoat = colorId.equalsIgnoreCase(colorIdFromJson);
                        if (isOneCoat)
                        {
                            values.put(DBConstants.COLUMN_ISONECOATCOLOR, 1);
                            // Verbose logging runs once per compared entry, so a long list
                            // produces many lines for each color.
                            Log.v("OneCoatColors", "Colorid : " + colorId + " is one coat");
                        }
                        else
                        {
                            values.put(DBConstants.COLUMN_ISONECOATCOLOR, 0);
                            Log.v("OneCoatColors", "Colorid : " + colorId + " is not one coat");
                        }
                        // Every pass writes this row again, so the last write decides: a row ends
                        // at 1 if any entry matches and at 0 otherwise. An empty array writes
                        // nothing and leaves the column as it was. rowPk is an int, so it goes
                        // into the where clause without quoting.
                        myDataBase.update(DBConstants.TABLE_BEHRCOLOR, values, DBConstants.COLUMN_PK + "=" + rowPk, null);
                        // a match must not be overwritten by later entries of the list
                        if (isOneCoat)
                        {
                            // This leaves only the inner loop. The moveToNext below still runs, so
                            // the row pointer stays in step with the outer count.
                            break;
                        }
                    }
                    // This sits outside the inner loop so every path, with or without a break,
                    // advances exactly one row per outer pass. The outer loop runs getCount()
                    // times, starting from the first row.
                    cursor.moveToNext();
                }
            }
            // This runs only when reading the file, parsing the JSON and every update succeed. Any
            // exception skips it, so the flag keeps its old value. An empty table skips the loop
            // but still reaches this line.
            new FunctionPreference(myContext).setIsFirstShown(false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            // The cursor is still null if the exception came before the query ran.
            if (null != cursor)
            {
                cursor.close();
            }
        }
    }
}
