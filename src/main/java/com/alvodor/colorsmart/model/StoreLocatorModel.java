/*
 * Carries one store as plain accessors: numbers, distance, a favourite flag, coordinates, address
 * parts, a phone, a date and its product elements. Every field, including the list, is
 * Serializable, so a whole store list can travel in a Bundle.
 */
package com.alvodor.colorsmart.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Plain holder for one store, from the locator service or the FAVORITESTORE table. It is
 * Serializable, so a store list travels in Intent extras. favorite is an int flag, 1 meaning saved.
 */
public class StoreLocatorModel implements Serializable {

	private int storeId;
	private int storeNumber;
	private int areaCode;
	/**
	 * miles is an int, so a distance here is always a whole number.
	 */
	private int miles;
	private int numProducts;
	/**
	 * favorite is an int, and isFavorite returns that int rather than a boolean, so callers
	 * compare it with 1.
	 */
	private int favorite;
	/**
	 * The coordinates are doubles, read back in the order they were set.
	 */
	private double latitude;
	private double longitude;
	private String name;
	/**
	 * addres1, like the other address parts, is stored as given with no checks.
	 */
	private String addres1;
	private String city;
	private String state;
	private String zip;
	private String country;
	private String phone;
	/**
	 * dateAdded is a String, so its format is whatever the caller wrote.
	 */
	private String dateAdded;
	/**
	 * The list is stored by reference, so later changes to the caller's list show up here. A null
	 * list is kept as null.
	 */
	private ArrayList<ProductElements> productElementList;

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public int getStoreNumber() {
		return storeNumber;
	}

	public void setStoreNumber(int storeNumber) {
		this.storeNumber = storeNumber;
	}

	public int getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(int areaCode) {
		this.areaCode = areaCode;
	}

	public int getMiles() {
		return miles;
	}

	public void setMiles(int miles) {
		this.miles = miles;
	}

	public void setNumProducts(int numProducts) {
		this.numProducts = numProducts;
	}

	public int isFavorite() {
		return favorite;
	}

	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddres1() {
		return addres1;
	}

	public void setAddres1(String addres1) {
		this.addres1 = addres1;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDateAdded() {
		return dateAdded;
	}

	public void setDateAdded(String dateAdded) {
		this.dateAdded = dateAdded;
	}

	public void setProductElementList(ArrayList<ProductElements> productElementList) {
		this.productElementList = productElementList;
	}

}
