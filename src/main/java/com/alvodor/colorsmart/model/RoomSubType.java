/*
 * Holds one room subtype's identifiers, sizes, names and image paths as a plain mutable bean with
 * no behaviour beyond getters and setters. Fields ending in _IPad sit beside same-named fields
 * without the suffix, each with its own accessor pair, and nothing here keeps the two in step.
 * Unlike Palette it implements no Parcelable, so it cannot be placed in an Intent extra as it
 * stands.
 */
package com.alvodor.colorsmart.model;

public class RoomSubType {

	/**
	 * Int ids default to 0 until set, so a stored 0 cannot be told apart from an unset value.
	 */
	private int _id;
	private int previewRoomId;
	private int roomTypeId;
	private int roomType;
	/**
	 * Size floats default to 0.0f, and no setter rejects negative or NaN values.
	 */
	private float sizeX;
	private float sizeX_IPad;
	private float sizeY_IPad;
	private float sizeY;
	/**
	 * String fields default to null and are returned as stored, so callers must handle null paths
	 * and names.
	 */
	private String behrFileName;
	private String name;
	private String thumbnailPath;
	private String dbMappingName;
	private String previewImagePath_IPad;
	private String previewImagePath;
	private String sceneName_IPad;
	private String thumbnailPath_IPad;
	private String sceneName;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getPreviewRoomId() {
		return previewRoomId;
	}

	public void setPreviewRoomId(int previewRoomId) {
		this.previewRoomId = previewRoomId;
	}

	public int getRoomTypeId() {
		return roomTypeId;
	}

	public void setRoomTypeId(int roomTypeId) {
		this.roomTypeId = roomTypeId;
	}

	public int getRoomType() {
		return roomType;
	}

	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}

	public float getSizeX() {
		return sizeX;
	}

	public void setSizeX(float sizeX) {
		this.sizeX = sizeX;
	}

	public float getSizeX_IPad() {
		return sizeX_IPad;
	}

	public void setSizeX_IPad(float sizeX_IPad) {
		this.sizeX_IPad = sizeX_IPad;
	}

	public float getSizeY_IPad() {
		return sizeY_IPad;
	}

	public void setSizeY_IPad(float sizeY_IPad) {
		this.sizeY_IPad = sizeY_IPad;
	}

	public float getSizeY() {
		return sizeY;
	}

	public void setSizeY(float sizeY) {
		this.sizeY = sizeY;
	}

	public String getBehrFileName() {
		return behrFileName;
	}

	public void setBehrFileName(String behrFileName) {
		this.behrFileName = behrFileName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public String getDbMappingName() {
		return dbMappingName;
	}

	public void setDbMappingName(String dbMappingName) {
		this.dbMappingName = dbMappingName;
	}

	public String getPreviewImagePath_IPad() {
		return previewImagePath_IPad;
	}

	public void setPreviewImagePath_IPad(String previewImagePath_IPad) {
		this.previewImagePath_IPad = previewImagePath_IPad;
	}

	public String getPreviewImagePath() {
		return previewImagePath;
	}

	public void setPreviewImagePath(String previewImagePath) {
		this.previewImagePath = previewImagePath;
	}

	public String getSceneName_IPad() {
		return sceneName_IPad;
	}

	public void setSceneName_IPad(String sceneName_IPad) {
		this.sceneName_IPad = sceneName_IPad;
	}

	public String getThumbnailPath_IPad() {
		return thumbnailPath_IPad;
	}

	public void setThumbnailPath_IPad(String thumbnailPath_IPad) {
		this.thumbnailPath_IPad = thumbnailPath_IPad;
	}

	/**
	 * Each getter returns the field as last set, with no fallback from the _IPad variant to the
	 * plain one or the other way round.
	 */
	public String getSceneName() {
		return sceneName;
	}

	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}

}
