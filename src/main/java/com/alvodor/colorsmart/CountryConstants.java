package com.alvodor.colorsmart;

/**
 * This class contains all country specific constants
 */
public class CountryConstants {

	/**
	 * Base url for America
	 */
	public static String baseUrl = "https://www.paint-brand.example"; //$NON-NLS-1$
	
	/**
	 * Base url for Mexico
	 */
	public static String baseUrlMexico = "https://www.paint-brand-mx.example"; //$NON-NLS-1$

	/**
	 * America StoreLocator - Get Stores by Zipcode
	 */
	public static String storeLocatorUrlByZipCode = baseUrl + "/storelocatorrestwebservice/getstoresbyzipcode/";
	
	/**
	 * America StoreLocator - Get Stores by GPS coordinates
	 */
	public static String storeLocatorUrlByCoordinate = baseUrl + "/storelocatorrestwebservice/getstoresbygeolocation/";
	
	/**
	 * Mexico StoreLocator - Get Stores By State  
	 */
	public static String storeLocatorUrlByState = baseUrlMexico + "/mexico/jsps/views/searchlocxml.jsp?zip=&max=100&city=&language=es_MX&state=";

}
