package com.alvodor.colorsmart.tagmanager;

import com.google.android.gms.tagmanager.ContainerHolder;

/**
 * Keeps the Tag Manager container holder that the splash screen loaded, for the rest of the app.
 */
public class ContainerHolderSingleton {

	private static ContainerHolder containerHolder;

	public static void setContainerHolder(ContainerHolder holder) {
		containerHolder = holder;
	}
}
