package com.alvodor.colorsmart.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.alvodor.colorsmart.FlavorUtils;
import com.alvodor.colorsmart.TranslationUtils;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.model.BehrColor;
import com.alvodor.colorsmart.model.ColorCategory;
import com.alvodor.colorsmart.model.Palette;
import java.util.ArrayList;

/**
 * Read-only queries over the color catalogue. Every public query calls openDataBase() first and
 * then reads through myDataBase. Every method except getPaletteTitle when translated titles exist
 * catches query exceptions, logs them and returns whatever it has built so far.
 */
public class DatabaseManager extends SQLiteOpenHelper{
	
	private SQLiteDatabase myDataBase;
	
	private Context myContext;
	
	/**
	 * This method returns the array list of BehrColor objects, retrieving the color information 
	 * using database table BEHRCOLOR using the column color category
	 * @param {ColorCategory}
	 * @return {ArrayList<BehrColor>}
	 */
	public ArrayList<BehrColor> getGridColorList(ColorCategory colorCategory, String shade,int rackType){
		try{
	    Log.i("Orin","getGridColorList categoryRowId="+colorCategory.get_id()+"   shade="+shade+"     racktype="+rackType);
		Cursor cursor = null;
		ArrayList<BehrColor> aVector = new ArrayList<BehrColor>(); 
		this.openDataBase();
		try{
			
			// The aggregate query always returns exactly one row, even when no arrangement
			// matches. So the count check below always passes, and MAX yields NULL for an empty
			// rack.
			String searchGridQuery = "SELECT MAX(COLUMN) as COLUMNCOUNT,MAX(ROW) as ROWCOUNT FROM  COLORARRANGEMENT WHERE RACKTYPE = " +rackType + " and COLORCATEGORY = " +colorCategory.get_id() + " and SHADE = ?";
		
			// Only the shade is bound. The rack type and category id are ints concatenated into
			// the SQL.
			cursor = myDataBase.rawQuery(searchGridQuery, new String[]{String.valueOf(shade)});
	
	        Log.i("Orin-f","Count ("+cursor.getCount()+")    "+searchGridQuery);
			
			if(cursor != null && cursor.getCount() > 0){
				int columnCount = 0;
				int rowCount = 0;
				cursor.moveToFirst();
				
				columnCount = cursor.getInt(0);
				rowCount = cursor.getInt(1);

	              Log.i("Orin","maxColumnCount="+columnCount+"   maxRowCount="+rowCount);
				
				if(cursor != null ) {
					cursor.close() ;
					cursor = null;
				} 
				
				// Both loops are inclusive because MAX gives the highest index, not a count. Max
				// column 3 and max row 1 give 2 x 4 = 8 entries, in row-major order.
				for (int row = 0; row <= rowCount; row++) {
					for (int column = 0; column <= columnCount; column++) {
						String colorSearchQuery = "";
						String subQuery = "(SELECT COLOR FROM  COLORARRANGEMENT WHERE RACKTYPE = " +rackType + " and COLORCATEGORY = " +colorCategory.get_id() + " and SHADE = ? and COLUMN = " + column +" and ROW = "+ row +" )";
				
						colorSearchQuery = "SELECT * FROM BEHRCOLOR WHERE PK = " + subQuery ;
						
						// The subquery has one placeholder, so the shade is bound once per cell.
						Cursor colorCursor =  myDataBase.rawQuery(colorSearchQuery, new String[]{String.valueOf(shade)});
						if(colorCursor.getCount() == 0){
			                Log.e("Orin-h","Count ("+colorCursor.getCount()+")    "+colorSearchQuery);		
						}else{
			                Log.i("Orin-h","Count ("+colorCursor.getCount()+")    "+colorSearchQuery);			
						}
						if(null != colorCursor && colorCursor.getCount()>0){
							colorCursor.moveToFirst();

							BehrColor c = new BehrColor();
							c.set_id(colorCursor.getInt(colorCursor.getColumnIndex("PK")));
							c.setBlueValue(colorCursor.getInt(colorCursor.getColumnIndex("BLUEVALUE")));
							c.setColorChip(colorCursor.getInt(colorCursor.getColumnIndex("COLORCHIP")));
							c.setColorHexValue(colorCursor.getString(colorCursor.getColumnIndex("HEXVALUE")));
							c.setColorId(colorCursor.getString(colorCursor.getColumnIndex("COLORID")));
							c.setColorName(toCamelCase(colorCursor.getString(colorCursor.getColumnIndex(DBConstants.COLUMN_NAME2))));
							c.setGreenValue(colorCursor.getInt(colorCursor.getColumnIndex("GREENVALUE")));
							c.setRedValue(colorCursor.getInt(colorCursor.getColumnIndex("REDVALUE")));
							c.setRgbValue(colorCursor.getInt(colorCursor.getColumnIndex("RGBVALUE")));
							c.setSearchName(colorCursor.getString(colorCursor.getColumnIndex("SEARCH")));
				            // ISONECOATCOLOR is read only for flavors whose table has that column.
				            if(FlavorUtils.hasOneCoatCoatColumn()){
	                	          c.setIsOneCoatColor(colorCursor.getInt(colorCursor.getColumnIndex("ISONECOATCOLOR")));
				            }
					          aVector.add(c);
						}else{
							// A placeholder keeps one entry per grid cell, so list position still
							// maps to row and column.
							aVector.add(BehrColor.EMPTY); //dummy color to represent empty
						}
						colorCursor.close();
					}
				}
				
			}

		}catch(Exception exception){
			exception.printStackTrace();
		}
		
		// If an exception occurs mid-grid, the list holds only the cells built before it.
		return aVector;
		}catch(Throwable undeclared){
			throw rethrow$(undeclared);
		}
	}
	
