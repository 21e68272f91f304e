package com.alvodor.colorsmart.database;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.model.BehrColor;
import com.alvodor.colorsmart.model.ColorCategory;
import com.alvodor.colorsmart.model.PaintCalculationModel;
import com.alvodor.colorsmart.model.Palette;
import com.alvodor.colorsmart.model.StoreLocatorModel;
import java.util.ArrayList;

/**
 * Reads the app's SQLite database. The getOld* helpers turn rows from the favorite tables into
 * model objects and pad single-digit white color IDs to two digits. The public methods look up
 * colors and categories by PK through myDataBase.
 */
public class DatabaseManager extends SQLiteOpenHelper{
    private Context myContext;
    private SQLiteDatabase myDataBase;

    /**
     * Returns the ZNAME of the matching PREVIEWROOM row, or null when no row matches or the query
     * fails.
     */
    private String getRoomNameFromID(int PK, SQLiteDatabase db){
        Cursor cursor = null;
        String str = null;
        try {
            cursor = db.query("PREVIEWROOM", new String[]{"*"}, "PK" + " = " + PK, null, null, null, null);
            Log.i("Marc-5", "Querying PREVIEWROOM");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                String string = cursor.getString(cursor.getColumnIndex("ZNAME"));
                str = string;
            }
            if(cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if(cursor != null)
                cursor.close();
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return str;
    }

    /**
     * Reads from the database passed in rather than myDataBase, and never calls openDataBase. If a
     * row throws partway through, the stores read before it are still returned and the rest are
     * dropped.
     */
    private ArrayList<StoreLocatorModel> getOldFavoriteStoreLocator(SQLiteDatabase db) {
        ArrayList<StoreLocatorModel> arrList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query("FAVORITESTORE", new String[]{"*"}, null , null, null, null, null);
            Log.i("Marc-6", "Querying FAVORITESTORE");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // moveToFirst followed by exactly getCount() steps of moveToNext visits every row
                // once.
                for (int i = 0; cursor.getCount() > i; i++) {
                    StoreLocatorModel storeLocator = new StoreLocatorModel();

                    storeLocator.setStoreId(cursor.getInt(cursor.getColumnIndex("PK")));
                    storeLocator.setAddres1(cursor.getString(cursor.getColumnIndex("ADDRESS1")));
                    storeLocator.setAreaCode(cursor.getInt(cursor.getColumnIndex("AREACODE")));
                    storeLocator.setCity(cursor.getString(cursor.getColumnIndex("CITY")));
                    storeLocator.setCountry(cursor.getString(cursor.getColumnIndex("COUNTRY")));
                    storeLocator.setDateAdded(cursor.getString(cursor.getColumnIndex("DATEADDED")));
                    storeLocator.setLatitude(cursor.getDouble(cursor.getColumnIndex("LATITUDE")));
                    storeLocator.setLongitude(cursor.getDouble(cursor.getColumnIndex("LONGITUDE")));
                    storeLocator.setPhone(cursor.getString(cursor.getColumnIndex("PHONE")));
                    storeLocator.setName(cursor.getString(cursor.getColumnIndex("STORENAME")));
                    storeLocator.setState(cursor.getString(cursor.getColumnIndex("STATE")));
                    storeLocator.setStoreNumber(cursor.getInt(cursor.getColumnIndex("STORENUMBER")));
                    storeLocator.setZip(cursor.getString(cursor.getColumnIndex("ZIP")));

                    arrList.add(storeLocator);

                    cursor.moveToNext();
                }
            }
            if(cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if(cursor != null)
                cursor.close();
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return arrList;
    }

    /**
     * Same failure rule as the other favorite readers: a partial list on error, an empty list when
     * the table is empty.
     */
    private ArrayList<Palette> getOldFavoritePalette(SQLiteDatabase db) {
        ArrayList<Palette> arrList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query("FAVORITEPALETTE", new String[]{"*"}, null , null, null, null, null);
            Log.i("Marc-7", "Querying FAVORITEPALETTE");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; cursor.getCount() > i; i++) {
                    // The PALETTE column holds the PK of a PALETTE row. A favorite whose palette
                    // row is missing comes back null and is left out of the list.
                    Palette oldPalette = getPaletteOldDataById(db, cursor.getInt(cursor.getColumnIndex("PALETTE")));
                    if(oldPalette != null) {
                        // The date comes from the favorite row, not from the palette row.
                        oldPalette.setDateAdded(cursor.getString(cursor.getColumnIndex("DATEADDED")));
                        arrList.add(oldPalette);
                    }
                    cursor.moveToNext();
                }
            }
            if(cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if(cursor != null)
                cursor.close();
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return arrList;
    }

