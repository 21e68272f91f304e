/*
 * Carries the fields of one scanned code as plain accessors with no logic. Brochure fields, colour
 * fields and stripe fields are all optional, and each stays at its default (0 or null) until its
 * setter is called.
 */
package com.alvodor.colorsmart.model;

/**
 * Plain holder for a scanned code: a brochure (BROCHUREINFO), one of its colours
 * (BROCHURECOLORINFO) or a swatch stripe (ColorSwatchData).
 */
public class BarcodeModel {

	/**
	 * This row key is set only. brochureInfoId, brochureDesc, materialNumber, upc and upcCanada
	 * are likewise set only and have no getters here.
	 */
	private int id;
	private int brochureInfoId;
	private String brochureName;
	private String brochureIcon;
	private String brochureDesc;
	private String materialNumber;
	private String upc;
	private String upcCanada;
	private String colorNumber;
	private String colorName;
	/**
	 * The full colour object is kept apart from the colorNumber and colorName strings, and each is
	 * set on its own, so nothing here keeps them in step.
	 */
	private BehrColor behrColor;
	/**
	 * The stripe fields are stored and returned exactly as given. Nothing here parses or checks
	 * them.
	 */
	private String stipeData;
	private String stripeBarcode;

	public void setId(int id) {
		this.id = id;
	}

	public void setBrochureInfoId(int brochureInfoId) {
		this.brochureInfoId = brochureInfoId;
	}

	public String getBrochureName() {
		return brochureName;
	}

	public void setBrochureName(String brochureName) {
		this.brochureName = brochureName;
	}

	public String getBrochureIcon() {
		return brochureIcon;
	}

	public void setBrochureIcon(String brochureIcon) {
		this.brochureIcon = brochureIcon;
	}

	public void setBrochureDesc(String brochureDesc) {
		this.brochureDesc = brochureDesc;
	}

	public void setMaterialNumber(String materialNumber) {
		this.materialNumber = materialNumber;
	}

	public void setUpc(String upc) {
		this.upc = upc;
	}

	public void setUpcCanada(String upcCanada) {
		this.upcCanada = upcCanada;
	}

	public String getColorNumber() {
		return colorNumber;
	}

	public void setColorNumber(String colorNumber) {
		this.colorNumber = colorNumber;
	}

	public String getColorName() {
		return colorName;
	}

	public void setColorName(String colorName) {
		this.colorName = colorName;
	}

	public BehrColor getBehrColor() {
		return behrColor;
	}

	public void setBehrColor(BehrColor behrColor) {
		this.behrColor = behrColor;
	}

	public String getStipeData() {
		return stipeData;
	}

	public void setStipeData(String stipeData) {
		this.stipeData = stipeData;
	}

	public String getStripeBarcode() {
		return stripeBarcode;
	}

	public void setStripeBarcode(String stripeBarcode) {
		this.stripeBarcode = stripeBarcode;
	}

}
