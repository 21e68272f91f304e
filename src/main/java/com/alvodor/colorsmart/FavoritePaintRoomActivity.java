package com.alvodor.colorsmart;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.PreviewType;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.model.BehrColor;
import com.alvodor.colorsmart.model.PaintCalculationModel;
import com.alvodor.colorsmart.model.PaintPreviewModel;

import java.util.ArrayList;

/**
 * A saved project, started with EXTRA_FAVORITE_PAINT_PREVIEW_ID: its room painted in its colors,
 * which are added, removed and cleared in the project itself, and its paint calculation. Each
 * surface opens in the color it was saved with. Saving keeps the project's name and calculation.
 */
public class FavoritePaintRoomActivity extends PaintRoomActivity {

	private int projectId;
	private PaintPreviewModel project;

	@Override
	protected void loadPreview() {
		projectId = getIntent().getIntExtra(Constants.EXTRA_FAVORITE_PAINT_PREVIEW_ID, 0);
		loadProject();
		roomId = project.getRoom();
		screenTitle = project.getRoomName();
		previewUrl = project.getPreviewUrl();
		if (project.getPreviewType() == PreviewType.PREVIEW_TYPE_PALETTE.getPreviewType()) {
			palette = dbManager.getPaletteDetail(project.getPalette());
		}
	}

	/** Reads the project again, and its colors: MAINCOLOR, then COLOR1 to COLOR7, the empty slots left out. */
	private void loadProject() {
		project = dbManager.getPreviewData(projectId);
		listColor = new ArrayList<BehrColor>();
		for (int color : new int[] { project.getMainColor(), project.getColor1(), project.getColor2(),
				project.getColor3(), project.getColor4(), project.getColor5(), project.getColor6(),
				project.getColor7() }) {
			if (color != 0) {
				listColor.add(dbManager.getColorByID(color));
			}
		}
	}

	/** Adds the color to the project's and chooses it, unless the project has it already. */
	@Override
	protected void addColor(int colorId) {
		for (BehrColor color : listColor) {
			if (color.get_id() == colorId) {
				showAlreadyAvailable();
				return;
			}
		}
		dbManager.addColorINProject(colorId, projectId);
		loadProject();
		selectedIndex = listColor.size() - 1;
	}

	@Override
	protected void removeColor(int colorId) {
		dbManager.removeColorINProject(colorId, projectId);
		loadProject();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.findItem(R.id.menu_paint_room_calculation).setVisible(true);
		menu.findItem(R.id.menu_paint_room_clear).setVisible(true);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_paint_room_save:
			loadProject();
			saveProject(project.getRoomName(), project.getFavoritePaintCalcId(), project.isFromOldApp());
			return true;
		case R.id.menu_paint_room_calculation:
			openPaintCalculation();
			return true;
		case R.id.menu_paint_room_clear:
			dbManager.clearAllColor(projectId);
			loadProject();
			showColors();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Opens the project's paint calculation, its gallons worked out, or the calculator for the
	 * project when it has none. Either saves its calculation back into the project.
	 */
	private void openPaintCalculation() {
		loadProject();
		PaintCalculationModel calculation = dbManager.getFavPaintCalc(project.getFavoritePaintCalcId());
		Intent intent;
		if (calculation != null) {
			intent = new Intent(this, PaintCalculationResultActivity.class);
			intent.putExtra(Constants.EXTRA_PAINT_CALC_MODEL, Util.getPaintCalculation(calculation, this));
		} else {
			intent = new Intent(this, EditPaintCalculationActivity.class);
		}
		intent.putExtra(Constants.EXTRA_IS_FROM_PROJECT, true);
		intent.putExtra(Constants.EXTRA_PAINT_CALCULATION_PROJECT_ID, (long) projectId);
		startActivity(intent);
	}
}
