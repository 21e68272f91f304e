/*
 * Lists saved paint calculations from the database and lets the user open one, or delete several
 * at once through a modal multi-select action mode. The list view and the DatabaseManager are set
 * up once in onCreate. onResume reloads the calculations on every return and builds a new adapter
 * around them. Tapping a row rebuilds a full calculation from the saved one and opens the result
 * screen flagged as coming from favorites. Selected positions are kept in the adapter, and the
 * delete action removes them from the database and the adapter, then redraws the list and ends the
 * action mode.
 */
package com.alvodor.colorsmart;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alvodor.colorsmart.adapter.FavoritePaintCalculationsListAdapter;
import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.model.PaintCalculationModel;
import com.alvodor.colorsmart.tagmanager.Utils;

import java.util.ArrayList;

public class FavoritePaintCalculationsListActivity extends ChildNavigationDrawerBaseActivity implements
		AdapterView.OnItemClickListener, AbsListView.MultiChoiceModeListener {

	private ListView listFavoritePaintCalculation;
	private ArrayList<PaintCalculationModel> favoritePaintCalculationList;
	private FavoritePaintCalculationsListAdapter favoritePaintCalculationsListAdapter;
	private DatabaseManager dbManager;
	/**
	 * Tip dialog kept so that a later resume can tell whether it is still showing.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.activity_favorite_list, null, false);
		replaceView(contentView);
		listFavoritePaintCalculation = (ListView) findViewById(R.id.activity_favorite_list);
		listFavoritePaintCalculation.setOnItemClickListener(this);
		dbManager = ((BehrColorSmartApplication) getApplicationContext()).getDbManager();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Utils.pushOpenScreenEvent(this, "Favorite Paint Calculations List");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Utils.pushCloseScreenEvent(this, "Favorite Paint Calculations List");
	}

	@Override
	protected void onResume() {
		super.onResume();
		getActionBar().setTitle(getString(R.string.favorite_lbl_paint_calculations_title));

		listFavoritePaintCalculation.removeAllViewsInLayout();
		// Used in the order the database returns it; this list is not reversed.
		favoritePaintCalculationList = dbManager.getFavoritePaintCalculations();

		if (favoritePaintCalculationList != null) {
			if (favoritePaintCalculationList.size() > 0) {

				Util util = new Util();
				boolean shouldDisplayDeleteTip = util.isDisplayDeleteTipDialog(this);
				if (shouldDisplayDeleteTip) {
					// Shows the tip only when no earlier tip dialog is still on screen.
					if (dialog == null || !dialog.isShowing()) {
						dialog = util.showDeleteTipAlertMessage(this);
					}
				}

				favoritePaintCalculationsListAdapter = new FavoritePaintCalculationsListAdapter(this,
						favoritePaintCalculationList);
				listFavoritePaintCalculation.setAdapter(favoritePaintCalculationsListAdapter);
				listFavoritePaintCalculation.setMultiChoiceModeListener(this);
				// A long press enters the action mode served by the listener methods below.
				listFavoritePaintCalculation.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
			} else {
				// The calculation label is formatted into the no_favorite string's placeholder.
				String errMessage = getString(R.string.no_favorite,getString(R.string.no_favorite_calculation)) ;
				String title = getString(R.string.already_exist_project_title);
				Util.showAlertMessage(this, errMessage, title, true, null);
			}
		}
	}

	/**
	 * The database row is deleted first, by get_id. The adapter drops the row only on success, so
	 * a failed delete leaves it in the list.
	 */
	private void removeData(int position) {
		PaintCalculationModel deleteCalculation = (PaintCalculationModel) favoritePaintCalculationsListAdapter
				.getItem(position);
		boolean isPaintCalculationRemoved = dbManager.removeFavoritePaintCalc(deleteCalculation.get_id());
		if (isPaintCalculationRemoved) {
			favoritePaintCalculationsListAdapter.remove(position);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// Reads the activity's list directly at the clicked index. The adapter was built from this
		// same list in onResume.
		PaintCalculationModel selectedItem = favoritePaintCalculationList.get(index);

		// The model returned by Util.getPaintCalculation, not the saved row itself, is what
		// travels to the result screen.
		PaintCalculationModel paintCalculation = Util.getPaintCalculation(selectedItem, this);

		Intent intent = new Intent(this, PaintCalculationResultActivity.class);
		intent.putExtra(Constants.EXTRA_PAINT_CALC_MODEL, paintCalculation);
		// Tells the result screen that the calculation was opened from favorites.
		intent.putExtra(Constants.EXTRA_IS_FROM_FAVORITE, true);
		startActivity(intent);
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.delete:
			SparseBooleanArray selected = favoritePaintCalculationsListAdapter.getSelectedIds();
			// The keys come out in ascending order, so going from the last to the first deletes
			// higher positions before lower ones. Positions not yet processed therefore still
			// point at the same rows. For example, with 0 and 2 selected, row 2 is removed while
			// row 0 is still in place.
			for (int i = (selected.size() - 1); i >= 0; i--) {
				if (selected.valueAt(i)) {
					Log.e("", "selected.keyAt(i)" + selected.keyAt(i));
					removeData(selected.keyAt(i));
				}
			}
			// Notify the list about data changes so that it will render the
			// list
			favoritePaintCalculationsListAdapter.notifyDataSetChanged();
			// Close action mode
			mode.finish();
			return true;
		}
		return false;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		mode.getMenuInflater().inflate(R.menu.menu_delete, menu);
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Clears the adapter's selection when the action mode ends, whether after a delete or a
		// cancel.
		favoritePaintCalculationsListAdapter.removeSelection();
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
		// The count shown comes from the ListView's checked items, not from the adapter's own
		// record.
		mode.setTitle(listFavoritePaintCalculation.getCheckedItemCount() + getString(R.string.action_selected));
		// The adapter's record is toggled on each change, not set from checked.
		favoritePaintCalculationsListAdapter.toggleSelection(position);
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// false means the menu was left as inflated in onCreateActionMode.
		return false;
	}
}
