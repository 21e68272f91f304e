package com.alvodor.colorsmart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SimpleAdapter;

import androidx.legacy.app.ActionBarDrawerToggle;

import com.alvodor.colorsmart.application.NavigationDrawerBaseActivity;
import com.alvodor.colorsmart.common.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Parent of every screen opened from a drawer screen. It has the same drawer and action bar; the
 * screen puts its own view in the content frame with replaceView, and a drawer item goes back to
 * HomeActivity on that item's screen.
 */
public class ChildNavigationDrawerBaseActivity extends NavigationDrawerBaseActivity {

	private static final String TITLE = "title";
	private static final String ICON = "icon";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		mDrawerLayout = findViewById(R.id.drawer_layout);
		mDrawerList = findViewById(R.id.left_drawer);

		ArrayList<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < screenTitles.length; i++) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put(TITLE, screenTitles[i]);
			row.put(ICON, getResources().getIdentifier(icons[i], "drawable", getPackageName()));
			rows.add(row);
		}
		mDrawerList.setAdapter(new SimpleAdapter(this, rows, R.layout.navigation_drawer_list_item,
				new String[] { TITLE, ICON },
				new int[] { R.id.navigation_drawer_list_txt, R.id.navigation_drawer_list_icon }));
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer,
				R.string.drawer_open, R.string.drawer_close);
		mDrawerLayout.addDrawerListener(mDrawerToggle);
	}

	/** Puts the screen's view in the content frame at once, so findViewById finds its views. */
	public void replaceView(View view) {
		FrameLayout content = findViewById(R.id.content_frame);
		content.removeAllViews();
		content.addView(view);
	}

	/** Opens HomeActivity on the chosen item's screen. */
	@Override
	protected void selectItem(int position) {
		new Util().savSelectedFragmentPos(this, position);
		Intent intent = new Intent(this, HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}
}
