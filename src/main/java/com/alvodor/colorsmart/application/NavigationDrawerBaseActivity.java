/*
 * Base screen for activities with a navigation drawer. onCreate loads the drawer titles and icon
 * names and turns on the action bar's home button. The subclass must assign the drawer fields
 * before onPostCreate, because onPostCreate, onConfigurationChanged and onOptionsItemSelected all
 * forward to mDrawerToggle. DrawerItemClickListener sends a tapped row to selectItem, which swaps
 * the content frame's fragment and then records the position, checks the row, sets the title and
 * closes the drawer.
 */
package com.alvodor.colorsmart.application;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import com.alvodor.colorsmart.PaintRoomActivity;
import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.fragment.ColorMatchFragment;
import com.alvodor.colorsmart.fragment.ExploreColorsFragment;
import com.alvodor.colorsmart.fragment.FavoritesFragment;
import com.alvodor.colorsmart.fragment.PaintCalculatorFragment;
import com.alvodor.colorsmart.fragment.PrivacyPolicyFragment;
import com.alvodor.colorsmart.fragment.RoomSelectionDialogFragment;
import com.alvodor.colorsmart.fragment.StoreLocatorFragment;

/**
 * Screen with the navigation drawer. The subclass sets the layout and fills mDrawerLayout,
 * mDrawerList and mDrawerToggle; a tap on a drawer item shows that item's screen in the content
 * frame.
 */
public class NavigationDrawerBaseActivity extends BaseActivity {

	protected DrawerLayout mDrawerLayout;
	protected ListView mDrawerList;
	protected ActionBarDrawerToggle mDrawerToggle;
	protected CharSequence mTitle;
	protected CharSequence mDrawerTitle;
	protected String[] screenTitles;
	/** Names of the drawer icons' drawables, in the order of screenTitles. */
	protected String[] icons;
	protected int selPos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both titles start as the activity's label; setTitle later changes only mTitle, so
		// mDrawerTitle keeps the label.
		mTitle = mDrawerTitle = getTitle();
		screenTitles = getResources().getStringArray(R.array.drawer_list);
		icons = getResources().getStringArray(R.array.drawer_icons);
		// The home button is what mDrawerToggle reacts to in onOptionsItemSelected to open and
		// close the drawer.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs once the saved state is restored, so the toggle's indicator matches whether the
		// drawer is open or shut.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes taps on the home button; any other item falls through to the
		// superclass.
		return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getActionBar().setTitle(mTitle);
	}

	public void hideSoftKeyboard(View view) {
		// The view must be attached to a window, since its window token tells the input manager
		// which keyboard to hide.
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** Shows the screen of the drawer item at position in the content frame. */
	protected void selectItem(int position) {
		Fragment fragment = null;
		switch (position) {
			case Constants.NAVIGATION_DRAWER_EXPLORE_COLOR_ITEM_INDEX:
				fragment = ExploreColorsFragment.create();
				break;
			case Constants.NAVIGATION_DRAWER_COLOR_MATCH_ITEM_INDEX:
				fragment = ColorMatchFragment.create();
				break;
			case Constants.NAVIGATION_DRAWER_PREVIEW_COLOR_ITEM_INDEX:
				// No screen in the frame: a room is chosen, which then shows the recent color or palette
				RoomSelectionDialogFragment.create(true, 0, new RoomSelectionDialogFragment.onSubTypeSelectedListener() {
					@Override
					public void onSubTypeSelected(int parentId, int id) {
						// Only the id of the room chosen in the dialog goes to PaintRoomActivity.
						startActivity(new Intent(NavigationDrawerBaseActivity.this, PaintRoomActivity.class)
								.putExtra(Constants.EXTRA_ROOM_ID, id));
					}
				}).show(getFragmentManager(), "RoomTypeDialog");
				break;
			case Constants.NAVIGATION_DRAWER_PAINT_CALCULATOR_ITEM_INDEX:
				fragment = PaintCalculatorFragment.create();
				break;
			case Constants.NAVIGATION_DRAWER_STORE_LOCATOR_ITEM_INDEX:
				fragment = StoreLocatorFragment.create();
				break;
			case Constants.NAVIGATION_DRAWER_FAVORITES_ITEM_INDEX:
				fragment = FavoritesFragment.create();
				break;
			case Constants.NAVIGATION_DRAWER_PRIVACY_POLICY_ITEM_INDEX:
				fragment = PrivacyPolicyFragment.create();
				// The privacy policy screen reads the page to show from the argument "URL".
				Bundle arguments = new Bundle();
				arguments.putString("URL", getString(R.string.privacy_policy_url));
				fragment.setArguments(arguments);
				break;
		}
		// Null for the preview item and for any position no case matches, which leaves the current
		// screen in the frame.
		if (fragment != null) {
			getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		}
		// Runs even when the frame kept its screen, so the preview item becomes the checked row
		// and the title while the room dialog is up.
		selPos = position;
		mDrawerList.setItemChecked(position, true);
		setTitle(screenTitles[position]);
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	public class DrawerItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The row index is used directly as a drawer position of Constants.
			selectItem(position);
		}
	}
}
