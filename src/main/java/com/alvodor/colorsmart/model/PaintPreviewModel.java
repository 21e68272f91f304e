/*
 * Carries one saved project as plain accessors: its type, room, palette, eight colour slots, a
 * link to a paint calculation, names, dates, an address and two image byte arrays. Nothing here
 * checks the fields or keeps them consistent; a reader simply gets back what was set.
 */
package com.alvodor.colorsmart.model;

/**
 * Plain holder for one saved project (FAVORITEPAINTPREVIEW row): its room, colours, palette and
 * images. The colours are kept both as keys (mainColor, color1 to color7) and as COLORIDs.
 */
public class PaintPreviewModel {

	private int _id;
	/**
	 * previewType and room are ints whose values are chosen by the callers.
	 */
	private int previewType;
	private int room;
	/**
	 * palette is the int key, while paletteData holds a Palette object. paletteData stays null
	 * until setPaletteData is called, even when palette is set.
	 */
	private int palette;
	/**
	 * mainColor and color1 to color7 are int keys, and an unset slot holds 0.
	 */
	private int mainColor;
	private int color1;
	private int color2;
	private int color3;
	private int color4;
	private int color5;
	private int color6;
	private int color7;
	/**
	 * This field is a long, unlike the other int keys, and it is 0 until set.
	 */
	private long favoritePaintCalcId;
	/**
	 * These String COLORIDs run one for one beside the int keys above. A key and its id are set by
	 * separate calls, so callers must set both for a slot to agree.
	 */
	private String mainColorId;
	private String color1Id;
	private String color2Id;
	private String color3Id;
	private String color4Id;
	private String color5Id;
	private String color6Id;
	private String color7Id;
	/**
	 * roomName and roomDateString are readable Strings. dataAddedString is set only and has no
	 * getter here.
	 */
	private String roomName;
	private String roomDateString;
	private String dataAddedString;
	/**
	 * This address is kept as a String and returned unchanged.
	 */
	private String previewUrl;
	/**
	 * The image arrays are held by reference: each getter returns the stored array itself, so a
	 * caller writing into it changes this model too.
	 */
	private byte[] thumbImage;
	private byte[] previewImage;
	private Palette paletteData;
	/**
	 * This flag is false unless setFromOldApp(true) is called.
	 */
	private boolean fromOldApp;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getPreviewType() {
		return previewType;
	}

	public void setPreviewType(int previewType) {
		this.previewType = previewType;
	}

	public int getRoom() {
		return room;
	}

	public void setRoom(int room) {
		this.room = room;
	}

	public void setPalette(int palette) {
		this.palette = palette;
	}

	public int getMainColor() {
		return mainColor;
	}

	public void setMainColor(int mainColor) {
		this.mainColor = mainColor;
	}

	public int getColor1() {
		return color1;
	}

	public void setColor1(int color1) {
		this.color1 = color1;
	}

	public int getColor2() {
		return color2;
	}

	public void setColor2(int color2) {
		this.color2 = color2;
	}

	public int getColor3() {
		return color3;
	}

	public void setColor3(int color3) {
		this.color3 = color3;
	}

	public int getColor4() {
		return color4;
	}

	public void setColor4(int color4) {
		this.color4 = color4;
	}

	public int getColor5() {
		return color5;
	}

	public void setColor5(int color5) {
		this.color5 = color5;
	}

	public int getColor6() {
		return color6;
	}

	public void setColor6(int color6) {
		this.color6 = color6;
	}

	public int getColor7() {
		return color7;
	}

	public void setColor7(int color7) {
		this.color7 = color7;
	}

	public void setFavoritePaintCalcId(long favoritePaintCalcId) {
		this.favoritePaintCalcId = favoritePaintCalcId;
	}

	public String getMainColorId() {
		return mainColorId;
	}

	public void setMainColorId(String mainColorId) {
		this.mainColorId = mainColorId;
	}

	public String getColor1Id() {
		return color1Id;
	}

	public void setColor1Id(String color1Id) {
		this.color1Id = color1Id;
	}

	public String getColor2Id() {
		return color2Id;
	}

	public void setColor2Id(String color2Id) {
		this.color2Id = color2Id;
	}

	public String getColor3Id() {
		return color3Id;
	}

	public void setColor3Id(String color3Id) {
		this.color3Id = color3Id;
	}

	public String getColor4Id() {
		return color4Id;
	}

	public void setColor4Id(String color4Id) {
		this.color4Id = color4Id;
	}

	public String getColor5Id() {
		return color5Id;
	}

	public void setColor5Id(String color5Id) {
		this.color5Id = color5Id;
	}

	public String getColor6Id() {
		return color6Id;
	}

	public void setColor6Id(String color6Id) {
		this.color6Id = color6Id;
	}

	public String getColor7Id() {
		return color7Id;
	}

	public void setColor7Id(String color7Id) {
		this.color7Id = color7Id;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getRoomDateString() {
		return roomDateString;
	}

	public void setRoomDateString(String roomDateString) {
		this.roomDateString = roomDateString;
	}

	public void setDataAddedString(String dataAddedString) {
		this.dataAddedString = dataAddedString;
	}

	public String getPreviewUrl() {
		return previewUrl;
	}

	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	public byte[] getThumbImage() {
		return thumbImage;
	}

	public void setThumbImage(byte[] thumbImage) {
		this.thumbImage = thumbImage;
	}

	public byte[] getPreviewImage() {
		return previewImage;
	}

	public void setPreviewImage(byte[] previewImage) {
		this.previewImage = previewImage;
	}

	public Palette getPaletteData() {
		return paletteData;
	}

	public void setPaletteData(Palette paletteData) {
		this.paletteData = paletteData;
	}

	public boolean isFromOldApp() {
		return fromOldApp;
	}

	public void setFromOldApp(boolean fromOldApp) {
		this.fromOldApp = fromOldApp;
	}

	public int getPalette() {
		return palette;
	}

	public long getFavoritePaintCalcId() {
		return favoritePaintCalcId;
	}

}
