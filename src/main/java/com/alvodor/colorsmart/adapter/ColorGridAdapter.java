/*
 * Shows each color in a list as a square swatch cell in a grid, sizing every cell from the screen
 * width and the device type on each bind. Placeholder entries take up space but are invisible and
 * cannot be clicked. When the flavor's data has a one-coat column, each swatch is wrapped in a
 * frame that can carry a corner badge. Tapping a swatch that has palette data either returns its
 * id to an explore-colors host or opens the color detail screen.
 */
package com.alvodor.colorsmart.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alvodor.colorsmart.ColorDetailActivity;
import com.alvodor.colorsmart.ExploreColorsActivity;
import com.alvodor.colorsmart.FlavorUtils;
import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.DisplayType;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.model.BehrColor;

import java.io.IOException;
import java.util.ArrayList;

public class ColorGridAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<BehrColor> listBehrColor;
	private int IMG_SIZE;
	private DatabaseManager dbManager;
	private boolean hasOneCoatColor=false;//whether the database has the one coat flag column
	public ColorGridAdapter(ArrayList<BehrColor> listBehrColor, Context context) {
		this.listBehrColor = listBehrColor;
		this.mContext = context;
		dbManager=((BehrColorSmartApplication)mContext.getApplicationContext()).getDbManager();
		try {
			// Called before any query. An IOException is only printed, so construction continues.
			dbManager.createDataBase();
			} catch (IOException e) {
				e.printStackTrace();
			}	
		hasOneCoatColor=FlavorUtils.hasOneCoatCoatColumn();
	}

	@Override
	public int getCount() {
		return listBehrColor.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new image view is built on every call; convertView is never reused.
		ImageView imgView = new ImageView(mContext);
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		// Cell side = (screen width - margin_2 - rectangle item size - 16 x padding_1) / N, where
		// N is 8 on phones, 11 on portrait tablets and 15 otherwise, and each dimension is
		// truncated to int. Example: on a phone with width 1080, margin 20, item 100 and padding
		// 4, the result is (1080 - 20 - 100 - 64) / 8 = 112 pixels.
		if (Util.getDisplayType(mContext) == DisplayType.DISPLAY_TYPE_PHONE.getDisplayType()) {
			IMG_SIZE = (metrics.widthPixels
					- (int) (mContext.getResources()
							.getDimension(R.dimen.margin_2)) 
							- (int) (mContext
							.getResources()
							.getDimension(
									R.dimen.rectangle_color_grid_item_size)) - (int) (mContext
					.getResources().getDimension(R.dimen.padding_1)) * 16) / 8;

		} else if (Util.getDisplayType(mContext) == DisplayType.DISPLAY_TYPE_TABLET_PORTRAIT.getDisplayType()) {
			IMG_SIZE = (metrics.widthPixels
					- (int) (mContext.getResources()
							.getDimension(R.dimen.margin_2)) 
							- (int) (mContext
							.getResources()
							.getDimension(
									R.dimen.rectangle_color_grid_item_size)) - (int) (mContext
					.getResources().getDimension(R.dimen.padding_1)) * 16) / 11;
		} else {
			IMG_SIZE = (metrics.widthPixels
					- (int) (mContext.getResources()
							.getDimension(R.dimen.margin_2))
							- (int) (mContext
							.getResources()
							.getDimension(
									R.dimen.rectangle_color_grid_item_size)) - (int) (mContext
					.getResources().getDimension(R.dimen.padding_1)) * 16) / 15;
		}
		BehrColor b = listBehrColor.get(position);
		imgView.setSelected(false);
		imgView.setLayoutParams(new AbsListView.LayoutParams(IMG_SIZE, IMG_SIZE));
		// Identity comparison with the shared placeholder. The cell keeps its space in the grid
		// but returns before any listener is attached.
		if (b == BehrColor.EMPTY) {
			imgView.setVisibility(View.INVISIBLE);
			return imgView;
		}
		Log.v("behrColor Name: ", b.getColorName());
		// The hex value is prefixed with '#' for parseColor. A malformed value throws here, and
		// nothing in getView catches it.
		imgView.setImageDrawable(getRectDrawable(Color.parseColor("#"
				+ b.getColorHexValue())));
		// wraps the swatch so the one coat badge can be drawn over it
		FrameLayout frameLayout=new FrameLayout(mContext);
		frameLayout.setLayoutParams(new AbsListView.LayoutParams(IMG_SIZE, IMG_SIZE));
		if(hasOneCoatColor)
		{
			frameLayout.addView(imgView);
			// The badge sits in the top-right corner, inset 5 pixels from the top and right, and
			// appears only for colors whose flag equals 1.
			if(b.getIsOneCoatColor()==1)
			{
				ImageView imgOneCoat=new ImageView(mContext);
				imgOneCoat.setImageResource(R.drawable.marquee_one_coat_icon_small);
				FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 5, 5, 0);
				params.gravity=(Gravity.TOP | Gravity.RIGHT);
				imgOneCoat.setLayoutParams(params);
				frameLayout.addView(imgOneCoat);
			}
		}
		// The listener is on the swatch itself, so it works whether or not the frame wraps it.
		imgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dbManager.getPaletteData((listBehrColor.get(position).get_id()), 0, 1) != null){
				// An explore-colors host, matched by simple class name, receives the id as an OK
				// result and closes. Any other host opens the detail screen instead.
				if(mContext.getClass().getSimpleName().equalsIgnoreCase(ExploreColorsActivity.class.getSimpleName())){
					Intent intent = new Intent();
					intent.putExtra(Constants.EXTRA_COLOR_ID,listBehrColor.get(position).get_id());
					 ((Activity)mContext).setResult(Activity.RESULT_OK, intent);
					 ((Activity)mContext).finish();
					
				}else{
					Intent intent = new Intent(mContext,
						ColorDetailActivity.class);
						intent.putExtra(Constants.EXTRA_COLOR_ID, listBehrColor.get(position).get_id());
						intent.putExtra(Constants.EXTRA_COLOR_CODE, listBehrColor.get(position).getColorId());
						intent.putExtra(Constants.EXTRA_COLOR_NAME, listBehrColor.get(position).getColorName());
						if (FlavorUtils.hasOneCoatCoatColumn()) {
							intent.putExtra(
									Constants.EXTRA_PALETTE_ISONECOATCOLORFLAG,
									listBehrColor.get(position).getIsOneCoatColor());
						}
					mContext.startActivity(intent);	
					}
				}else{
					Util.showAlertMessage(mContext,mContext.getString(R.string.fragment_explore_colors_no_palette),mContext.getString(R.string.already_exist_project_title),false,null);	
				}
			}
		});

		// With the one-coat column, the frame holding the swatch as its child is returned as the
		// cell; otherwise the bare swatch is returned.
		if(hasOneCoatColor)
			return frameLayout;
		else
		return imgView;
	}

	/**
	 * Builds the swatch from a shared drawable resource. mutate gives this instance its own state,
	 * so setting the fill color does not recolor other cells made from the same resource. The
	 * stroke is 2 pixels in the panel color.
	 */
	private Drawable getRectDrawable(int colorCode) {
		GradientDrawable drawable = (GradientDrawable) mContext.getResources()
				.getDrawable(R.drawable.square_bg_selected);
		drawable.mutate();
		drawable.setColor(colorCode);
		drawable.setStroke(2, mContext.getResources().getColor(R.color.explore_color_main_panel));
		return drawable;
	}
}
