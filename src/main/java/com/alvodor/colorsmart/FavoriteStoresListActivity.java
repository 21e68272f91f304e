/*
 * Lists the user's favorite stores from the app database and lets them be deleted through a
 * multi-select action mode. Each onResume reads the list again through the application's
 * DatabaseManager, reverses it and hands it to FavoriteStoresListAdapter, or shows a notice when
 * nothing is saved. A long press starts the MultiChoiceModeListener callbacks. Each check toggles
 * the adapter's own selection set. The delete item walks that set, removing each store from the
 * database and then from the adapter, and ending the mode clears the selection.
 */
package com.alvodor.colorsmart;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alvodor.colorsmart.adapter.FavoriteStoresListAdapter;
import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.model.StoreLocatorModel;
import com.alvodor.colorsmart.tagmanager.Utils;

import java.util.ArrayList;
import java.util.Collections;

public class FavoriteStoresListActivity extends ChildNavigationDrawerBaseActivity implements
        AbsListView.MultiChoiceModeListener {
    private ListView favoriteStoresList;
    private DatabaseManager dbManager;
    private ArrayList<StoreLocatorModel> favStoreList;
    private FavoriteStoresListAdapter favoriteStoresListAdapter;
    /**
     * Delete tip dialog, kept so that onResume does not stack a second copy and onDestroy can
     * dismiss it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        final LayoutInflater inflater = (LayoutInflater) getSystemService(
                LAYOUT_INFLATER_SERVICE);
        replaceView(inflater.inflate(R.layout.activity_favorite_list, null, false));
        favoriteStoresList = (ListView) findViewById(R.id.activity_favorite_list);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Tag - Push open screen event
        Utils.pushOpenScreenEvent(this, "Favorites Stores List");

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Tag - Push close screen event
        Utils.pushCloseScreenEvent(this, "Favorites Stores List");
    }


    @Override
    public void onResume() {
        super.onResume();

        try {
            getActionBar().setTitle(getString(R.string.favorite_lbl_stores_title));

            // Old rows are cleared before the list is rebuilt from a fresh database read, so
            // stores deleted since the last visit do not stay on screen.
            favoriteStoresList.removeAllViewsInLayout();

            final BehrColorSmartApplication application = (BehrColorSmartApplication) getApplicationContext();
            dbManager = application.getDbManager();
            favStoreList = dbManager.getFavoriteStoreLocatorList();

            if (favStoreList != null && favStoreList.size() > 0) {
                Util utils = new Util();
                // The tip appears only when Util says it should and no earlier copy is still
                // showing, so repeated resumes reuse the open dialog.
                if (utils.isDisplayDeleteTipDialog(this)) {
                    if (dialog == null || !dialog.isShowing()) {
                        dialog = utils.showDeleteTipAlertMessage(this);
                    }
                }
                // Reversed in place, so the positions the adapter and removeData use refer to this
                // reversed order, not the database order.
                Collections.reverse(favStoreList);
                favoriteStoresListAdapter = new FavoriteStoresListAdapter(this,
                        favStoreList, null, true);
                favoriteStoresList.setAdapter(favoriteStoresListAdapter);
                favoriteStoresList.setMultiChoiceModeListener(this);
                // Modal multiple choice makes a long press start the action mode that is handled
                // by this activity's listener methods below.
                favoriteStoresList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
            } else {
                // A null or empty result shows a notice and drops the old rows.
                favoriteStoresList.setAdapter(null);
                Util.showAlertMessage(this,
                        getString(R.string.no_favorite,
                                getString(R.string.no_favorite_store)),
                        getString(R.string.already_exist_project_title), true, null);
            }

        } catch (final Exception e) {
            // Any exception while loading is only printed, and the list stays in whatever state it
            // had reached.
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        destroyAll();
    }

    private void destroyAll() {
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed is dismissed first, so its window
        // does not outlive the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }


    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {

        actionMode.getMenuInflater().inflate(R.menu.menu_delete, menu);

        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case R.id.delete:

                SparseBooleanArray selected = favoriteStoresListAdapter
                        .getSelectedIds();// Get selected ids


                // SparseBooleanArray keeps its keys in ascending position order, so walking from
                // the end removes the highest positions first. Example: with rows 1 and 3
                // selected, row 3 goes first and row 1 still points at the same store.
                for (int i = (selected.size() - 1); i >= 0; i--) {
                    if (selected.valueAt(i)) {
                        Log.e("", "selected.keyAt(i)" + selected.keyAt(i));
                        // Remove selected
                        removeData(selected.keyAt(i));
                    }
                }

                favoriteStoresListAdapter.notifyDataSetChanged();

                actionMode.finish();
                return true;

        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Clears the adapter's selection set whether the mode ended after a delete or was
        // cancelled, so the next mode starts empty.
        favoriteStoresListAdapter.removeSelection();
    }

    /**
     * The title counts checked rows from the ListView, while the delete handler reads the
     * adapter's own selection set, so both must change on every check.
     */
    @Override
    public void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked) {
        // Capture total checked items
        final int checkedCount = favoriteStoresList
                .getCheckedItemCount();
        // Set the CAB title according to total checked items
        actionMode.setTitle(checkedCount + getString(R.string.action_selected));
        // Calls toggleSelection method from FavoriteStoresListAdapter
        favoriteStoresListAdapter.toggleSelection(position);
    }

    /**
     * The store leaves the database first, and its row is dropped from the adapter only when that
     * succeeds, so a failed delete leaves the row visible.
     */
    private void removeData(final int pos) {
        final StoreLocatorModel model = (StoreLocatorModel) favoriteStoresListAdapter
                .getItem(pos);
        if (dbManager.removeFavoriteStoreLocator(model)) {
            // Remove selected items following the ids
            favoriteStoresListAdapter.remove(pos);
        }
    }
}
