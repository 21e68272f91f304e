package com.alvodor.colorsmart;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.fragment.RoomSelectionDialogFragment;
import com.alvodor.colorsmart.model.ShareDataModel;
import com.alvodor.colorsmart.tagmanager.Utils;

/**
 * One color: its swatch, number, name and one coat mark. The color can be added to or removed from
 * the favorites, its coordinating palettes opened, and previewed in a room (as the recent color,
 * recorded while it shows). Started with EXTRA_COLOR_ID (the color's
 * PK), EXTRA_COLOR_CODE, EXTRA_COLOR_NAME and, when known, EXTRA_PALETTE_ISONECOATCOLORFLAG.
 */
public class ColorDetailActivity extends ChildNavigationDrawerBaseActivity implements View.OnClickListener,
		RoomSelectionDialogFragment.onSubTypeSelectedListener {

	private DatabaseManager dbManager;
	public int colorId;
	public String colorCode;
	public String colorName;
	public int isOneCoatColorFlag = 0;
	private boolean isFavorite;
	private Button btnFavorite;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.activity_color_detail, null, false);
		replaceView(view);

		colorId = getIntent().getIntExtra(Constants.EXTRA_COLOR_ID, 0);
		colorCode = getIntent().getStringExtra(Constants.EXTRA_COLOR_CODE);
		colorName = getIntent().getStringExtra(Constants.EXTRA_COLOR_NAME);
		dbManager = ((BehrColorSmartApplication) getApplicationContext()).getDbManager();

		ImageView imgColor = (ImageView) findViewById(R.id.activity_color_detail_imgColor);
		imgColor.setBackgroundColor(Color.parseColor("#" + dbManager.getHexColorFromColorID(colorId)));
		((TextView) findViewById(R.id.activity_color_detail_txtColorCode)).setText(colorCode.trim());
		((TextView) findViewById(R.id.activity_color_detail_txtColorName)).setText(Util.getCapitalizedString(colorName).trim());

		btnFavorite = (Button) findViewById(R.id.activity_color_detail_btnFavorite);
		btnFavorite.setOnClickListener(this);
		findViewById(R.id.activity_color_detail_btnCoordinatePalette).setOnClickListener(this);
		findViewById(R.id.activity_color_detail_btnPreviewRoom).setOnClickListener(this);

		if (FlavorUtils.hasOneCoatCoatColumn()) {
			isOneCoatColorFlag = getIntent().getIntExtra(Constants.EXTRA_PALETTE_ISONECOATCOLORFLAG, 0);
			ImageView imgOneCoat = (ImageView) findViewById(R.id.activity_color_detail_imgOneCoat);
			imgOneCoat.setVisibility(isOneCoatColorFlag == 1 ? View.VISIBLE : View.GONE);
			imgOneCoat.setOnClickListener(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Utils.pushOpenScreenEvent(this, "Color Detail");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Utils.pushCloseScreenEvent(this, "Color Detail");
	}

	@Override
	protected void onResume() {
		super.onResume();
		getActionBar().setTitle(R.string.activity_color_detail_title);
		// Read again on every return: the favorites list may have removed the color meanwhile.
		isFavorite = dbManager.checkIsFavoriteColor(colorId);
		showFavorite();
		dbManager.insertRecentColor(colorId);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_share, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/** Share: the swatch as a picture, with the color's name and number. */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.share) {
			ShareDataModel shareDataModel = new ShareDataModel();
			shareDataModel.setBitmap(Util.getBitmapFromView(findViewById(R.id.activity_color_detail_imgColor)));
			shareDataModel.setFbMessage(getString(R.string.share_color_msg,
					Util.getCapitalizedString(colorName).trim(), colorCode.trim()));
			Util.showShareDialog(this, shareDataModel);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_color_detail_btnFavorite:
			toggleFavorite();
			break;
		case R.id.activity_color_detail_btnCoordinatePalette:
			Intent intent = new Intent(this, CoordinatePaletteActivity.class);
			intent.putExtra(Constants.EXTRA_COLOR_ID, colorId);
			intent.putExtra(Constants.EXTRA_COLOR_CODE, colorCode);
			intent.putExtra(Constants.EXTRA_COLOR_NAME, colorName);
			intent.putExtra(Constants.EXTRA_PALETTE_ISONECOATCOLORFLAG, isOneCoatColorFlag);
			startActivity(intent);
			break;
		case R.id.activity_color_detail_btnPreviewRoom:
			RoomSelectionDialogFragment.create(true, 0, this).show(getFragmentManager(), "RoomTypeDialog");
			break;
		case R.id.activity_color_detail_imgOneCoat:
			if (dialog == null || !dialog.isShowing())
				dialog = new Util().showOneCoatMarqueeColorAlertMessage(this);
			break;
		}
	}

	/** The room chosen in the dialog shows this color, the recent one. */
	@Override
	public void onSubTypeSelected(int parentId, int id) {
		startActivity(new Intent(this, PaintRoomActivity.class).putExtra(Constants.EXTRA_ROOM_ID, id));
	}

	/** Removes a favorite color or adds one; the mark changes only when the database did. */
	private void toggleFavorite() {
		String name = Util.getCapitalizedString(colorName).trim();
		String message;
		if (isFavorite) {
			boolean removed = dbManager.removeFavoriteColor(colorId);
			message = removed ? getString(R.string.removed_from_favorite, name) : getString(R.string.database_error);
			isFavorite = !removed;
		} else {
			boolean added = dbManager.insertFavoriteColor(colorId);
			message = added ? getString(R.string.added_to_favorite, name) : getString(R.string.database_error);
			isFavorite = added;
		}
		showFavorite();
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	private void showFavorite() {
		btnFavorite.setText(isFavorite ? R.string.menu_remove_favorite : R.string.menu_add_favorite);
		btnFavorite.setCompoundDrawablesWithIntrinsicBounds(
				isFavorite ? R.drawable.ic_action_remove_favorite : R.drawable.ic_action_add_favorite, 0, 0, 0);
	}
}