	/**
	 * This method returns the array list of BehrColor objects matching the color code with the color search name.
	 * @param {String}
	 * @return {ArrayList<BehrColor>}
	 */
	public ArrayList<BehrColor> getColorMatching(String searchedText){
		Util util = new Util();
		Cursor cursor = null;
		ArrayList<BehrColor> aVector = new ArrayList<BehrColor>(); 
		StringBuffer query = new StringBuffer();
		ArrayList<String> queryArgs = new ArrayList<String>();

		query.append("SELECT * FROM BEHRCOLOR");

		new FlavorUtils();
        if (!FlavorUtils.excludePPUColors()) {
              		// The lowercase name still refers to ISNEWCOLOR, because SQLite column names
              		// are case-insensitive.
              		query.append("  WHERE  ( SEARCH LIKE ? AND "+"ISNEWCOLOR".toLowerCase()+" = 'true' )");      
        } else {
              		// The PPU exclusion applies only to the SEARCH LIKE branch, as does the
              		// new-color flag.
              		query.append("  WHERE  ( SEARCH LIKE ? AND "+"ISNEWCOLOR".toLowerCase()+" = 'true' AND COLORID NOT LIKE 'PPU%' ) ");      
        }
        // queryArgs must be added in the same order as the ? placeholders appear in the query.
        queryArgs.add("%" + searchedText + "%");
        // These alternatives sit outside the parentheses. A match on name or color id is therefore
        // returned even when the new-color flag is not 'true'.
        query.append(" OR "+DBConstants.COLUMN_NAME2+" = ? COLLATE NOCASE "); 
        queryArgs.add(searchedText);

        Log.v("Color Match","searchedText : "+searchedText);

        if (searchedText.toUpperCase().startsWith("PPU") || searchedText.toUpperCase().startsWith("MQ")) {
			Log.v("Color Match","Contains PPU or MQ");
	        if (searchedText.contains("-")) {
				Log.v("Color Match","Contains -");
		        // A single character after the dash is zero-padded before the id comparison:
		        // "PPU1-5" becomes "PPU1-05".
		        if (searchedText.substring(searchedText.indexOf("-")+1, searchedText.length()).length() == 1) {
		        	Log.v("Color Match","Single digit : "+searchedText.substring(searchedText.indexOf("-")+1, searchedText.length()).length());
		        	searchedText = searchedText.substring(0, searchedText.indexOf("-")+1) + "0" + searchedText.substring(searchedText.indexOf("-")+1, searchedText.length());
		        	Log.v("Color Match","New searchText : "+searchedText);
		          query.append(" OR COLORID = ? COLLATE NOCASE ");					
		          queryArgs.add(searchedText);
		        } else {					
		        	Log.v("Color Match","Not a single digit : "+searchedText.substring(searchedText.indexOf("-")+1, searchedText.length()).length());
		          query.append(" OR COLORID = ? COLLATE NOCASE ");					
		          queryArgs.add(searchedText);
		        }					
		      }else{
				Log.v("Color Match","Does not contain -");
		          query.append(" OR COLORID = ? COLLATE NOCASE ");					
		          queryArgs.add(searchedText);
		      }

		    } else {
		      if (util.filterWhites(searchedText)) {
		        if (searchedText.contains("-")) {
		          // Padding here starts one character after the dash: "AB-C7" becomes "AB-C07".
		          // Without a dash, no COLORID clause is added in this branch.
		          if (searchedText.substring(searchedText.indexOf("-")+2, searchedText.length()).length() == 1) {
		        	  searchedText = searchedText.substring(0, searchedText.indexOf("-")+2) + "0" + searchedText.substring(searchedText.indexOf("-")+2, searchedText.length());
		        	  Log.v("FilterWhites","newSearchStr : "+searchedText);
		            query.append(" OR COLORID = ? COLLATE NOCASE ");					
		            queryArgs.add(searchedText);
		          } else {
		            query.append(" OR COLORID = ? COLLATE NOCASE ");					
		            queryArgs.add(searchedText);
		          }
		        }
		      } else {
				Log.v("Color Match","Does not contain PPU or MQ");
		        query.append(" OR COLORID = ? COLLATE NOCASE ");					
		        queryArgs.add(searchedText);
		      }
		    }
		
		// Results are sorted by SEARCH, then thinned by the filters below, which keep that order.
		query.append(" order by SEARCH asc ");
		Log.v("FilterWhites","SQL query : "+query.toString());
		
		openDataBase();
		
		try{
			cursor = myDataBase.rawQuery(query.toString(), queryArgs.toArray(new String[0]));
			if(cursor != null && cursor.getCount() > 0){
				cursor.moveToFirst();
				for (int colorCount = 0; colorCount < cursor.getCount(); colorCount++) {
					String colorID = cursor.getString(cursor.getColumnIndex("COLORID"));
					// Both branches advance the cursor, so the loop visits every row once even
					// when rows are skipped.
					if (!util.isToBeFiltered(colorID) && !isToBeOmittedColorId(colorID)) {
					BehrColor c = new BehrColor();
					c.set_id(cursor.getInt(cursor.getColumnIndex("PK")));
					c.setBlueValue(cursor.getInt(cursor.getColumnIndex("BLUEVALUE")));
					c.setColorChip(cursor.getInt(cursor.getColumnIndex("COLORCHIP")));
					c.setColorHexValue(cursor.getString(cursor.getColumnIndex("HEXVALUE")));
					c.setColorId(cursor.getString(cursor.getColumnIndex("COLORID")));
					c.setColorName(toCamelCase(cursor.getString(cursor.getColumnIndex(DBConstants.COLUMN_NAME2))));
					c.setGreenValue(cursor.getInt(cursor.getColumnIndex("GREENVALUE")));
					c.setRedValue(cursor.getInt(cursor.getColumnIndex("REDVALUE")));
					c.setRgbValue(cursor.getInt(cursor.getColumnIndex("RGBVALUE")));
					c.setSearchName(cursor.getString(cursor.getColumnIndex("SEARCH")));
					c.setNewColor(cursor.getString(cursor.getColumnIndex("ISNEWCOLOR")));
	               	if(FlavorUtils.hasOneCoatCoatColumn()){
	                	          c.setIsOneCoatColor(cursor.getInt(cursor.getColumnIndex("ISONECOATCOLOR")));
		                }
					aVector.add(c);
					cursor.moveToNext();
					} else {
						cursor.moveToNext();
					}
				}
			}
		}catch(Exception exception){
			exception.printStackTrace();
		}finally{
			if(cursor != null ) {
				cursor.close() ;
				cursor = null;
			} 
		}
		
		return aVector;
	}

	
	/**
	 * This method returns the palette information using the main color, sub type and palette type values.
	 * @param {int}, {int}, {int}
	 * @return {Palette}
	 */
	public Palette getPaletteData(int mainColor,int subType,int paletteType){
		try{
		
		Cursor cursor = null;
		Palette palette = null ;
		
		openDataBase();
		
		try{
			Log.e("color id db:",mainColor+"");
			// Only the first matching row is used. The method returns null when nothing matches or
			// the query fails.
			cursor = myDataBase.query("PALETTE", new String[]{"*"},"MAINCOLOR = " +mainColor+ " and PALETTETYPEID = "+paletteType+ " and SUBTYPE = " +subType,null,null,null,null,null);
            Log.i("Orin-j","Querying PALETTE");
			if(cursor != null && cursor.getCount() > 0){
				cursor.moveToFirst();
				
				palette = new Palette();
				palette.set_id(cursor.getInt(cursor.getColumnIndex("PK")));
				// Column-to-corner mapping: MAINCOLOR is top-left, COLOR1 top-right, COLOR2
				// bottom-right and COLOR3 bottom.
				palette.setColorBottom(cursor.getInt(cursor.getColumnIndex("COLOR3")));
				palette.setColorBottomRight(cursor.getInt(cursor.getColumnIndex("COLOR2")));
				palette.setColorTopLeft(cursor.getInt(cursor.getColumnIndex("MAINCOLOR")));
				palette.setColorTopRight(cursor.getInt(cursor.getColumnIndex("COLOR1")));
				palette.setMainColorCode(cursor.getString(cursor.getColumnIndex("MAINCOLORID")));
				palette.setPaletteType(cursor.getInt(cursor.getColumnIndex("PALETTETYPE")));
			}
			
		}catch(Exception exception){
			exception.printStackTrace();
		}finally{
			if(cursor != null ) {
				cursor.close() ;
				cursor = null;
			} 
		}
		
		return palette ;
		}catch(Throwable undeclared){
			throw rethrow$(undeclared);
		}
	}
	

