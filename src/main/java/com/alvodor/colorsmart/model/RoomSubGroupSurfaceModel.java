/*
 * Carries one paintable surface: its id, the room it belongs to, an integer x,y position, and the
 * names of its overlay and paintable-area images.
 */
package com.alvodor.colorsmart.model;

/**
 * Plain holder for one ROOMSUBGROUPSURFACE row, a paintable surface of a preview room.
 */
public class RoomSubGroupSurfaceModel {

	private int surfaceId;
	private int roomSubGroupId;
	/**
	 * x and y are whole numbers and are 0 until set.
	 */
	private int x;
	private int y;
	private String overlayImage;
	private String paintableAreaImage;

	public void setSurfaceId(int surfaceId) {
		this.surfaceId = surfaceId;
	}

	public void setRoomSubGroupId(int roomSubGroupId) {
		this.roomSubGroupId = roomSubGroupId;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setOverlayImage(String overlayImage) {
		this.overlayImage = overlayImage;
	}

	public void setPaintableAreaImage(String paintableAreaImage) {
		this.paintableAreaImage = paintableAreaImage;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public String getOverlayImage() {
		return overlayImage;
	}

	public String getPaintableAreaImage() {
		return paintableAreaImage;
	}

}
