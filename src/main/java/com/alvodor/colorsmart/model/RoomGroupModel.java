/*
 * Carries one group of preview rooms: an id, an int exterior flag and two names. Only the id and
 * the main name have getters here.
 */
package com.alvodor.colorsmart.model;

/**
 * Plain holder for one ROOMGROUP row, a group of preview rooms.
 */
public class RoomGroupModel {

	private int groupID;
	private int isExterior;
	private String groupName;
	private String spanishGroupName;

	public int getGroupID() {
		return groupID;
	}

	public void setGroupID(int groupID) {
		this.groupID = groupID;
	}

	public void setIsExterior(int isExterior) {
		this.isExterior = isExterior;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setSpanishGroupName(String spanishGroupName) {
		this.spanishGroupName = spanishGroupName;
	}

}
