/*
 * Holds one colour category row. equals and hashCode both rest on _id alone, so lists, sets and
 * maps treat two objects with the same _id as one category whatever their other fields hold.
 */
package com.alvodor.colorsmart.model;

/**
 * Plain holder for one COLORCATEGORY row. Two categories are equal when their _id is, so a
 * probe holding only the id finds its category with indexOf.
 */
public class ColorCategory {

	/**
	 * This is the key compared by equals. Changing it while the object sits in a HashSet, or
	 * serves as a HashMap key, would strand the object under its old hash.
	 */
	private int _id;
	private int colorCategoryId;
	private int mainColor;
	private int pureColor;
	private int mutedColor;
	private int shadedColor;
	private int order;
	private String name;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getColorCategoryId() {
		return colorCategoryId;
	}

	public void setColorCategoryId(int colorCategoryId) {
		this.colorCategoryId = colorCategoryId;
	}

	public int getMainColor() {
		return mainColor;
	}

	public void setMainColor(int mainColor) {
		this.mainColor = mainColor;
	}

	public int getPureColor() {
		return pureColor;
	}

	public void setPureColor(int pureColor) {
		this.pureColor = pureColor;
	}

	public int getMutedColor() {
		return mutedColor;
	}

	public void setMutedColor(int mutedColor) {
		this.mutedColor = mutedColor;
	}

	public int getShadedColor() {
		return shadedColor;
	}

	public void setShadedColor(int shadedColor) {
		this.shadedColor = shadedColor;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		// instanceof is false for null, so equals(null) returns false. A subclass instance with
		// the same _id also counts as equal.
		return o instanceof ColorCategory && ((ColorCategory) o)._id == _id;
	}

	@Override
	public int hashCode() {
		// Returning _id keeps hashCode in step with equals: equal categories share an id and
		// therefore a hash.
		return _id;
	}

}
