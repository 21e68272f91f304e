package com.alvodor.colorsmart.model;

import java.io.Serializable;

/**
 * One product element of a store from the locator service. Serializable, as part of a store.
 */
public class ProductElements implements Serializable {

	private String element;

	public void setElement(String element) {
		this.element = element;
	}

}
