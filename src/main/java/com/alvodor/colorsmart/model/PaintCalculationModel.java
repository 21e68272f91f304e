/*
 * Carries one paint calculation: the room inputs (unit flag, vaulted and touch-up flags, counts of
 * doors and windows, size and dimensions) and, per surface, a gallons count and a Qty count. Being
 * Serializable, it goes whole into a Bundle. No serialVersionUID is declared, so the serial form
 * follows the class's shape, and adding or removing fields changes it.
 */
package com.alvodor.colorsmart.model;

import java.io.Serializable;

/**
 * Plain holder for one paint calculation: the room inputs and the gallons and quarts per surface.
 * It is Serializable, so it travels in Intent extras.
 */
public class PaintCalculationModel implements Serializable {

	/**
	 * This is the row key. It is 0 until set.
	 */
	private int _id;
	private int calcNumber;
	/**
	 * isMetric, isVaultedCeiling and isTouchUp are int flags rather than booleans, and their
	 * getters return the int as stored.
	 */
	private int isMetric;
	private int isVaultedCeiling;
	private int isTouchUp;
	private int doors;
	private int windows;
	private int roomSize;
	/**
	 * Length and width are doubles and keep fractions. roomSize, doors and windows are whole
	 * numbers.
	 */
	private double roomLength;
	private double roomWidth;
	/**
	 * Each surface (walls, doors, trim, ceiling) has a gallons int and a Qty int, so every result
	 * is a whole count.
	 */
	private int wallsGallons;
	private int wallsQty;
	private int doorsGallons;
	private int doorsQty;
	private int trimGallons;
	private int trimQty;
	private int ceilingGallons;
	private int ceilingQty;
	/**
	 * The name and dateAdded are Strings stored as given, so the date's format is whatever the
	 * caller wrote.
	 */
	private String name;
	private String dateAdded;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getCalcNumber() {
		return calcNumber;
	}

	public void setCalcNumber(int calcNumber) {
		this.calcNumber = calcNumber;
	}

	public int getIsMetric() {
		return isMetric;
	}

	public void setIsMetric(int isMetric) {
		this.isMetric = isMetric;
	}

	public int getIsVaultedCeiling() {
		return isVaultedCeiling;
	}

	public void setIsVaultedCeiling(int isVaultedCeiling) {
		this.isVaultedCeiling = isVaultedCeiling;
	}

	public int getIsTouchUp() {
		return isTouchUp;
	}

	public void setIsTouchUp(int isTouchUp) {
		this.isTouchUp = isTouchUp;
	}

	public int getDoors() {
		return doors;
	}

	public void setDoors(int doors) {
		this.doors = doors;
	}

	public int getWindows() {
		return windows;
	}

	public void setWindows(int windows) {
		this.windows = windows;
	}

	public int getRoomSize() {
		return roomSize;
	}

	public void setRoomSize(int roomSize) {
		this.roomSize = roomSize;
	}

	public double getRoomLength() {
		return roomLength;
	}

	public void setRoomLength(double roomLength) {
		this.roomLength = roomLength;
	}

	public double getRoomWidth() {
		return roomWidth;
	}

	public void setRoomWidth(double roomWidth) {
		this.roomWidth = roomWidth;
	}

	public int getWallsGallons() {
		return wallsGallons;
	}

	public void setWallsGallons(int wallsGallons) {
		this.wallsGallons = wallsGallons;
	}

	public int getWallsQty() {
		return wallsQty;
	}

	public void setWallsQty(int wallsQty) {
		this.wallsQty = wallsQty;
	}

	public int getDoorsGallons() {
		return doorsGallons;
	}

	public void setDoorsGallons(int doorsGallons) {
		this.doorsGallons = doorsGallons;
	}

	public int getDoorsQty() {
		return doorsQty;
	}

	public void setDoorsQty(int doorsQty) {
		this.doorsQty = doorsQty;
	}

	public int getTrimGallons() {
		return trimGallons;
	}

	public void setTrimGallons(int trimGallons) {
		this.trimGallons = trimGallons;
	}

	public int getTrimQty() {
		return trimQty;
	}

	public void setTrimQty(int trimQty) {
		this.trimQty = trimQty;
	}

	public int getCeilingGallons() {
		return ceilingGallons;
	}

	public void setCeilingGallons(int ceilingGallons) {
		this.ceilingGallons = ceilingGallons;
	}

	public int getCeilingQty() {
		return ceilingQty;
	}

	public void setCeilingQty(int ceilingQty) {
		this.ceilingQty = ceilingQty;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDateAdded() {
		return dateAdded;
	}

	public void setDateAdded(String dateAdded) {
		this.dateAdded = dateAdded;
	}

}