	/** 
	 * This method returns the color palette title for the respective section
	 * @param null
	 * @return {ArrayList<String>} object
	 */
	public ArrayList<String> getPaletteTitle(){
		
		// Translated titles, when present, take precedence over the PALETTETYPE table.
		if(TranslationUtils.getPaletteTitle(myContext).isEmpty())
		
		{
			Log.v("key", "PaletteTitle is emapty");
		// Four slots pre-filled with "" so set() by index cannot fail. Slots with no matching row
		// stay empty.
		ArrayList<String> aArrayListString = new ArrayList<String>(4);
		
		aArrayListString.add("");
		aArrayListString.add("");
		aArrayListString.add("");
		aArrayListString.add("");
		
		Cursor cursor = null;
		openDataBase();
		
		try{
			cursor  = myDataBase.query("PALETTETYPE", new String[]{"*"},null,null,null,null,"PALETTETYPEID ASC");
            Log.i("Orin-k","Querying PALETTETYPE");
			if(cursor != null && cursor.getCount() > 0){
				cursor.moveToFirst();
				for(int index = 0;index<cursor.getCount();index++){
					String str = cursor.getString(cursor.getColumnIndex(DBConstants.COLUMN_NAME2));
					Log.v("key", str);
					// Rows in PALETTETYPEID order are placed as first to slot 0, second to 3,
					// third to 1, and fourth to 2. Any further rows also land in slot 2, so the
					// last one wins.
					if(index == 0){
						aArrayListString.set(0, str);
					}else if(index == 1){
						aArrayListString.set(3, str);
					}else if(index == 2){
						aArrayListString.set(1, str);
					}else{
						aArrayListString.set(2, str);
					}
					cursor.moveToNext();
				}
				
			}
			
		}catch(Exception exception){
			exception.printStackTrace();
		}finally{
			if(cursor != null ) {
				cursor.close() ;
				cursor = null;
			} 
		}
		return aArrayListString ;
		}
		else
		{
			Log.v("key", "PaletteTitle is emapty");
	        return TranslationUtils.getPaletteTitle(myContext);	
		}
	}

