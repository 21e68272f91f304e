/*
 * Binds pairs of palettes to rows, drawing both palettes in each row as four-color previews under
 * a title taken from a parallel list. Each palette holds color ids, which are resolved to hex
 * through the database on every bind. Tapping a row opens the palette detail screen with both
 * palettes and the base color data. That data is read from the hosting coordinate-palette
 * activity, so the host must be that activity.
 */
package com.alvodor.colorsmart.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvodor.colorsmart.CoordinatePaletteActivity;
import com.alvodor.colorsmart.PaletteDetailActivity;
import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.PaletteView;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.model.Palette;

import java.io.IOException;
import java.util.ArrayList;

public class CoordinatedPaletteAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Each entry must hold at least two palettes, because indexes 0 and 1 are read.
	 * listPaletteTitle is indexed by the same position.
	 */
	private ArrayList<Palette[]> listPalette;
	private ArrayList<String> listPaletteTitle;
	private DatabaseManager dbManager;
	
	public CoordinatedPaletteAdapter(Context context, ArrayList<Palette[]> listPalette,ArrayList<String> listPaletteTitle) {
		this.listPalette = listPalette;
		this.mContext = context;
		this.listPaletteTitle = listPaletteTitle;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dbManager=((BehrColorSmartApplication)mContext.getApplicationContext()).getDbManager();
			try {
				// Called before any lookup. An IOException is only printed.
				dbManager.createDataBase();
				} catch (IOException e) {
					e.printStackTrace();
				}
	}

	@Override
	public int getCount() {
		return listPalette.size();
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
		ViewHolder holder;
		// Row views are inflated once and cached in a holder kept in the row's tag; recycled rows
		// read the holder back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.row_coordinated_palette,
					null);
			holder.paletteViewLeft = (PaletteView) convertView
					.findViewById(R.id.row_coordinated_palette_paletteViewLeft);
			holder.paletteViewRight = (PaletteView) convertView
					.findViewById(R.id.row_coordinated_palette_paletteViewRight);
			holder.txtPaletteTitle = (TextView) convertView
					.findViewById(R.id.row_coordinated_palette_txtPaletteTitle);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		final Palette[] palette = listPalette.get(position);
		// Corners are passed as top left, top right, bottom right and bottom. Each id is looked up
		// as a hex string, prefixed with '#' and parsed, and a bad value throws uncaught.
		holder.paletteViewLeft.setPalletteColor(
				Color.parseColor("#"+ dbManager.getHexColorFromColorID(palette[0].getColorTopLeft())),
				Color.parseColor("#"+dbManager.getHexColorFromColorID( palette[0].getColorTopRight())),
				Color.parseColor("#"+dbManager.getHexColorFromColorID( palette[0].getColorBottomRight())),
				Color.parseColor("#"+dbManager.getHexColorFromColorID( palette[0].getColorBottom())));
		holder.paletteViewRight.setPalletteColor(
				Color.parseColor("#"+dbManager.getHexColorFromColorID( palette[1].getColorTopLeft())),
				Color.parseColor("#"+dbManager.getHexColorFromColorID( palette[1].getColorTopRight())),
				Color.parseColor("#"+dbManager.getHexColorFromColorID( palette[1].getColorBottomRight())),
				Color.parseColor("#"+dbManager.getHexColorFromColorID( palette[1].getColorBottom())));
		holder.txtPaletteTitle.setText(listPaletteTitle.get(position));
		// Set again on each bind so the listener captures this row's position and palette pair.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Casts the context to the coordinate-palette host to read its color data. Any
				// other host would throw a ClassCastException on click.
				int oneCoatFlag=((CoordinatePaletteActivity)mContext).isOneCoatColorFlag;
				Intent coordinatePaletteIntent = new Intent(mContext,
						PaletteDetailActivity.class);
				coordinatePaletteIntent.putExtra(Constants.EXTRA_COLOR_CODE,
						((CoordinatePaletteActivity) mContext).colorCode);
				coordinatePaletteIntent.putExtra(Constants.EXTRA_COLOR_ID,
						((CoordinatePaletteActivity) mContext).colorId);
				coordinatePaletteIntent.putExtra(Constants.EXTRA_COLOR_NAME,
						((CoordinatePaletteActivity) mContext).colorName);
				coordinatePaletteIntent.putExtra(Constants.EXTRA_PALETTE_NAME,
						listPaletteTitle.get(position));
				coordinatePaletteIntent.putExtra(Constants.EXTRA_PALETTE_ISONECOATCOLORFLAG, oneCoatFlag);
				// Both palettes travel as extras, and the index extra of 0 marks the first one as
				// selected.
				coordinatePaletteIntent.putExtra(Constants.EXTRA_PALETTE_FIRST_DATA, palette[0]);
				coordinatePaletteIntent.putExtra(Constants.EXTRA_PALETTE_SECOND_DATA, palette[1]);
				coordinatePaletteIntent
						.putExtra(
								Constants.EXTRA_SELECTED_PALETTE_INDEX,
								0);
				mContext.startActivity(coordinatePaletteIntent);
			}
		});
		return convertView;
	}

	/**
	 * Cached child views of one row.
	 */
	static class ViewHolder {
		private PaletteView paletteViewLeft, paletteViewRight;
		private TextView txtPaletteTitle;
	}
}
