/*
 * Shows a favourites menu of five rows. Each row opens its own list screen: colours, paint
 * calculations, palettes, projects or stores. The only state is the row views, found in
 * onCreateView and wired to onClick. onClick picks the target activity by the tapped view's id and
 * starts it from the host activity, with no extras and no result expected.
 */
package com.alvodor.colorsmart.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alvodor.colorsmart.FavoriteColorsActivity;
import com.alvodor.colorsmart.FavoritePaintCalculationsListActivity;
import com.alvodor.colorsmart.FavoritePaletteListActivity;
import com.alvodor.colorsmart.FavoriteProjectListActivity;
import com.alvodor.colorsmart.FavoriteStoresListActivity;
import com.alvodor.colorsmart.R;

public class FavoritesFragment extends Fragment implements View.OnClickListener {

	/**
	 * The fragment takes no arguments, so this is equivalent to the constructor.
	 */
	public static FavoritesFragment create() {
		FavoritesFragment fragment = new FavoritesFragment();
		return fragment;
	}

	private RelativeLayout lFavProjects, lFavColor, lFavPaintCalculation, lFavStores,lFavPalettes;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The five ids below must exist in fragment_favorites, or findViewById returns null and
		// setOnClickListener throws.
		View rootView = inflater.inflate(R.layout.fragment_favorites, container, false);

	    lFavColor = (RelativeLayout) rootView.findViewById(R.id.fragment_favorite_lLayoutColors);
	    lFavPaintCalculation = (RelativeLayout) rootView.findViewById(R.id.fragment_favorite_lLayoutPaintCalculations);
		lFavPalettes = (RelativeLayout) rootView.findViewById(R.id.fragment_favorite_lLayoutPalettes);
		lFavProjects = (RelativeLayout) rootView.findViewById(R.id.fragment_favorite_lLayoutProjects);
	    lFavStores = (RelativeLayout) rootView.findViewById(R.id.fragment_favorite_lLayoutStores);

		lFavColor.setOnClickListener(this);
		lFavPaintCalculation.setOnClickListener(this);
		lFavPalettes.setOnClickListener(this);
		lFavProjects.setOnClickListener(this);
		lFavStores.setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onClick(View v) {

		// Each case builds its intent inside a block so every branch can reuse the name intent. A
		// click from a view with any other id falls through without effect.
		switch (v.getId()) {

			case R.id.fragment_favorite_lLayoutColors: {
				Intent intent = new Intent(getActivity(), FavoriteColorsActivity.class);
				getActivity().startActivity(intent);
			}
			break;

			case R.id.fragment_favorite_lLayoutPaintCalculations: {
				Intent intent = new Intent(getActivity(), FavoritePaintCalculationsListActivity.class);
				getActivity().startActivity(intent);
			}
			break;

			case R.id.fragment_favorite_lLayoutPalettes: {
				Intent intent = new Intent(getActivity(), FavoritePaletteListActivity.class);
				getActivity().startActivity(intent);
			}
			break;

			case R.id.fragment_favorite_lLayoutProjects: {
				Intent intent = new Intent(getActivity(), FavoriteProjectListActivity.class);
				getActivity().startActivity(intent);
			}
			break;

			case R.id.fragment_favorite_lLayoutStores: {
				Intent intent = new Intent(getActivity(), FavoriteStoresListActivity.class);
				getActivity().startActivity(intent);
			}
			break;

		}

	}
}
