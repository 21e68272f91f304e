/*
 * Shows the gallons and quantities of a paint calculation passed in through the intent, and lets
 * the user favorite it, save it into a project or recalculate it. A project id other than -1 means
 * the calculation belongs to an existing project. The from-project flag shows the save button and
 * sends recalculation to EditPaintCalculationActivity, and the from-favorite flag hides the
 * favorite action. Database writes go through the application's DatabaseManager, which onCreate
 * fetches last, so the click and menu handlers depend on onCreate having run. The add-project menu
 * item opens a Util save dialog whose callback is onClickSave.
 */
package com.alvodor.colorsmart;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.ProjectSaveDialogClick;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.model.PaintCalculationModel;
import com.alvodor.colorsmart.tagmanager.Utils;

public class PaintCalculationResultActivity extends ChildNavigationDrawerBaseActivity implements ProjectSaveDialogClick{

	private TextView txtDisclaimer;
	private TextView txtCeilingGallonsQty, txtDoorsGallonQty, txtTrimGallonsQty, txtWallsGallonQty;
	private Button btnSaveProject, btnRecalculate;
	private PaintCalculationModel paintCalculationModel;
	private boolean isFromFavorite;
	/**
	 * -1 means no project. It stays -1 when the extra is missing, and it decides both the menu
	 * items and the branch onSaveProject takes.
	 */
	private long projectId = -1;
	private DatabaseManager dbManager;
	private boolean isFromProject;
	@Override
	protected void onResume() {
		super.onResume();
		getActionBar().setTitle(R.string.drawer_paint_calculator);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Tag - Push open screen event
		Utils.pushOpenScreenEvent(this, "Paint Calculation Result");
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Tag - Push close screen event
		Utils.pushCloseScreenEvent(this, "Paint Calculation Result");
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		replaceView(inflater.inflate(R.layout.activity_paint_calculator_values, null,false));
		txtDisclaimer = (TextView)  findViewById(R.id.activity_paint_calculation_values_txtMessage);		
		txtCeilingGallonsQty = (TextView) findViewById(R.id.activity_paint_calculation_values_txtCeilingGallon);
		txtDoorsGallonQty = (TextView) findViewById(R.id.activity_paint_calculation_values_txtDoorGallon);
		txtTrimGallonsQty = (TextView) findViewById(R.id.activity_paint_calculation_values_txtTrimGallon);
		txtWallsGallonQty = (TextView) findViewById(R.id.activity_paint_calculation_values_txtWallsGallon);
		btnSaveProject = (Button) findViewById(R.id.activity_paint_calculation_values_btnSaveProject);
		btnRecalculate = (Button) findViewById(R.id.activity_paint_calculation_values_btnRecalculate);
		
		txtDisclaimer.setText(Html.fromHtml(getString(R.string.paint_calculation_values_message)));

		// Without extras the model stays null and the fields keep their layout text. The
		// recalculate button keeps its layout visibility, while the save button is hidden below.
		if (getIntent().getExtras() != null) {
			paintCalculationModel = (PaintCalculationModel) getIntent().getSerializableExtra(Constants.EXTRA_PAINT_CALC_MODEL);
			projectId = getIntent().getLongExtra(Constants.EXTRA_PAINT_CALCULATION_PROJECT_ID, projectId);
			isFromFavorite = getIntent().getBooleanExtra(Constants.EXTRA_IS_FROM_FAVORITE, false);
			isFromProject = getIntent().getBooleanExtra(Constants.EXTRA_IS_FROM_PROJECT, false);
			if (getIntent().getBooleanExtra(Constants.EXTRA_FROM_DRAWER_NAVIGATION, false) || isFromProject) {
				btnRecalculate.setVisibility(View.VISIBLE);
			} else {
				btnRecalculate.setVisibility(View.GONE);
			}
		}		
		if (paintCalculationModel != null) {
			// Each row joins the formatted gallon string and the quantity string on two lines.
			txtCeilingGallonsQty.setText(getString(R.string.gallon, paintCalculationModel.getCeilingGallons()) + "\n" + getString(R.string.qunatity, paintCalculationModel.getCeilingQty()));
			txtDoorsGallonQty.setText(getString(R.string.gallon, paintCalculationModel.getDoorsGallons()) + "\n" + getString(R.string.qunatity, paintCalculationModel.getDoorsQty()));
			txtWallsGallonQty.setText(getString(R.string.gallon, paintCalculationModel.getWallsGallons()) + "\n" + getString(R.string.qunatity, paintCalculationModel.getWallsQty()));
			txtTrimGallonsQty.setText(getString(R.string.gallon, paintCalculationModel.getTrimGallons()) + "\n" + getString(R.string.qunatity, paintCalculationModel.getTrimQty()));
		}
		if (isFromProject) {
			btnSaveProject.setVisibility(View.VISIBLE);
		} else {
			btnSaveProject.setVisibility(View.GONE);
		}
		final BehrColorSmartApplication application = (BehrColorSmartApplication) getApplicationContext();
		dbManager = application.getDbManager();

	}
	
