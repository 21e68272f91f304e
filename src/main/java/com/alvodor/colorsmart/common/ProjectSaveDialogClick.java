package com.alvodor.colorsmart.common;

import android.app.Dialog;

/**
 * Told the name the user typed in the save-project dialog. The dialog stays open until the
 * listener dismisses it, so a refused name can be typed again.
 */
public interface ProjectSaveDialogClick {

	void onClickSave(String projectName, Dialog dialog);
}
