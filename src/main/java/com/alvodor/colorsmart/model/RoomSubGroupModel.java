/*
 * Carries one preview room: its id, group, order, title and the names of its base, compare and
 * shadow images.
 */
package com.alvodor.colorsmart.model;

/**
 * Plain holder for one ROOMSUBGROUP row, a preview room and its images.
 */
public class RoomSubGroupModel {

	private int roomId;
	/**
	 * groupId and order can be set but have no getters here.
	 */
	private int groupId;
	private int order;
	private String title;
	/**
	 * Images are referred to by String names, not loaded bitmaps, and each getter returns exactly
	 * what was set.
	 */
	private String baseImg;
	private String compareBase;
	private String comparePaintable;
	private String compareShadow;
	private String shadowMap;

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setBaseImg(String baseImg) {
		this.baseImg = baseImg;
	}

	public String getCompareBase() {
		return compareBase;
	}

	public void setCompareBase(String compareBase) {
		this.compareBase = compareBase;
	}

	public void setComparePaintable(String comparePaintable) {
		this.comparePaintable = comparePaintable;
	}

	public void setCompareShadow(String compareShadow) {
		this.compareShadow = compareShadow;
	}

	public void setShadowMap(String shadowMap) {
		this.shadowMap = shadowMap;
	}

	public String getBaseImg() {
		return baseImg;
	}

	public String getShadowMap() {
		return shadowMap;
	}

}
