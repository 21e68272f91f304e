/*
 * Hosts the main screen with a navigation drawer and, when created, opens the drawer entry saved
 * through Util.selectedFragmentPos. onCreate first sets up the drawer, its list of titles and
 * icons, and the toggle that swaps the action bar title on open and close. It then clicks the
 * saved entry in code, so the base class's item listener opens it as if the user had tapped it.
 */
package com.alvodor.colorsmart;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import com.alvodor.colorsmart.application.NavigationDrawerBaseActivity;
import com.alvodor.colorsmart.common.Util;

public class HomeActivity extends NavigationDrawerBaseActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		
		// The icons array needs at least as many entries as screenTitles, because getCount uses
		// the title count and getView indexes both arrays by the same position.
		mDrawerList.setAdapter(new MenuListAdapter(screenTitles, icons));
		
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close) {
			
			/** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(final View view) {
                getActionBar().setTitle(mTitle);
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(final View drawerView) {
                getActionBar().setTitle(mDrawerTitle);
                hideSoftKeyboard(drawerView);
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }
			
		};
		
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		
		Log.e("","selPos"+selPos);
		
		final Util util = new Util();
		// Clicks the entry at the saved position through the same listener a user tap reaches.
		// HomeLandingActivity saves that position before starting this activity.
		mDrawerList.performItemClick(
		        mDrawerList.getChildAt(util.selectedFragmentPos(this)),
		        util.selectedFragmentPos(this),
		        mDrawerList.getItemIdAtPosition(util.selectedFragmentPos(this)));

	}
	
	@Override
	public void onResume(){
		super.onResume();
	}

	class MenuListAdapter extends BaseAdapter {
		
		private String[] imgIcon;
		private String[] title;
		private LayoutInflater inflater;
		
		public MenuListAdapter(String[] title, String[] imgIcon) {
			this.imgIcon = imgIcon;
			this.title = title;
			inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return title.length;
		}

		/**
		 * Rows carry no item object and report id 0, so the id passed to performItemClick in
		 * onCreate is always 0.
		 */
		@Override
		public Object getItem(final int position) {
			return null;
		}

		@Override
		public long getItemId(final int position) {
			return 0;
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			
			// A fresh row is inflated on every call. Icon entries are drawable resource names,
			// resolved at runtime with getIdentifier.
			View vi = inflater.inflate(R.layout.navigation_drawer_list_item, null);
			
			TextView txtTitle = (TextView) vi.findViewById(R.id.navigation_drawer_list_txt);
			ImageView img = (ImageView) vi.findViewById(R.id.navigation_drawer_list_icon);
			img.setImageResource(getResources().getIdentifier(imgIcon[position], "drawable", getPackageName()));
			txtTitle.setText(title[position]);
			return vi;

		}
	}

}
