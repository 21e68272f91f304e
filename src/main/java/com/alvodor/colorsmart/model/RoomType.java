/*
 * Carries one room type: two ids, a name, an image path and a scene name. It exposes setters only
 * and no getters.
 */
package com.alvodor.colorsmart.model;

/**
 * Plain holder for one ROOMTYPE row.
 */
public class RoomType {

	private int _id;
	private int roomTypeId;
	private String name;
	private String imagePath;
	private String sceneName;

	public void set_id(int _id) {
		this._id = _id;
	}

	public void setRoomTypeId(int roomTypeId) {
		this.roomTypeId = roomTypeId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}

}
