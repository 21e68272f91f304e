/*
 * Binds a list of matched colors to rows that show a swatch, a name, a code and a favorite toggle,
 * and reuses row views through a holder stored in each row's tag. Tapping a row first checks that
 * the database has palette data for the color. If it does, the row either opens the color detail
 * screen or, when the hosting screen is in add-color mode, returns the color id to its caller and
 * finishes. Tapping the favorite icon inserts or removes the color in the database, then updates
 * the icon, the model flag and a toast according to the result.
 */
package com.alvodor.colorsmart.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvodor.colorsmart.ColorDetailActivity;
import com.alvodor.colorsmart.FlavorUtils;
import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.ScanColorSwatchActivity;
import com.alvodor.colorsmart.SelectPhotoActivity;
import com.alvodor.colorsmart.TakeNewPhotoActivity;
import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.model.BehrColor;

import java.util.ArrayList;

public class ClosestColorAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<BehrColor> listMatchedColor;
	private Context context;
	private DatabaseManager dbManager;
	/**
	 * Row count reported to the list. It is fixed at 3 when isNew is true, otherwise it is the
	 * list length read once at construction, so later changes to the list's length do not change
	 * getCount.
	 */
	private int size;

	public ClosestColorAdapter(Context context, ArrayList<BehrColor> listMatchedColor,boolean isNew) {
		this.context = context;
		this.listMatchedColor = listMatchedColor;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The database manager is taken from the application object, so the application context
		// must be that application class or this cast fails.
		dbManager = ((BehrColorSmartApplication) context.getApplicationContext()).getDbManager();
		if(isNew)
			size=3;
		else
			size=this.listMatchedColor.size();
	}

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the color model, so callers that need the model
		// must index the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when there is nothing to recycle. Its child views are looked up
		// once and cached in a holder stored as the row's tag, which the else branch reads back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.closest_color_list_item,
					null);
			holder.frmColor = (FrameLayout) convertView
					.findViewById(R.id.closest_color_list_item_frmColor);
			holder.imgAddToFavorite = (ImageView) convertView
					.findViewById(R.id.closest_color_list_item_imgAddFavorite);
			holder.txtColorCode = (TextView) convertView
					.findViewById(R.id.closest_color_list_item_txtColor);
			holder.txtColorName = (TextView) convertView
					.findViewById(R.id.closest_color_list_item_txtName);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// parseColor throws on a malformed hex string. The exception is only printed, so the
		// swatch keeps whatever background the recycled row already had.
		try {
			holder.frmColor.setBackgroundColor(Color.parseColor("#"
					+ listMatchedColor.get(position).getColorHexValue()));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		holder.txtColorName.setText(listMatchedColor.get(position)
				.getColorName());
		holder.txtColorCode.setText(listMatchedColor.get(position).getColorId());
		// Large and small layouts use different icon sets. In both, a favorite color shows the
		// remove icon and a non-favorite shows the add icon.
		if (Util.isLargeView(context)) {
			if (listMatchedColor.get(position).isFavorite())
				holder.imgAddToFavorite
						.setImageResource(R.drawable.list_item_remove_favorite);
			else
				holder.imgAddToFavorite
						.setImageResource(R.drawable.list_item_add_favorite);
		} else {
			if (listMatchedColor.get(position).isFavorite())
				holder.imgAddToFavorite
						.setImageResource(R.drawable.ic_action_remove_favorite);
			else
				holder.imgAddToFavorite
						.setImageResource(R.drawable.ic_action_add_favorite);
		}
		// Listeners are set again on every bind so they capture the current position, even when a
		// recycled row was last bound to another color.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only colors that have palette data for these arguments can be opened. Otherwise
				// an alert with the no-palette message is shown and nothing else happens.
				if(dbManager.getPaletteData((listMatchedColor.get(position).get_id()), 0, 1) != null){
				// Each host check compares simple class names before casting, and the
				// short-circuit OR runs the cast only when the name matches. A host of that type
				// with isFromAddColor set skips to the branch that returns a result.
				if (!context.getClass().getSimpleName().equalsIgnoreCase(SelectPhotoActivity.class.getSimpleName())
						|| !((SelectPhotoActivity) context).isFromAddColor) {
					if (!context.getClass().getSimpleName().equalsIgnoreCase(TakeNewPhotoActivity.class.getSimpleName())
							|| !((TakeNewPhotoActivity) context).isFromAddColor) {

					if (!context.getClass().getSimpleName().equalsIgnoreCase(ScanColorSwatchActivity.class.getSimpleName())
							|| !((ScanColorSwatchActivity) context).isFromAddColor) {

					// Reached only when no host is in add-color mode. Opens the detail screen with
					// the id, name and code, and adds the one-coat flag only when the flavor's
					// data has that column.
					Intent intent = new Intent(context,
							ColorDetailActivity.class);
					intent.putExtra(Constants.EXTRA_COLOR_ID, listMatchedColor
							.get(position).get_id());
					intent.putExtra(Constants.EXTRA_COLOR_NAME, listMatchedColor
							.get(position).getColorName());
					intent.putExtra(Constants.EXTRA_COLOR_CODE, String
							.valueOf(listMatchedColor.get(position)
									.getColorId()));
					if (FlavorUtils.hasOneCoatCoatColumn()) {
						intent.putExtra(
								Constants.EXTRA_PALETTE_ISONECOATCOLORFLAG,
								listMatchedColor.get(position).getIsOneCoatColor());
					}
					context.startActivity(intent);
					}else{
						// Scan-swatch host in add-color mode: hands the color id back as the OK
						// result and closes the host.
						Intent intent = new Intent();
						intent.putExtra(Constants.EXTRA_COLOR_ID, listMatchedColor
								.get(position).get_id());
						((Activity)context).setResult(Activity.RESULT_OK, intent);
						((Activity)context).finish();
					}
					}else{ 
						// Take-photo host in add-color mode: the same result handoff.
						Intent intent = new Intent();
						intent.putExtra(Constants.EXTRA_COLOR_ID, listMatchedColor
								.get(position).get_id());
						((Activity)context).setResult(Activity.RESULT_OK, intent);
						((Activity)context).finish();	
					}
				} else {// from the add color
					
					// Select-photo host in add-color mode: the same result handoff.
					Intent intent = new Intent();
					intent.putExtra(Constants.EXTRA_COLOR_ID, listMatchedColor
							.get(position).get_id());
					((Activity)context).setResult(Activity.RESULT_OK, intent);
					((Activity)context).finish();
				}
				}else{
					Util.showAlertMessage(context,context.getString(R.string.fragment_explore_colors_no_palette),context.getString(R.string.already_exist_project_title),false,null);
				}
			}
		});
		// Final copy of the holder for the anonymous listener. It refers to the holder of this row
		// view, which stays tied to the view when the view is recycled.
		final ViewHolder holder2 = holder;
		holder.imgAddToFavorite
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						boolean result;
						String strMessage = "";
						// The toggle direction comes from the in-memory flag, not from a fresh
						// database read.
						if (listMatchedColor.get(position).isFavorite()) {
							result = dbManager
									.removeFavoriteColor(listMatchedColor.get(
											position).get_id());

							// On success the icon flips to add and the flag is cleared. On failure
							// the icon and flag stay as favorite and the message reports a
							// database error.
							if (Util.isLargeView(context)) {
								if (result) {
									holder2.imgAddToFavorite
											.setImageResource(R.drawable.list_item_add_favorite);
									strMessage = context.getString(
											R.string.removed_from_favorite,
											listMatchedColor.get(position)
													.getColorName());
									listMatchedColor.get(position).setFavorite(
											false);
								} else {
									holder2.imgAddToFavorite
											.setImageResource(R.drawable.list_item_remove_favorite);
									strMessage = context
											.getString(R.string.database_error);
									listMatchedColor.get(position).setFavorite(
											true);
								}
							} else {
								if (result) {
									holder2.imgAddToFavorite
											.setImageResource(R.drawable.ic_action_add_favorite);
									strMessage = context.getString(
											R.string.removed_from_favorite,
											listMatchedColor.get(position)
													.getColorName());
									listMatchedColor.get(position).setFavorite(
											false);
								} else {
									holder2.imgAddToFavorite
											.setImageResource(R.drawable.ic_action_remove_favorite);
									strMessage = context
											.getString(R.string.database_error);
									listMatchedColor.get(position).setFavorite(
											true);
								}
							}
						} else {
							result = dbManager
									.insertFavoriteColor(listMatchedColor.get(
											position).get_id());

							// Mirror of the removal path. On success the icon becomes remove and
							// the flag is set; on failure both stay non-favorite.
							if (Util.isLargeView(context)) {
								if (result) {
									holder2.imgAddToFavorite
											.setImageResource(R.drawable.list_item_remove_favorite);
									strMessage = context.getString(
											R.string.added_to_favorite,
											listMatchedColor.get(position)
													.getColorName());
									listMatchedColor.get(position).setFavorite(
											true);
								} else {
									holder2.imgAddToFavorite
											.setImageResource(R.drawable.list_item_add_favorite);
									strMessage = context
											.getString(R.string.database_error);
									listMatchedColor.get(position).setFavorite(
											false);
								}
							} else {
								if (result) {
									holder2.imgAddToFavorite
											.setImageResource(R.drawable.ic_action_remove_favorite);
									strMessage = context.getString(
											R.string.added_to_favorite,
											listMatchedColor.get(position)
													.getColorName());
									listMatchedColor.get(position).setFavorite(
											true);
								} else {
									holder2.imgAddToFavorite
											.setImageResource(R.drawable.ic_action_add_favorite);
									strMessage = context
											.getString(R.string.database_error);
									listMatchedColor.get(position).setFavorite(
											false);
								}
							}
						}

						// Refreshes the visible rows so any row showing this color picks up the
						// changed flag, then shows the message built by whichever branch ran.
						notifyDataSetChanged();
						Toast.makeText(context, strMessage, Toast.LENGTH_LONG)
								.show();
					}
				});
		return convertView;
	}

	/**
	 * Cached child views of one row, kept in that row's tag.
	 */
	static class ViewHolder {
		private FrameLayout frmColor;
		private ImageView imgAddToFavorite;
		private TextView txtColorCode, txtColorName;
	}

}
