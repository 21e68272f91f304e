/*
 * Shows the user's favorite colors from the database in a list that can be tapped or
 * multi-selected for deletion. onCreate inflates the shared favorite-list layout and caches the
 * list view and the DatabaseManager. onResume reloads and reverses the colors on every return and
 * builds a new adapter around them. Tapping a row either returns the color's favorite id to the
 * caller or opens its detail screen. Selection state lives in the adapter, and the delete action
 * walks it, removing each selected row from the database and then from the adapter.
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

import com.alvodor.colorsmart.adapter.FavoriteColorListAdapter;
import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.model.BehrColor;
import com.alvodor.colorsmart.tagmanager.Utils;

import java.util.ArrayList;
import java.util.Collections;

public class FavoriteColorsActivity extends ChildNavigationDrawerBaseActivity implements AdapterView.OnItemClickListener,
		AbsListView.MultiChoiceModeListener {

	private ListView listFavoriteColor;
	/**
	 * Reloaded on every onResume and reversed in place before the adapter is built from it.
	 */
	private ArrayList<BehrColor> favoriteColorList;
	private FavoriteColorListAdapter favoriteColorListAdapter;
	/**
	 * Taken from the application object in onCreate; every load and delete on this screen goes
	 * through it.
	 */
	private DatabaseManager dbManager;
	/**
	 * Delete-tip dialog from an earlier onResume, kept so that a resume while it is showing does
	 * not open a second one, and so that onDestroy can dismiss it.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.activity_favorite_list, null, false);
		replaceView(contentView);
		listFavoriteColor = (ListView) findViewById(R.id.activity_favorite_list);
		listFavoriteColor.setOnItemClickListener(this);
		dbManager = ((BehrColorSmartApplication) getApplicationContext()).getDbManager();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Utils.pushOpenScreenEvent(this, "Favorite colors");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Utils.pushCloseScreenEvent(this, "Favorite colors");
	}

	@Override
	protected void onResume() {
		super.onResume();
		getActionBar().setTitle(getString(R.string.favorite_lbl_colors_title));

		// Drops the child views laid out for the previous data before the list is reloaded.
		listFavoriteColor.removeAllViewsInLayout();
		favoriteColorList = dbManager.getFavoriteColors();

		if (favoriteColorList != null) {
			// Reverses in place, so the rows appear in the opposite of database order, and every
			// later position refers to this reversed order.
			Collections.reverse(favoriteColorList);
			if (favoriteColorList.size() > 0) {

				Util util = new Util();
				boolean shouldDisplayDeleteTip = util.isDisplayDeleteTipDialog(this);
				if (shouldDisplayDeleteTip) {
					// If the tip is still on screen from an earlier resume, no second dialog is
					// stacked on top of it.
					if (dialog == null || !dialog.isShowing()) {
						dialog = util.showDeleteTipAlertMessage(this);
					}
				}

				favoriteColorListAdapter = new FavoriteColorListAdapter(this, favoriteColorList);
				listFavoriteColor.setAdapter(favoriteColorListAdapter);
				listFavoriteColor.setMultiChoiceModeListener(this);
				// Modal multiple choice lets a long press start an action mode whose callbacks are
				// the MultiChoiceModeListener methods below.
				listFavoriteColor.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
			} else {
				// An empty list shows this message and drops the old rows. A null list shows
				// nothing at all.
				listFavoriteColor.setAdapter(null);
				// The inner string is formatted into the no_favorite resource's placeholder.
				String errMessage = getString(R.string.no_favorite,getString(R.string.no_favorite_colors));
				String title = getString(R.string.already_exist_project_title);
				Util.showAlertMessage(this, errMessage, title, true, null);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the tip dialog from outliving the activity's window.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Deletes by favorite id and removes the row from the adapter only when the database reports
	 * success, so a failed delete leaves the row in the list.
	 */
	private void removeData(int position) {
		BehrColor deleteColor = (BehrColor) favoriteColorListAdapter.getItem(position);
		boolean isColorRemoved = dbManager.removeFavoriteColor(deleteColor.getFavColorId());
		if (isColorRemoved) {
			favoriteColorListAdapter.remove(position);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		BehrColor selectedColor = (BehrColor) favoriteColorListAdapter.getItem(index);

		// A caller that sets this extra gets the picked color's favorite id back through
		// setResult, and this screen closes. Otherwise the color detail screen opens.
		boolean isFromAddColor = getIntent().getBooleanExtra(Constants.EXTRA_IS_FROM_ADD_COLOR, false);
		if (isFromAddColor) {
			Intent intent = new Intent();
			intent.putExtra(Constants.EXTRA_COLOR_ID, selectedColor.getFavColorId());
			setResult(RESULT_OK, intent);
			finish();
		} else {
			// Intent for color detail
			Intent intent = new Intent(this, ColorDetailActivity.class);
			intent.putExtra(Constants.EXTRA_COLOR_ID, selectedColor.getFavColorId());
			intent.putExtra(Constants.EXTRA_COLOR_NAME, selectedColor.getColorName());
			// EXTRA_COLOR_CODE carries getColorId(), while EXTRA_COLOR_ID above carries the
			// favorite id.
			intent.putExtra(Constants.EXTRA_COLOR_CODE, selectedColor.getColorId());
			startActivity(intent);
		}
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.delete:
			SparseBooleanArray selected = favoriteColorListAdapter.getSelectedIds();
			// SparseBooleanArray keeps its keys in ascending order, and the keys are used as
			// positions here, so walking backwards removes the highest positions first. With
			// positions 1 and 3 selected, 3 goes before 1, so removing 1 never shifts the row
			// still waiting at 3.
			for (int i = (selected.size() - 1); i >= 0; i--) {
				if (selected.valueAt(i)) {
					Log.e("", "selected.keyAt(i)" + selected.keyAt(i));
					removeData(selected.keyAt(i));
				}
			}
			// Notify the list about data changes so that it will render the
			// list
			favoriteColorListAdapter.notifyDataSetChanged();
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
		// Runs after a delete or a cancel and clears the adapter's selection, so the next action
		// mode starts with nothing selected.
		favoriteColorListAdapter.removeSelection();
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
		// The title is the checked count followed by the action_selected text, for example "2" and
		// then that string when two rows are checked.
		mode.setTitle(listFavoriteColor.getCheckedItemCount() + getString(R.string.action_selected));
		// This flips the adapter's record instead of setting it from checked, so it matches the
		// list only because every check change passes through here.
		favoriteColorListAdapter.toggleSelection(position);
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false tells the framework that the menu inflated in onCreateActionMode was not
		// changed.
		return false;
	}
}