	/**
	 * This method returns the value specifying the color is mark as favorite or not.
	 * This method returns true if the color is set as favorite else returns false.
	 * @param {int}
	 * @return {boolean}
	 */
	public boolean checkIsFavoriteColor(int _id){
		
		openDataBase();
		
		boolean value = false;
		Cursor cursor = null;
		
		try{
			// The limit "1" keeps at most one row, since only existence matters. The id is
			// compared as a quoted literal.
			cursor  = myDataBase.query("FAVORITECOLOR", new String[]{"*"},"COLOR='" +_id + "'",null, null, null, null, "1");
            Log.i("Orin-l","Querying FAVORITECOLOR");
			if(cursor != null && cursor.getCount() > 0){
				value = true;
			}
		}catch(Exception exception){
			exception.printStackTrace();
		}finally{
			if(cursor != null ) {
				cursor.close() ;
				cursor = null;
			} 
		}
		
		return value ;
	}

	/**
	 * This method returns the value specifying UPC is exist or not .
	 * This method returns true UPC existing else returns false.
	 * @param {String Upc}
	 * @return {boolean} if true Upc is existing or false upc is not exist 
	 */
	public boolean checkBrochureColorUpcExist(String Upc){
		
		openDataBase();
		
		boolean value = false;
		Cursor cursor = null;
		
		try{
			// The UPC is bound as a parameter. At most one row is fetched.
			cursor = myDataBase.query("BROCHURECOLORINFO", new String[]{"*"},"UPC=?", new String[]{Upc}, null, null, null, "1");
            Log.i("Orin-m","Querying BROCHURECOLORINFO");
            Log.e("cursor:","" + (cursor != null));
			if(cursor != null && cursor.getCount()>0){
				value = true;
			}
			
		}catch(Exception exception){
			exception.printStackTrace();
		}finally{
			if(cursor != null ) {
				cursor.close() ;
				cursor = null;
 			} 
		}
		return value ;
	}
	/**
	 * This method returns the value specifying SwatchData is exist or not .
	 * This method returns true Is SwatchData existing else returns false.
	 * @param {String Upc}
	 * @return {boolean} if true is SwatchData existing or false SwatchData is not exist
	 */

