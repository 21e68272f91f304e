/*
 * Lists saved paint-preview projects from the database, reversed, and lets the user open one in
 * the favorite paint room or delete several through a modal multi-select action mode. onCreate
 * only inflates the layout and caches the DatabaseManager. onResume reloads the projects, looks up
 * the list view, builds the adapter and attaches the click listener. Clicks and deletes both index
 * into listPaintPreview, the list handed to the adapter. The delete action removes the selected
 * rows and then redraws through the adapter.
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

import com.alvodor.colorsmart.adapter.FavoriteProjectsListAdapter;
import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.model.PaintPreviewModel;
import com.alvodor.colorsmart.tagmanager.Utils;

import java.util.ArrayList;
import java.util.Collections;

public class FavoriteProjectListActivity extends ChildNavigationDrawerBaseActivity implements
		AdapterView.OnItemClickListener, AbsListView.MultiChoiceModeListener {

	private ListView favoriteProjectList;
	private FavoriteProjectsListAdapter favoriteProjectsListAdapter;
	/**
	 * The same list object passed to the adapter, and the one that removeData and onItemClick
	 * index into.
	 */
	private ArrayList<PaintPreviewModel> listPaintPreview;
	private DatabaseManager dbManager;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.activity_favorite_list, null, false);
		replaceView(contentView);
		dbManager = ((BehrColorSmartApplication) getApplicationContext()).getDbManager();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Utils.pushOpenScreenEvent(this, "Favorite Project List");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Utils.pushCloseScreenEvent(this, "Favorite Project List");
	}

	@Override
	protected void onResume() {
		super.onResume();

		getActionBar().setTitle(getString(R.string.favorite_lbl_projects_title));

		listPaintPreview = dbManager.getPaintPreviewList();
		if (listPaintPreview != null) {
			// Reversed in place, so adapter positions and indexes into this list refer to the
			// reversed order.
			Collections.reverse(listPaintPreview);
		}

		// Looked up on every resume rather than once in onCreate.
		favoriteProjectList = (ListView) findViewById(R.id.activity_favorite_list);
		if (listPaintPreview != null) {
			if (listPaintPreview.size() > 0) {

				Util util = new Util();
				boolean shouldDisplayDeleteTip = util.isDisplayDeleteTipDialog(this);
				if (shouldDisplayDeleteTip) {
					// No second tip is opened while one is still on screen.
					if (dialog == null || !dialog.isShowing()) {
						dialog = util.showDeleteTipAlertMessage(this);
					}
				}

				favoriteProjectsListAdapter = new FavoriteProjectsListAdapter(this, listPaintPreview);
				favoriteProjectList.setAdapter(favoriteProjectsListAdapter);
				favoriteProjectList.setMultiChoiceModeListener(this);
				favoriteProjectList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
			} else {
				// The project label is formatted into the no_favorite string's placeholder.
				String errMessage = getString(R.string.no_favorite,getString(R.string.no_favorite_projects));;
				String title = getString(R.string.already_exist_project_title);;
				Util.showAlertMessage(this, errMessage, title, true, null);
			}
		}
		// Set on every resume, including when the list is null or empty and no adapter was built.
		favoriteProjectList.setOnItemClickListener(this);
	}

	/**
	 * Deletes from the database by get_id, then removes the entry from listPaintPreview itself
	 * rather than through the adapter. The caller's notifyDataSetChanged redraws the list
	 * afterwards.
	 */
	private void removeData(int position) {
		PaintPreviewModel previewModel = listPaintPreview.get(position);
		boolean isPreviewRemoved = dbManager.removeProjectData(previewModel.get_id());
		if (isPreviewRemoved) {
			listPaintPreview.remove(position);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		Intent intent = new Intent(this, FavoritePaintRoomActivity.class);
		// Only the project's id is passed; the paint room screen gets nothing else from here.
		intent.putExtra(Constants.EXTRA_FAVORITE_PAINT_PREVIEW_ID, listPaintPreview.get(index).get_id());
		startActivity(intent);
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.delete:
			SparseBooleanArray selected = favoriteProjectsListAdapter.getSelectedIds();

			// Walks the ascending keys from the end, so higher positions are removed from
			// listPaintPreview before lower ones and the remaining keys still match their rows.
			for (int i = (selected.size() - 1); i >= 0; i--) {
				if (selected.valueAt(i)) {
					Log.e("", "selected.keyAt(i)" + selected.keyAt(i));
					removeData(selected.keyAt(i));
				}
			}
			// Notify the list about data changes so that it will render the
			// list
			favoriteProjectsListAdapter.notifyDataSetChanged();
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
		// Clears the adapter's selection after a delete or a cancel.
		favoriteProjectsListAdapter.removeSelection();
	}

	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
		// The title is the ListView's checked count followed by the action_selected text.
		mode.setTitle(favoriteProjectList.getCheckedItemCount() + getString(R.string.action_selected));
		favoriteProjectsListAdapter.toggleSelection(position);
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// false means the menu from onCreateActionMode is unchanged.
		return false;
	}
}
