/*
 * Carries one colour as plain accessors: ids, separate channel values, a hex string, a name, flags
 * and a date. EMPTY is the only shared instance; every other colour is a new object filled through
 * its setters.
 */
package com.alvodor.colorsmart.model;

/**
 * Plain holder for one colour row of BEHRCOLOR. EMPTY is the shared placeholder for an empty
 * grid cell, recognised by reference.
 */
public class BehrColor {

	/**
	 * EMPTY holds only defaults (0, null, false). It is mutable, so a setter called on it would
	 * change every cell that holds this one object.
	 */
	public static final BehrColor EMPTY = new BehrColor();

	private int _id;
	private int favColorId;
	/**
	 * The red, green and blue ints are kept beside rgbValue and colorHexValue. Nothing here
	 * derives one from another or keeps them consistent.
	 */
	private int redValue;
	private int greenValue;
	private int blueValue;
	private int rgbValue;
	private int colorChip;
	/**
	 * This is an int flag rather than a boolean, so callers compare the number themselves.
	 */
	private int isOneCoatColor;
	private long colorAddedDate;
	private String colorId;
	private String colorName;
	private String colorHexValue;
	private String searchName;
	private String newColor;
	/**
	 * This is a boolean, unlike the int favorite flag of StoreLocatorModel.
	 */
	private boolean favorite;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getFavColorId() {
		return favColorId;
	}

	public void setFavColorId(int favColorId) {
		this.favColorId = favColorId;
	}

	public int getRedValue() {
		return redValue;
	}

	public void setRedValue(int redValue) {
		this.redValue = redValue;
	}

	public int getGreenValue() {
		return greenValue;
	}

	public void setGreenValue(int greenValue) {
		this.greenValue = greenValue;
	}

	public int getBlueValue() {
		return blueValue;
	}

	public void setBlueValue(int blueValue) {
		this.blueValue = blueValue;
	}

	public void setRgbValue(int rgbValue) {
		this.rgbValue = rgbValue;
	}

	public void setColorChip(int colorChip) {
		this.colorChip = colorChip;
	}

	public int getIsOneCoatColor() {
		return isOneCoatColor;
	}

	public void setIsOneCoatColor(int isOneCoatColor) {
		this.isOneCoatColor = isOneCoatColor;
	}

	public long getColorAddedDate() {
		return colorAddedDate;
	}

	public void setColorAddedDate(long colorAddedDate) {
		this.colorAddedDate = colorAddedDate;
	}

	public String getColorId() {
		return colorId;
	}

	public void setColorId(String colorId) {
		this.colorId = colorId;
	}

	public String getColorName() {
		return colorName;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}

	public String getColorHexValue() {
		return colorHexValue;
	}

	public void setColorHexValue(String colorHexValue) {
		this.colorHexValue = colorHexValue;
	}

	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}

	public void setNewColor(String newColor) {
		this.newColor = newColor;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

}