    /**
     * Returns null when no PALETTE row has this PK or the query fails. The main color code goes
     * through the white-ID rewrite before it is returned.
     */
    private Palette getPaletteOldDataById(SQLiteDatabase db, int paletteId){
        Cursor cursor = null;
        Palette oldPalette = null;
        try {
            cursor = db.query("PALETTE", new String[]{"*"}, "PK = " + paletteId, null , null, null, null, null);
            Log.i("Marc-8", "Querying PALETTE");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                oldPalette = new Palette();
                oldPalette.setSubType(cursor.getInt(cursor.getColumnIndex("SUBTYPE")));
                oldPalette.setPaletteTypeId(cursor.getInt(cursor.getColumnIndex("PALETTETYPEID")));
                oldPalette.setMainColorCode(cursor.getString(cursor.getColumnIndex("MAINCOLORID")));
                updateWhiteColorIdFavPalette(oldPalette);
            }
            if(cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if(cursor != null)
                cursor.close();
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return oldPalette;
    }

    /**
     * Changes the palette in place, and only when its main color code is a single-digit white ID.
     */
    private void updateWhiteColorIdFavPalette(Palette palette){
        String mColor = palette.getMainColorCode();
        if(isWhiteColorID(mColor))
            palette.setMainColorCode(getNewWhiteColorID(mColor));
    }

    /**
     * Each row becomes one calculation. DATEADDED is kept as a string and the flag columns are
     * kept as ints.
     */
    private ArrayList<PaintCalculationModel> getOldFavoritePaint(SQLiteDatabase db){
        ArrayList<PaintCalculationModel> arrList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query("FAVORITEPAINTCALC", new String[]{"*"}, null , null, null, null, null);
            Log.i("Marc-9", "Querying FAVORITEPAINTCALC");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; cursor.getCount() > i; i++) {
                    PaintCalculationModel paintCalcModel = new PaintCalculationModel();

                    paintCalcModel.set_id(cursor.getInt(cursor.getColumnIndex("PK")));
                    paintCalcModel.setDateAdded(cursor.getString(cursor.getColumnIndex("DATEADDED")));
                    paintCalcModel.setIsMetric(cursor.getInt(cursor.getColumnIndex("ISMETRIC")));
                    paintCalcModel.setIsVaultedCeiling(cursor.getInt(cursor.getColumnIndex("ISVAULTEDCEILING")));
                    // The name and number come from the row's position, not from PK. The third row
                    // read becomes calculation 3, named with the resource text followed by " 3".
                    // The query has no ORDER BY, so the numbering follows whatever order SQLite
                    // returns.
                    paintCalcModel.setName(myContext.getString(R.string.favorite_paint_calculations_name) + " " + (i + 1));
                    paintCalcModel.setCalcNumber(i + 1);
                    paintCalcModel.setIsTouchUp(cursor.getInt(cursor.getColumnIndex("NEEDSTOUCHUP")));
                    paintCalcModel.setDoors(cursor.getInt(cursor.getColumnIndex("NUMDOORS")));
                    paintCalcModel.setWindows(cursor.getInt(cursor.getColumnIndex("NUMWINDOWS")));
                    paintCalcModel.setRoomLength(cursor.getDouble(cursor.getColumnIndex("ROOMLENGTH")));
                    paintCalcModel.setRoomSize(cursor.getInt(cursor.getColumnIndex("ROOMSIZE")));
                    paintCalcModel.setRoomWidth(cursor.getDouble(cursor.getColumnIndex("ROOMWIDTH")));

                    arrList.add(paintCalcModel);

                    cursor.moveToNext();
                }
            }
            if(cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if(cursor != null)
                cursor.close();
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return arrList;
    }

