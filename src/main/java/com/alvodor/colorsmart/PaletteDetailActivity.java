package com.alvodor.colorsmart;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.alvodor.colorsmart.adapter.PaletteDetailAdpater;
import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.PaletteView;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.fragment.RoomSelectionDialogFragment;
import com.alvodor.colorsmart.model.Palette;
import com.alvodor.colorsmart.model.ShareDataModel;
import com.alvodor.colorsmart.tagmanager.Utils;

/**
 * The two palettes of one type for a color, paged, starting on EXTRA_SELECTED_PALETTE_INDEX. The
 * shown palette can be added to or removed from the favorites; a tap on one of its colors shows
 * that color's name and number. The shown palette is the recent one (recorded as it shows) that a
 * room previews.
 */
public class PaletteDetailActivity extends ChildNavigationDrawerBaseActivity implements View.OnClickListener,
		PaletteView.onClickSubViewListener, ViewPager.OnPageChangeListener,
		RoomSelectionDialogFragment.onSubTypeSelectedListener {

	private DatabaseManager dbManager;
	public int colorId;
	public String colorCode;
	public String colorName;
	public String paletteName;
	public int isOneCoatColorFlag = 0;
	public Palette[] arrayPalette;
	/** PK of the palette color last tapped (the top left one when a palette is shown). */
	public int selectedColorId;
	private ViewPager pager;
	private TextView txtPaletteName, txtSelectedColor;
	private Button btnFavorite;
	private boolean isFavorite;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.activity_palette_detail, null, false);
		replaceView(view);

		colorId = getIntent().getIntExtra(Constants.EXTRA_COLOR_ID, 0);
		colorCode = getIntent().getStringExtra(Constants.EXTRA_COLOR_CODE);
		colorName = getIntent().getStringExtra(Constants.EXTRA_COLOR_NAME);
		paletteName = getIntent().getStringExtra(Constants.EXTRA_PALETTE_NAME);
		arrayPalette = new Palette[] { getIntent().getParcelableExtra(Constants.EXTRA_PALETTE_FIRST_DATA),
				getIntent().getParcelableExtra(Constants.EXTRA_PALETTE_SECOND_DATA) };
		dbManager = ((BehrColorSmartApplication) getApplicationContext()).getDbManager();

		((TextView) findViewById(R.id.activity_palette_detail_txtColorCode)).setText(colorCode.trim());
		((TextView) findViewById(R.id.activity_palette_detail_txtColorName)).setText(Util.getCapitalizedString(colorName).trim());
		txtPaletteName = (TextView) findViewById(R.id.activity_palette_detail_txtPaletteName);
		txtSelectedColor = (TextView) findViewById(R.id.activity_palette_detail_txtSelectedColor);
		btnFavorite = (Button) findViewById(R.id.activity_palette_detail_btnFavorite);
		btnFavorite.setOnClickListener(this);
		findViewById(R.id.activity_palette_detail_btnPreviewRoom).setOnClickListener(this);

		if (FlavorUtils.hasOneCoatCoatColumn()) {
			isOneCoatColorFlag = getIntent().getIntExtra(Constants.EXTRA_PALETTE_ISONECOATCOLORFLAG, 0);
			ImageView imgOneCoat = (ImageView) findViewById(R.id.activity_palette_detail_imgOneCoat);
			imgOneCoat.setVisibility(isOneCoatColorFlag == 1 ? View.VISIBLE : View.GONE);
			imgOneCoat.setOnClickListener(this);
		}

		pager = (ViewPager) findViewById(R.id.activity_palette_detail_pager);
		pager.setAdapter(new PaletteDetailAdpater(this, arrayPalette, this));
		pager.setCurrentItem(getIntent().getIntExtra(Constants.EXTRA_SELECTED_PALETTE_INDEX, 0));
		pager.addOnPageChangeListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Utils.pushOpenScreenEvent(this, "Palette Detail");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Utils.pushCloseScreenEvent(this, "Palette Detail");
	}

	@Override
	protected void onResume() {
		super.onResume();
		getActionBar().setTitle(R.string.activity_palette_detail_title);
		showPalette(pager.getCurrentItem());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_share, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/** Share: the shown palette as a picture (its page is tagged with its position), with its name. */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.share) {
			View page = pager.findViewWithTag(pager.getCurrentItem());
			ShareDataModel shareDataModel = new ShareDataModel();
			shareDataModel.setBitmap(Util.getBitmapFromView(page.findViewById(R.id.row_palette_detail_paletteView)));
			shareDataModel.setFbMessage(getString(R.string.share_palette_msg, txtPaletteName.getText(),
					Util.getCapitalizedString(colorName).trim(), colorCode.trim()));
			Util.showShareDialog(this, shareDataModel);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Shows which palette is on screen, whether it is a favorite, and its selected top left color. */
	private void showPalette(int position) {
		txtPaletteName.setText(paletteName + " " + (position + 1));
		isFavorite = dbManager.checkIsFavoritePalette(arrayPalette[position].get_id());
		showFavorite();
		showSelectedColor(arrayPalette[position].getColorTopLeft());
		dbManager.insertRecentPalette(arrayPalette[position].get_id());
	}

	private void showSelectedColor(int id) {
		selectedColorId = id;
		txtSelectedColor.setText(dbManager.getColorNameFromColorID(id) + " " + dbManager.getColorIdByPK(id));
	}

	private void showFavorite() {
		btnFavorite.setText(isFavorite ? R.string.menu_remove_favorite : R.string.menu_add_favorite);
		btnFavorite.setCompoundDrawablesWithIntrinsicBounds(
				isFavorite ? R.drawable.ic_action_remove_favorite : R.drawable.ic_action_add_favorite, 0, 0, 0);
	}

	/** Removes the shown palette from the favorites or adds it; the mark changes only when the database did. */
	private void toggleFavorite() {
		int paletteId = arrayPalette[pager.getCurrentItem()].get_id();
		String name = txtPaletteName.getText().toString();
		String message;
		if (isFavorite) {
			boolean removed = dbManager.removeFavoritePalette(paletteId);
			message = removed ? getString(R.string.removed_from_favorite, name) : getString(R.string.database_error);
			isFavorite = !removed;
		} else {
			boolean added = dbManager.insertFavoritePalette(paletteId);
			message = added ? getString(R.string.added_to_favorite, name) : getString(R.string.database_error);
			isFavorite = added;
		}
		showFavorite();
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_palette_detail_btnFavorite:
			toggleFavorite();
			break;
		case R.id.activity_palette_detail_btnPreviewRoom:
			RoomSelectionDialogFragment.create(true, 0, this).show(getFragmentManager(), "RoomTypeDialog");
			break;
		case R.id.activity_palette_detail_imgOneCoat:
			if (dialog == null || !dialog.isShowing())
				dialog = new Util().showOneCoatMarqueeColorAlertMessage(this);
			break;
		}
	}

	/** The room chosen in the dialog shows the shown palette, the recent one. */
	@Override
	public void onSubTypeSelected(int parentId, int id) {
		startActivity(new Intent(this, PaintRoomActivity.class).putExtra(Constants.EXTRA_ROOM_ID, id));
	}

	/** index is the PaletteView slot tapped on the shown page. */
	@Override
	public void onClickSubView(int index) {
		Palette palette = arrayPalette[pager.getCurrentItem()];
		switch (index) {
		case PaletteView.TOP_LEFT:
			showSelectedColor(palette.getColorTopLeft());
			break;
		case PaletteView.TOP_RIGHT:
			showSelectedColor(palette.getColorTopRight());
			break;
		case PaletteView.BOTTOM_LEFT:
			showSelectedColor(palette.getColorBottom());
			break;
		case PaletteView.BOTTOM_RIGHT:
			showSelectedColor(palette.getColorBottomRight());
			break;
		}
	}

	@Override
	public void onPageSelected(int position) {
		showPalette(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