	public boolean checkBrochureColorSwatchExist(String Upc)
	{
		try
		{
		openDataBase();
		Cursor cursor = null;
		Cursor cursorStriped = null;
		boolean value = false;
		try
		{

			String selectStriped = "SELECT * FROM ColorSwatchData WHERE stripeData LIKE ?";

			String select = "SELECT * FROM ColorSwatchData WHERE stripeBarcode=?";
		// The exact barcode match is tried first. The substring search of stripeData runs only
		// when it finds nothing.
		cursor = myDataBase.rawQuery(select,new String[]{Upc});
        Log.i("Orin-n","Querying "+select);
		if (cursor != null && cursor.getCount() > 0)
		{
			value = true;
		}
		else
		{

			// Any '%' or '_' inside the UPC also acts as a LIKE wildcard in this fallback search.
			cursorStriped = myDataBase.rawQuery(selectStriped,new String[]{"%" + Upc + "%"});
            Log.i("Orin-o","Querying "+selectStriped);
			if (cursorStriped != null && cursorStriped.getCount() > 0)
			{
				value = true;
			}

		}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		finally
		{
			{
				// Either cursor may be null here, depending on which queries ran before any
				// exception.
				if (cursor != null)
				{
					cursor.close();
				}
				if (cursorStriped != null)
				{
					cursorStriped.close();
				}
			}

		}
		Log.e("stripe exist result:",value+"");
		return value;
		}
		catch (Throwable undeclared)
		{
			throw rethrow$(undeclared);
		}

	}
	/**
	 * This method returns the value specifying the palette is mark as favorite or not.
	 * This method returns true if the palette is set as favorite else returns false.
	 * @param {int}
	 * @return {boolean}
	 */
	public boolean checkIsFavoritePalette(int _id){
		
		openDataBase();
		
		boolean value = false;
		Cursor cursor = null;
		
		try{
			cursor  = myDataBase.query("FAVORITEPALETTE", new String[]{"*"},"PALETTE='" +_id+"'",null,null,null,null, "1");
            Log.i("Orin-p","Querying FAVORITEPALETTE");
			if(cursor != null && cursor.getCount() > 0 ){
				value = true;
			}
			
		}
		catch (Exception exception){
			exception.printStackTrace();
		}finally{
			if(cursor != null ) {
				cursor.close() ;
				cursor = null;
			} 
		}
		
		return value ;
		
	}

	/**
	 * This method retrieves the current colors together with their r,g,b values
	 * @return {ArrayList<BehrColor>}
	 */
	public ArrayList<BehrColor> getBehrColorRGBs()
	{
		ArrayList<BehrColor> aArrayList = new ArrayList<BehrColor>();
		
		openDataBase();
		Util util = new Util();
		Cursor cursor = null;
		
		try{			
			// Both spellings of the flag are accepted because the value is compared as text.
			// SQLite LIKE ignores ASCII case by default, so ids starting with "ul" are excluded
			// too.
			cursor = myDataBase.rawQuery("SELECT PK, RGBVALUE,REDVALUE, BLUEVALUE, GREENVALUE, COLORCHIP, SEARCH, HEXVALUE, NAME, "+DBConstants.COLUMN_NAME2+", ISNEWCOLOR,COLORID  FROM BEHRCOLOR WHERE (ISNEWCOLOR ='TRUE' or ISNEWCOLOR ='true') and " +
					"COLORID NOT LIKE 'UL%'",null);
			if(cursor != null && cursor.getCount() > 0){				
				cursor.moveToFirst();
				// Filtered rows only advance the cursor, so the list can be shorter than the row
				// count. ISONECOATCOLOR is not read here.
				for(int different = 0;different < cursor.getCount(); different++){
					BehrColor behrColorObj = new BehrColor();
					String colorName = cursor.getString(cursor.getColumnIndex(DBConstants.COLUMN_NAME2));
					// fall back to the default name column when no localised name is present
					if (colorName == null) {
						colorName = cursor.getString(cursor.getColumnIndex(DBConstants.COLUMN_NAME1));
					}
					String colorID = cursor.getString(cursor.getColumnIndex("COLORID"));
					if (util.isToBeFiltered(colorID) || isToBeOmittedColorId(colorID)) {
						cursor.moveToNext();					
					} else {
					
					behrColorObj.set_id(cursor.getInt(cursor.getColumnIndex("PK")));
					behrColorObj.setBlueValue(cursor.getInt(cursor.getColumnIndex("BLUEVALUE")));
					behrColorObj.setColorChip(cursor.getInt(cursor.getColumnIndex("COLORCHIP")));
					behrColorObj.setColorHexValue(cursor.getString(cursor.getColumnIndex("HEXVALUE")));
					behrColorObj.setColorId(cursor.getString(cursor.getColumnIndex("COLORID")));
					behrColorObj.setColorName(toCamelCase(colorName));
					behrColorObj.setGreenValue(cursor.getInt(cursor.getColumnIndex("GREENVALUE")));
					behrColorObj.setRedValue(cursor.getInt(cursor.getColumnIndex("REDVALUE")));
					behrColorObj.setRgbValue(cursor.getInt(cursor.getColumnIndex("RGBVALUE")));
					behrColorObj.setSearchName(cursor.getString(cursor.getColumnIndex("SEARCH")));
					behrColorObj.setNewColor(cursor.getString(cursor.getColumnIndex("ISNEWCOLOR")));
					aArrayList.add(behrColorObj);
					cursor.moveToNext();
					}
				}
			}
		}catch(Exception exception){
			exception.printStackTrace();
		}finally{
			if(cursor != null ) {
				cursor.close() ;
				cursor = null;
			} 
		}
		
		return aArrayList;
	}
	
}