    /**
     * A favorite whose BEHRCOLOR lookup throws ends the loop, so only the colors read before it
     * are returned.
     */
    private ArrayList<BehrColor> getOldFavoriteColor(SQLiteDatabase db) {
        ArrayList<BehrColor> arrList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query("FAVORITECOLOR", new String[]{"*"}, null , null, null, null, null);
            Log.i("Marc-a", "Querying FAVORITECOLOR");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; cursor.getCount() > i; i++) {
                    BehrColor behrColor = new BehrColor();
                    behrColor.setFavColorId(cursor.getInt(cursor.getColumnIndex("COLOR")));
                    // Here DATEADDED is read as a long, while the store, palette and paint
                    // favorites read it as a string.
                    behrColor.setColorAddedDate(cursor.getLong(cursor.getColumnIndex("DATEADDED")));

                    // COLOR holds a BEHRCOLOR PK. The matching row supplies the COLORID string
                    // that the white-ID rewrite below works on.
                    Cursor colorCursor = db.query("BEHRCOLOR", new String[]{"*"}, "PK='" + behrColor.getFavColorId() + "'", null, null, null, null);
                    Log.i("Marc-b", "Querying BEHRCOLOR");
                    if (colorCursor != null) {
                        Log.e("Color count from behr:", colorCursor.getCount() + "");
                        colorCursor.moveToFirst();
                        behrColor.setColorId(colorCursor.getString(colorCursor.getColumnIndex("COLORID")));
                        colorCursor.close();
                    }
                    // This has to run after the lookup, because the rewrite checks the COLORID
                    // text and not the PK.
                    updateWhiteColorIdFavColor(behrColor);
                    arrList.add(behrColor);

                    cursor.moveToNext();
                }
            }
            if(cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if(cursor != null)
                cursor.close();
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return arrList;
    }

    private boolean isWhiteColorID(String colorId){
        // Matches only the single-digit white IDs, for example "BL-W1" or "YL-W9". "BL-W01",
        // "BL-W10" and "BL-W0" do not match, so an ID that has already been padded is never padded
        // again. A null colorId throws here.
        String pattern = "^(BL|GR|OR|PR|RD|YL)-W[1-9]$";

        return colorId.matches(pattern);
    }

    // Pads the single digit of an old white color ID with a zero, e.g. "BL-W1" becomes "BL-W01".
    private String getNewWhiteColorID(String colorId) {
        String newWhiteColorId = "";

        // Both callers check isWhiteColorID first, so index 4 is always the single digit right
        // after the "W".
        newWhiteColorId += colorId.substring( 0, 4);
        newWhiteColorId += "0" ;
        newWhiteColorId += colorId.substring( 4 );

        return newWhiteColorId;
    }

    private void updateWhiteColorIdFavColor(BehrColor behrColor) {
        String color = behrColor.getColorId();

        if(isWhiteColorID(color)) {
            behrColor.setColorId(getNewWhiteColorID(color));
        }
    }

    /**
     * Unlike the other lookups, this has no try/catch, so a query failure reaches the caller.
     * Categories come back sorted by ORDERNO, and an empty table gives an empty list.
     */
    public ArrayList<ColorCategory> getCategoryList(){
        openDataBase();
        ArrayList<ColorCategory> arrList = new ArrayList<>();
        String orderBy = "ORDERNO ASC";
        Cursor c = myDataBase.query("COLORCATEGORY", new String[]{"*"}, null, null, null, null, orderBy);
        Log.i("Marc-c", "(" + c.getCount() + ") " + "Results \t SELECT * FROM " + "COLORCATEGORY" + " ORDER BY " + orderBy);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            for (int i = 0; c.getCount() > i; i++) {
                ColorCategory colorCategory = new ColorCategory();
                colorCategory.set_id(c.getInt(c.getColumnIndex("PK")));
                colorCategory.setColorCategoryId(c.getInt(c.getColumnIndex("COLORCATEGORYID")));
                colorCategory.setMainColor(c.getInt(c.getColumnIndex("MAINCOLOR")));
                colorCategory.setMutedColor(c.getInt(c.getColumnIndex("MUTEDCOLOR")));
                colorCategory.setName(c.getString(c.getColumnIndex(DBConstants.COLUMN_NAME1)));
                colorCategory.setOrder(c.getInt(c.getColumnIndex("ORDERNO")));
                colorCategory.setPureColor(c.getInt(c.getColumnIndex("PURECOLOR")));
                colorCategory.setShadedColor(c.getInt(c.getColumnIndex("SHADEDCOLOR")));

                arrList.add(colorCategory);

                c.moveToNext();
            }
        }
        if(c != null)
            c.close();
        return arrList;
    }

    /**
     * The hex value is returned as stored in HEXVALUE, or "000000" when it cannot be read.
     */
    public String getHexColorFromColorID(int colorId){
        openDataBase();
        String hexCode = "";
        Cursor cursor = null;
        try {
            String parm = "PK";
            cursor = myDataBase.query("BEHRCOLOR", new String[]{"HEXVALUE"}, parm+" = "+colorId, null, null, null, null);
            Log.i("Marc-d", "SELECT HEXVALUE FROM " + "BEHRCOLOR" + " WHERE " + parm+" = "+colorId);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                hexCode = cursor.getString(cursor.getColumnIndex("HEXVALUE"));
            }
            if(cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure lands in the black fallback below.
            hexCode = "";
            if(cursor != null)
                cursor.close();
        } finally {
            if(cursor != null)
                cursor.close();
        }
        // An empty or missing hex value falls back to black
        if("".equals(hexCode))
            hexCode = "000000";
        return hexCode;
    }

    public int getOneCoatFromColorID(int colorId) {
        openDataBase();
        // 0 is returned for a color stored as not one-coat and also for a missing row or a failed
        // query, so callers cannot tell these cases apart.
        final int SQL_ERROR = 0;
        int oneCoatOrNot = SQL_ERROR;
        Cursor cursor = null;
        try {
            String parm = "PK";
            cursor = myDataBase.query("BEHRCOLOR", new String[]{"ISONECOATCOLOR"}, parm+" = "+colorId, null, null, null, null);
            Log.i("Marc-d", "SELECT " + "HEXVALUE" + " FROM " + "BEHRCOLOR" + " WHERE " + parm+" = "+colorId);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                oneCoatOrNot = cursor.getInt(cursor.getColumnIndex("ISONECOATCOLOR"));
            }
            if(cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if(cursor != null)
                cursor.close();
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return oneCoatOrNot;
    }

    /**
     * Returns "" when no BEHRCOLOR row has this PK or the query fails.
     */
    public String getColorNameFromColorID(int colorId){
        openDataBase();
        String colorName = "";
        Cursor cursor = null;
        try {
            String parm = "PK";
            cursor = myDataBase.query("BEHRCOLOR", new String[]{DBConstants.COLUMN_NAME2}, parm+" = "+colorId, null, null, null, null);
            Log.i("Marc-e", "SELECT " + DBConstants.COLUMN_NAME2 + " FROM " + "BEHRCOLOR" + " WHERE " + parm+" = "+colorId);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                colorName = toCamelCase(cursor.getString(cursor.getColumnIndex(DBConstants.COLUMN_NAME2)));
            }
            if(cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if(cursor != null)
                cursor.close();
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return colorName;
    }
}
