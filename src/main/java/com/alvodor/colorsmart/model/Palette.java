/*
 * Carries one palette's nine int fields and eight string fields between Android components by
 * implementing Parcelable. Callers fill it through setters, and the platform calls writeToParcel
 * when the object is put into an Intent or Bundle. On the receiving side CREATOR builds a new
 * instance through the Parcel constructor, which reads the values back. The read order in
 * readFromParcel must mirror the write order exactly, because a Parcel holds values by position,
 * not by name.
 */
package com.alvodor.colorsmart.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain holder for one palette row, passed between components as a Parcelable. The parcel layout
 * is fixed by writeToParcel and readFromParcel: nine ints, then eight strings.
 */
public class Palette implements Parcelable {

	/**
	 * The nine int fields below are written first, in declaration order; an instance built with
	 * the empty constructor holds 0 in each until set.
	 */
	private int _id;
	private int paletteTypeId;
	private int subType;
	private int colorTopLeft;
	private int colorTopRight;
	private int colorBottomRight;
	private int colorBottom;
	private int paletteType;
	private int favPaletteColorId;
	/**
	 * String fields stay null until set, and they follow the ints in the parcel in this same
	 * order.
	 */
	private String dateAdded;
	private String paletteColor1;
	private String paletteColor2;
	private String paletteColor3;
	private String paletteColor4;
	private String paletteTypeName;
	private String paletteColorName;
	private String mainColorCode;

	/**
	 * Accessors only store and return fields, with no checks or conversion; every field they touch
	 * is written by writeToParcel, so a value set before sending survives the round trip.
	 */
	public String getPaletteColorName() {
		return paletteColorName;
	}

	public void setPaletteColorName(String paletteColorName) {
		this.paletteColorName = paletteColorName;
	}
	
	public String getMainColorCode() {
		return mainColorCode;
	}

	public void setMainColorCode(String mainColorCode) {
		this.mainColorCode = mainColorCode;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getPaletteTypeId() {
		return paletteTypeId;
	}

	public void setPaletteTypeId(int paletteTypeId) {
		this.paletteTypeId = paletteTypeId;
	}

	public int getSubType() {
		return subType;
	}

	public void setSubType(int subType) {
		this.subType = subType;
	}

	public int getColorTopLeft() {
		return colorTopLeft;
	}

	public void setColorTopLeft(int colorTopLeft) {
		this.colorTopLeft = colorTopLeft;
	}

	public int getColorTopRight() {
		return colorTopRight;
	}

	public void setColorTopRight(int colorTopRight) {
		this.colorTopRight = colorTopRight;
	}

	public int getColorBottomRight() {
		return colorBottomRight;
	}

	public void setColorBottomRight(int colorBottomRight) {
		this.colorBottomRight = colorBottomRight;
	}

	public int getColorBottom() {
		return colorBottom;
	}

	public void setColorBottom(int colorBottom) {
		this.colorBottom = colorBottom;
	}

	public int getPaletteType() {
		return paletteType;
	}

	public void setPaletteType(int paletteType) {
		this.paletteType = paletteType;
	}

	public int getFavPaletteColorId() {
		return favPaletteColorId;
	}

	public void setFavPaletteColorId(int favPaletteColorId) {
		this.favPaletteColorId = favPaletteColorId;
	}

	public String getDateAdded() {
		return dateAdded;
	}

	public void setDateAdded(String dateAdded) {
		this.dateAdded = dateAdded;
	}

	public String getPaletteColor1() {
		return paletteColor1;
	}

	public void setPaletteColor1(String paletteColor1) {
		this.paletteColor1 = paletteColor1;
	}

	public String getPaletteColor2() {
		return paletteColor2;
	}

	public void setPaletteColor2(String paletteColor2) {
		this.paletteColor2 = paletteColor2;
	}

	public String getPaletteColor3() {
		return paletteColor3;
	}

	public void setPaletteColor3(String paletteColor3) {
		this.paletteColor3 = paletteColor3;
	}

	public String getPaletteColor4() {
		return paletteColor4;
	}

	public void setPaletteColor4(String paletteColor4) {
		this.paletteColor4 = paletteColor4;
	}

	public String getPaletteTypeName() {
		return paletteTypeName;
	}

	public void setPaletteTypeName(String paletteTypeName) {
		this.paletteTypeName = paletteTypeName;
	}

	/**
	 * Android looks up this public static field by name to rebuild Palette objects from a parcel;
	 * createFromParcel hands the parcel to the Parcel constructor.
	 */
	public static final Parcelable.Creator<Palette> CREATOR = new Parcelable.Creator<Palette>() {
		public Palette createFromParcel(Parcel in) {
			return new Palette(in);

		}

		public Palette[] newArray(int size) {
			// The returned array holds only nulls; the caller fills it when unparcelling a Palette
			// array.
			return new Palette[size];
		}

	};

	// Parcelable - Start //

	/**
	 * just an empty object.
	 */
	public Palette() {
	}

	/**
	 * object from parcelable (from intent)
	 * 
	 * @param parcel
	 */
	public Palette(Parcel parcel) {
		// All state comes from the parcel, read from its current position, so the parcel must hold
		// exactly what writeToParcel wrote.
		readFromParcel(parcel);
	}

	public int describeContents() {
		// Zero means no special contents such as file descriptors are flagged.
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {

		// Write order is the wire format: inserting a new int here without a matching readInt at
		// the same position in readFromParcel shifts every later value, so dateAdded would then be
		// read from the new int's slot. The flags argument is not used.
		parcel.writeInt(_id);
		parcel.writeInt(paletteTypeId);
		parcel.writeInt(subType);
		parcel.writeInt(colorTopLeft);
		parcel.writeInt(colorTopRight);
		parcel.writeInt(colorBottomRight);
		parcel.writeInt(colorBottom);
		parcel.writeInt(paletteType);
		parcel.writeInt(favPaletteColorId);
		parcel.writeString(dateAdded);
		parcel.writeString(paletteColor1);
		parcel.writeString(paletteColor2);
		parcel.writeString(paletteColor3);
		parcel.writeString(paletteColor4);
		parcel.writeString(paletteTypeName);
		parcel.writeString(paletteColorName);
		parcel.writeString(mainColorCode);
	}

	private void readFromParcel(Parcel parcel) {
		_id = parcel.readInt();
		paletteTypeId = parcel.readInt();
		subType = parcel.readInt();
		colorTopLeft = parcel.readInt();
		colorTopRight = parcel.readInt();
		colorBottomRight = parcel.readInt();
		colorBottom = parcel.readInt();
		paletteType = parcel.readInt();
		favPaletteColorId = parcel.readInt();
		// The eight string reads match the eight writeString calls, in the same order.
		dateAdded = parcel.readString();
		paletteColor1 = parcel.readString();
		paletteColor2 = parcel.readString();
		paletteColor3 = parcel.readString();
		paletteColor4 = parcel.readString();
		paletteTypeName = parcel.readString();
		paletteColorName = parcel.readString();
		mainColorCode = parcel.readString();
	}

	// Parcelable - End //

}
