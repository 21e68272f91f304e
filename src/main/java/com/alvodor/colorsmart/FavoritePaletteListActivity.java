/*
 * Shows saved color palettes from the database, newest order reversed, and lets the user open a
 * palette's detail screen or delete several palettes through a modal multi-select action mode.
 * onCreate caches the list view and the DatabaseManager. onResume reloads the palettes on every
 * return and rebuilds the adapter. A tap loads both stored variants of the tapped palette and
 * passes them, along with the saved sub-type, to the detail screen. The delete action removes each
 * selected palette from the database and then from the adapter before redrawing.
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

import com.alvodor.colorsmart.adapter.FavoritePalettesListAdapter;
import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.model.Palette;
import com.alvodor.colorsmart.tagmanager.Utils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * FavoritePaletteListActivity to populate all the saved palette list
 */
public class FavoritePaletteListActivity extends ChildNavigationDrawerBaseActivity implements
		AdapterView.OnItemClickListener, AbsListView.MultiChoiceModeListener {

	private ListView listFavoritePalette;
	private ArrayList<Palette> favoritePaletteList;
	/**
	 * Rebuilt on each onResume around the freshly loaded list; it also holds the multi-select
	 * state read by the delete action.
	 */
	private FavoritePalettesListAdapter favoritePalettesListAdapter;
	private DatabaseManager dbManager;
	/**
	 * Kept so that a resume does not show the delete tip again while it is still visible.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.activity_favorite_list, null, false);
		replaceView(contentView);
		listFavoritePalette = (ListView) findViewById(R.id.activity_favorite_list);
		listFavoritePalette.setOnItemClickListener(this);
		dbManager = ((BehrColorSmartApplication) getApplicationContext()).getDbManager();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Utils.pushOpenScreenEvent(this, "Favorite Palette List");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Utils.pushCloseScreenEvent(this, "Favorite Palette List");
	}

	@Override
	protected void onResume() {
		super.onResume();

		getActionBar().setTitle(getString(R.string.favorite_lbl_palettes_title));

		listFavoritePalette.removeAllViewsInLayout();
		favoritePaletteList = dbManager.getFavoritePalettes();

		if (favoritePaletteList != null) {
			// Reversed in place before the adapter sees it, so positions follow the reversed
			// order.
			Collections.reverse(favoritePaletteList);
			if (favoritePaletteList.size() > 0) {

				Util util = new Util();
				boolean shouldDisplayDeleteTip = util.isDisplayDeleteTipDialog(this);
				if (shouldDisplayDeleteTip) {
					// Opens a new tip only when none is currently showing.
					if (dialog == null || !dialog.isShowing()) {
						dialog = util.showDeleteTipAlertMessage(this);
					}
				}

				favoritePalettesListAdapter = new FavoritePalettesListAdapter(this, favoritePaletteList);
				listFavoritePalette.setAdapter(favoritePalettesListAdapter);
				listFavoritePalette.setMultiChoiceModeListener(this);
				// A long press now starts the delete action mode served by the listener methods
				// below.
				listFavoritePalette.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
			} else {
				// The palette label is formatted into the no_favorite string's placeholder.
				String errMessage = getString(R.string.no_favorite,getString(R.string.no_favorite_palette));;
				String title = getString(R.string.already_exist_project_title);;
				Util.showAlertMessage(this, errMessage,title, true, null);
			}
		}
	}

	private void removeData(int position) {
		Palette deletePalette = (Palette) favoritePalettesListAdapter.getItem(position);
		// Deletes by favorite palette id and removes the adapter row only when the database
		// confirms it.
		boolean isPaletteRemoved = dbManager.removeFavoritePalette(deletePalette.getFavPaletteColorId());
		if (isPaletteRemoved) {
			favoritePalettesListAdapter.remove(position);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// Fetched through the AdapterView at the clicked position, which resolves to the adapter's
		// item.
		Palette selectedPalette = (Palette) parent.getItemAtPosition(index);

		// Intent for Palette Detail
		Intent intent = new Intent(this, PaletteDetailActivity.class);
		intent.putExtra(Constants.EXTRA_COLOR_CODE, selectedPalette.getMainColorCode());
		intent.putExtra(Constants.EXTRA_COLOR_NAME, selectedPalette.getPaletteColorName());
		intent.putExtra(Constants.EXTRA_PALETTE_NAME, selectedPalette.getPaletteTypeName());
		// The saved sub-type is sent to the detail screen as its selected palette index.
		int selectedIndex = selectedPalette.getSubType();
		// Variants 0 and 1 of the palette are both loaded for the same top-left color and palette
		// type, so the detail screen receives each one. EXTRA_COLOR_ID below then carries that
		// top-left color.
		Palette paletteOneDetail = dbManager.getPaletteData(selectedPalette.getColorTopLeft(), 0,
				selectedPalette.getPaletteTypeId());
		Palette paletteTwoDetail = dbManager.getPaletteData(selectedPalette.getColorTopLeft(), 1,
				selectedPalette.getPaletteTypeId());
		intent.putExtra(Constants.EXTRA_PALETTE_FIRST_DATA, paletteOneDetail);
		intent.putExtra(Constants.EXTRA_PALETTE_SECOND_DATA, paletteTwoDetail);
		intent.putExtra(Constants.EXTRA_COLOR_ID, selectedPalette.getColorTopLeft());
		intent.putExtra(Constants.EXTRA_SELECTED_PALETTE_INDEX, selectedIndex);
		startActivity(intent);
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.delete:
			SparseBooleanArray selected = favoritePalettesListAdapter.getSelectedIds();
			// Keys ascend, so this loop deletes from the highest selected position down. Each
			// removal then only shifts rows that have already been handled. With 2 and 5 selected,
			// 5 is removed first, and 2 still names the same palette afterwards.
			for (int i = (selected.size() - 1); i >= 0; i--) {
				if (selected.valueAt(i)) {
					Log.e("", "selected.keyAt(i)" + selected.keyAt(i));
					removeData(selected.keyAt(i));
				}
			}
			// Notify the list about data changes so that it will render the
			// list
			favoritePalettesListAdapter.notifyDataSetChanged();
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
		// Resets the adapter's selection once the action mode closes.
		favoritePalettesListAdapter.removeSelection();
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
		// The title shows the ListView's checked count followed by the action_selected text.
		mode.setTitle(listFavoritePalette.getCheckedItemCount() + getString(R.string.action_selected));
		// The adapter's record is flipped on each call, not set from checked.
		favoritePalettesListAdapter.toggleSelection(position);
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returns false because the menu was not updated.
		return false;
	}
}
