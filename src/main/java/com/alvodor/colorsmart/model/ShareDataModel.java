/*
 * Gathers what a share action needs into one object: an image, both as a Bitmap and as a URL, plus
 * separate text for email, Twitter and Facebook. It only stores and returns values set by the
 * caller, with no checks.
 */
package com.alvodor.colorsmart.model;

import android.graphics.Bitmap;

public class ShareDataModel {

	private Bitmap bitmap;
	private String emailUrl;
	private String emailMessage;
	private String twitterTitle;
	private String twitterMessage;
	private String imageUrl; // image
	private String fbTitle;
	private String fbMessage;

	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Stores the caller's Bitmap reference itself, not a copy, so recycling that bitmap elsewhere
	 * affects this model too.
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getEmailUrl() {
		return emailUrl;
	}

	public void setEmailUrl(String emailUrl) {
		this.emailUrl = emailUrl;
	}

	public String getEmailMessage() {
		return emailMessage;
	}

	public void setEmailMessage(String emailMessage) {
		this.emailMessage = emailMessage;
	}

	public String getTwitterTitle() {
		return twitterTitle;
	}

	public void setTwitterTitle(String twitterTitle) {
		this.twitterTitle = twitterTitle;
	}

	public String getTwitterMessage() {
		return twitterMessage;
	}

	public void setTwitterMessage(String twitterMessage) {
		this.twitterMessage = twitterMessage;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getFbTitle() {
		return fbTitle;
	}

	public void setFbTitle(String fbTitle) {
		this.fbTitle = fbTitle;
	}

	public String getFbMessage() {
		return fbMessage;
	}

	public void setFbMessage(String fbMessage) {
		this.fbMessage = fbMessage;
	}

}