	/**
	 * Only a project calculation reopens the editor, forwarding the flags and project id read
	 * again from the starting intent. Every other case just closes this screen.
	 */
	public void onRecalculate(final View view){
		if (isFromProject) {
			Intent intent = new Intent(this, EditPaintCalculationActivity.class);
			intent.putExtra(Constants.EXTRA_PAINT_CALC_MODEL, paintCalculationModel);
			intent.putExtra(Constants.EXTRA_IS_FROM_FAVORITE, getIntent().getBooleanExtra(Constants.EXTRA_IS_FROM_FAVORITE, false));
			intent.putExtra(Constants.EXTRA_IS_FROM_PROJECT, getIntent().getBooleanExtra(Constants.EXTRA_IS_FROM_PROJECT, false));
			intent.putExtra(Constants.EXTRA_PAINT_CALCULATION_PROJECT_ID, getIntent().getLongExtra(Constants.EXTRA_PAINT_CALCULATION_PROJECT_ID, -1));
			startActivity(intent);
		}
		finish();
	}
	
	public void onSaveProject(final View view){
		// With a project id, the calculation is stored as a new favorite and then linked to that
		// project. The broadcast with the package-prefixed finish_paint_calc action and the finish
		// happen only when both writes succeed. Without a project id, the existing calculation
		// record is updated in place.
		if (projectId != -1) {
			if (paintCalculationModel != null) {
				 long paintCalculationId = dbManager.insertFavoritePaintCalculation(paintCalculationModel);
				 if (paintCalculationId != -1) {
					 if (dbManager.updateFavoritePaintPreview(projectId, paintCalculationId)) {
						 Toast.makeText(this, getString(R.string.save_project), Toast.LENGTH_SHORT).show();
						 Intent intent = new Intent(getPackageName()+".finish_paint_calc");
						 sendBroadcast(intent);
						 finish();
					 } else {
						 Toast.makeText(this, getString(R.string.error_save), Toast.LENGTH_SHORT).show();
					 }
				}
			}
		}else{
			if (dbManager.updatePaintCalculation(paintCalculationModel)) {
				Toast.makeText(this, getString(R.string.save_project), Toast.LENGTH_SHORT).show();
				finish();
			}else{
				Toast.makeText(this, getString(R.string.error_save), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.menu_paint_calculator, menu);
		// Items are taken by index, so this relies on the favorite item being first and the
		// add-project item second in menu_paint_calculator.
		final MenuItem favoriteItem = menu.getItem(0);
		final MenuItem addProjectItem = menu.getItem(1);
		if (!isFromFavorite) {
			favoriteItem.setVisible(true);
		} else {
			favoriteItem.setVisible(false);
		}
		if (projectId != -1) {
			addProjectItem.setVisible(false);
		} else {
			addProjectItem.setVisible(true);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		if (item.getItemId()==R.id.menu_paint_calculator_favorite ) {
			if (paintCalculationModel != null) {
				// A successful insert hides the item so the same calculation is not added twice
				// from this screen. A failure keeps it visible with the add icon and shows a
				// database error.
				long id = dbManager.insertFavoritePaintCalculation(paintCalculationModel);
				String msg = null;
				final boolean isSuccess = (id != -1);
				if (isSuccess) {
					item.setVisible(false);
					msg = getString(R.string.added_to_favorite, getString(R.string.favorite_lbl_paint_calculations));
				} else
				{
					item.setIcon(R.drawable.ic_action_add_favorite);
					item.setVisible(true);
					msg = getString(R.string.database_error);
				}
				Toast.makeText(this,
						msg,
						Toast.LENGTH_LONG).show();
			}
		}else if(item.getItemId() == R.id.menu_paint_calculator_add_project){
			Util util = new Util();
			// This activity is passed as the ProjectSaveDialogClick, so the name entered in the
			// dialog comes back through onClickSave.
			util.showSaveProjectMessage(this, this, " ");
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClickSave(final String projectName, final Dialog dialog) {
			// A result other than -1 is treated as a name already in use. That shows an alert and
			// leaves the dialog open for another name.
			if (dbManager.isExistProject(projectName) != -1) {
				Util.showAlertMessage(PaintCalculationResultActivity.this,
						getString(R.string.activity_paint_room_already_exist_project), getString(R.string.already_exist_project_title), false, null);	
			}else{
				// The calculation is saved first so that PaintRoomActivity gets its id to attach
				// to the new project. The dialog is dismissed only on this path, once that is saved.
				final long paintCalculationId = dbManager.insertFavoritePaintCalculation(paintCalculationModel);
				if (paintCalculationId == -1) {
					Toast.makeText(this, getString(R.string.error_save), Toast.LENGTH_SHORT).show();
					return;
				}
				dialog.dismiss();
				final Intent intent = new Intent(PaintCalculationResultActivity.this, PaintRoomActivity.class);
				intent.putExtra(Constants.EXTRA_PAINT_WITH, Constants.EXTRA_PAINT_WITH_PREVIEW);
				intent.putExtra(Constants.EXTRA_SAVE_PROJECT, true);
				intent.putExtra(Constants.EXTRA_PROJECT_NAME, projectName);
				intent.putExtra(Constants.EXTRA_PAINT_CALCULATION_ID, paintCalculationId);
				startActivity(intent);
			}
    }
}
