/*
 * Shows paint colors by category and shade in a grid, and lets the user search them by text.
 * onCreateView inflates and binds the views and gets the database manager, and onActivityCreated
 * then adds one square swatch per category. Clicking a swatch selects that category, sets up the
 * shade buttons and reloads the grid through a LoadColorGrid task, which reads the shared fields
 * selCategoryIndex and selShadeTag when it runs. Typing in the search box hides the grid and
 * starts a SearchThread per edit. UIHandler applies the results on the handler's thread and keeps
 * only those of the newest search.
 */
package com.alvodor.colorsmart.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvodor.colorsmart.FlavorUtils;
import com.alvodor.colorsmart.ForceLocalBaseActivity;
import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.adapter.ColorGridAdapter;
import com.alvodor.colorsmart.adapter.SearchColorListAdapter;
import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.BaseAsyncTask;
import com.alvodor.colorsmart.common.DisplayType;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.model.BehrColor;
import com.alvodor.colorsmart.model.ColorCategory;
import com.alvodor.colorsmart.preference.FunctionPreference;

import java.util.ArrayList;

/**
 * One onClick serves the five shade buttons and the next and previous arrows by switching on the
 * view id; each category swatch gets its own listener in addCategoryView.
 */
public class ExploreColorsFragment extends Fragment implements
		View.OnClickListener {
	private LinearLayout linCategoryContainer , linWhiteShaded , linNormalShaded ;
	private GridView gridColor;
	private ArrayList<ColorCategory> listColorCategory;
	/**
	 * On large screens listGridColor holds the portrait grid and tempListGridColor the landscape
	 * grid; elsewhere only listGridColor is used. The background load replaces these lists rather
	 * than filling them.
	 */
	private ArrayList<BehrColor> listGridColor, tempListGridColor, searchedColorList ;
	private DatabaseManager dbManager;
	private LoadColorGrid loadColorTask;
	private SearchColorTask searchedColorTask ;
	/**
	 * Holds a category id, not a list position; getCateogryIndexFromID turns it into the position
	 * of the swatch and the list entry.
	 */
	private int selCategoryIndex =ForceLocalBaseActivity.defaultCategory();
	/**
	 * Shade code passed to getGridColorList: "A" pure, "B" muted, "C" shaded, "WW" warm and "WC"
	 * cool, as set in onClick.
	 */
	private String selShadeTag = "A";
    /**
     * A Handler built with no Looper argument binds to the looper of the thread that constructs
     * the fragment, so search results are applied on that thread.
     */
    private UIHandler mHandler = new UIHandler();
    /**
     * Kept so onResume does not open a second one-coat dialog while one is showing.
     */
    private Dialog dialog ;
    
	/**
	 * Message codes for UIHandler: 1 installs search results, 0 shows the progress bar.
	 */
	private static final int UPDATE_SEARCH_LIST							= 1;
	private static final int DISPLAY_PROGRESSBAR						= 0;

	private ListView listSearchedColor ;
	private int mSearchCount = 0 ;
	private EditText edtSearch ;
	private SearchThread searchThread ;
	private RelativeLayout relGridColorView , relSearchView;
	private LinearLayout linProgressBarContainer;
    /**
     * Width and height in pixels of each category swatch. initViews sets it in onCreateView,
     * before onActivityCreated builds the swatches.
     */
    private int IMG_SIZE;
    private ImageView imgShadedColor , imgMutedColor , imgPureColor , imgNext , imgPrevious , imgWhiteWarmColor , imgWhiteCoolColor;
    private TextView txtMutedColor , txtPureColor , txtShadedColor , mTvCoolColor , mTvWarmColor;
    private View v = null , mPnlWarmColor , mPnlCoolColor;
	   
	public static ExploreColorsFragment create() {
		ExploreColorsFragment exploreFragment = new ExploreColorsFragment();
		return exploreFragment;
	}

	 /** set the grid column count for the current display type **/
    private void setGridViewColumns(){
    	// Phones get 8 columns and portrait tablets 11; any other display type gets 15.
    	if(Util.getDisplayType(getActivity()) == DisplayType.DISPLAY_TYPE_PHONE.getDisplayType()){
			gridColor.setNumColumns(8);
		}else if(Util.getDisplayType(getActivity()) == DisplayType.DISPLAY_TYPE_TABLET_PORTRAIT.getDisplayType()){
			gridColor.setNumColumns(11);
		}
		else{
			gridColor.setNumColumns(15);
		}	
    }
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setGridViewColumns();
		if(Util.isLargeView(getActivity())){
			if(Util.getDisplayType(getActivity()) == DisplayType.DISPLAY_TYPE_TABLET_PORTRAIT.getDisplayType()){
				gridColor.setAdapter(new ColorGridAdapter(listGridColor, getActivity()));
			}
			else{
				gridColor.setAdapter(new ColorGridAdapter(tempListGridColor, getActivity()));
			}
		}else{
			gridColor.setAdapter(new ColorGridAdapter(listGridColor, getActivity()));
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		v = inflater.inflate(R.layout.fragment_explore_colors, container, false);
		initViews(v);
		// Empty lists give the adapters built in onConfigurationChanged some data before the first
		// load finishes.
		tempListGridColor = new ArrayList<BehrColor>(); 
		listGridColor = new ArrayList<BehrColor>();

		// Created but not started; the first updateGridColor call finds loadColorTask still
		// PENDING and runs this instance.
		loadColorTask = new LoadColorGrid(getActivity());
		searchedColorTask = new SearchColorTask(getActivity());
		/* get reference of Database Manager Class */
		dbManager = ((BehrColorSmartApplication) getActivity()
				.getApplicationContext()).getDbManager();
		setGridViewColumns();
		/* show disclaimer dialog when required */
		Util util=new Util();
		// The disclaimer appears only when the build flavor enables it and Util reports it is due.
		if(FlavorUtils.disclaimerDialogToShow()){
			if(util.isDisplayDisclaimerDialog(getActivity())){
				util.showDisclaimerAlertMessage(getActivity());
			}
		}
		
		return v; 
	}

	/**
	 * Binds the views and wires the search watcher and click listeners. It starts with every shade
	 * button unselected and the white/neutral panel hidden.
	 */
	private void initViews(View v) {
		linCategoryContainer = (LinearLayout) v
				.findViewById(R.id.fragment_explore_colors_linColorCateogry);
		imgMutedColor = (ImageView) v
				.findViewById(R.id.fragment_explore_colors_imgMutedColor);
		imgShadedColor = (ImageView) v
				.findViewById(R.id.fragment_explore_colors_imgShadedColor);
		imgWhiteCoolColor = (ImageView) v
				.findViewById(R.id.fragment_explore_colors_imgCoolColor);
		imgWhiteWarmColor = (ImageView) v
				.findViewById(R.id.fragment_explore_colors_imgWarmColor);		
		imgPureColor = (ImageView) v
				.findViewById(R.id.fragment_explore_colors_imgPureColor);
		
		txtMutedColor = (TextView) v.findViewById(R.id.fragment_explore_colors_txtMutedColor);
		txtPureColor = (TextView) v.findViewById(R.id.fragment_explore_colors_txtPureColor);
		txtShadedColor = (TextView) v.findViewById(R.id.fragment_explore_colors_txtShadedColor);
		
		imgNext =(ImageView) v.findViewById(R.id.fragment_explore_colors_imgNext);
		imgPrevious = (ImageView) v.findViewById(R.id.fragment_explore_colors_imgPrevious);
		
		gridColor = (GridView) v.findViewById(R.id.fragment_explore_colors_gridviewColor);
		linWhiteShaded = (LinearLayout) v.findViewById(R.id.fragment_explore_colors_linShadeWhite);
		linNormalShaded = (LinearLayout) v.findViewById(R.id.fragment_explore_colors_linShade);

		edtSearch =(EditText) v.findViewById(R.id.fragment_explore_colors_edtSearch);
		relGridColorView =(RelativeLayout) v.findViewById(R.id.fragment_explore_colors_relColorCategory);
		relSearchView = (RelativeLayout )v.findViewById(R.id.fragment_explore_colors_relSearchColor);
		listSearchedColor = (ListView) v.findViewById(R.id.fragment_explore_colors_listSearchColor);
		// The empty-view text appears whenever the search adapter has no rows.
		listSearchedColor.setEmptyView(v.findViewById(R.id.fragment_explore_colors_txtEmptyView));
		linProgressBarContainer = (LinearLayout) v.findViewById(R.id.fragment_explore_colors_linContainerProgressBar);
		mPnlCoolColor = v.findViewById(R.id.fragment_explore_colors_relCoolColor);
		mPnlWarmColor = v.findViewById(R.id.fragment_explore_colors_relWarmColor);		
		mTvWarmColor  = (TextView) v.findViewById(R.id.fragment_explore_colors_txtWarmColor);
		mTvCoolColor  = (TextView) v.findViewById(R.id.fragment_explore_colors_txtCoolColor);
		
		edtSearch.addTextChangedListener(new SearchColorWatcher());
		imgMutedColor.setOnClickListener(this);
		imgShadedColor.setOnClickListener(this);
		imgPureColor.setOnClickListener(this);		
		imgWhiteWarmColor.setOnClickListener(this);
		imgWhiteCoolColor.setOnClickListener(this);
		imgMutedColor.setSelected(false);
		imgShadedColor.setSelected(false);
		imgPureColor.setSelected(false);
		imgWhiteWarmColor.setSelected(false);
		imgWhiteCoolColor.setSelected(false);
		imgNext.setOnClickListener(this);
		imgPrevious.setOnClickListener(this);
		
		linWhiteShaded.setVisibility(View.GONE);	
		
 		// getDimension returns pixels for the current density; the cast truncates the fraction.
 		IMG_SIZE = (int) getResources().getDimension(R.dimen.rectangle_color_grid_item_size);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The category list is read synchronously on the calling thread.
		listColorCategory = dbManager.getCategoryList();

		// Clearing the container keeps child position i matched to listColorCategory entry i,
		// which the next and previous arrows and the swatch listeners depend on.
		linCategoryContainer.removeAllViews();
		
		if (listColorCategory != null && listColorCategory.size() > 0) {

			for (int i = 0; i < listColorCategory.size(); i++) {
				final ColorCategory colorCategory = listColorCategory.get(i);
				Log.d("@color_category: ",colorCategory.getName() + " " + colorCategory.getColorCategoryId());
				addCategoryView(colorCategory);
			}
		}
		
		// The click runs the swatch listener for the saved category, which marks it, sets up the
		// shade panels and starts the first grid load.
		linCategoryContainer.getChildAt(getCateogryIndexFromID(selCategoryIndex)).performClick();

		// The swatch click has just reset selShadeTag to "A" or "WW". This clears every shade
		// button and then marks only the one matching that tag.
		invalidateShadeSelection();
		
		if (selShadeTag.equalsIgnoreCase("A"))
			imgPureColor.setSelected(true);
		else if (selShadeTag.equalsIgnoreCase("B"))
			imgMutedColor.setSelected(true);
		else if (selShadeTag.equalsIgnoreCase("C"))
			imgShadedColor.setSelected(true);
		else if (selShadeTag.equalsIgnoreCase("WW"))
			imgWhiteWarmColor.setSelected(true);
		else if (selShadeTag.equalsIgnoreCase("WC"))
			imgWhiteCoolColor.setSelected(true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Util util=new Util();
		FunctionPreference functionPreference = new FunctionPreference(getActivity());
		// The one-coat dialog is offered only while its preference is unset and the flavor has the
		// one-coat column.
		if(!functionPreference.getShowOneCoatDialog() && FlavorUtils.hasOneCoatCoatColumn()){
			if(dialog==null || !dialog.isShowing()){
				dialog = util.showOneCoatMarqueeColorAlertMessage(getActivity());
			}
		}
	}
	/**
	 * Builds a probe category carrying only the id; indexOf compares with equals, so this finds a
	 * match only if ColorCategory equality depends on the id. It returns -1 when nothing matches.
	 */
	private int getCateogryIndexFromID(int id){
		ColorCategory category = new ColorCategory();
		category.set_id(id);
		return listColorCategory.indexOf(category);
	}

	private void addCategoryView(final ColorCategory colorCategory) {
		
		// Category ids of the white and neutral columns, which get the warm/cool panel instead of
		// the three normal shades.
		int WHITE = ForceLocalBaseActivity.whiteColumn();
		int NEUTRAL = ForceLocalBaseActivity.neutralColumn();
		
		ImageView imgCategoryColor = new ImageView(getActivity());
		// The database holds hex digits without a leading '#', so one is added before
		// Color.parseColor.
		imgCategoryColor.setImageDrawable(getRectDrawable(Color.parseColor("#"
				+ dbManager.getHexColorFromColorID(colorCategory.getMainColor()))));

		imgCategoryColor.setScaleType(ImageView.ScaleType.FIT_XY);

		// Square of IMG_SIZE on each side, with a top margin between swatches.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(IMG_SIZE, IMG_SIZE);
		
		params.topMargin = (int) getResources().getDimension(
				R.dimen.margin_10);

		imgCategoryColor.setSelected(false);
		
		imgCategoryColor.setLayoutParams(params);

		imgCategoryColor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Clicking the swatch that is already selected does nothing, so it starts no
				// second load.
				if (!v.isSelected()) {
					
					// Unmarks the previous swatch; on the first click no swatch is marked yet and
					// the lookup may return -1.
					int selIndex = getCateogryIndexFromID(selCategoryIndex);
					
					if(selIndex != -1)
						linCategoryContainer.getChildAt(selIndex).setSelected(false);
					// Marks this swatch by its list position, which matches its child position
					// because the swatches were added in list order.
					linCategoryContainer.getChildAt(
							listColorCategory.indexOf(colorCategory))
							.setSelected(true);
					selCategoryIndex = colorCategory.get_id();
					
					// Default setup for an ordinary category: the three-shade panel shows, the
					// cool panel hides and the pure shade is chosen.
					linWhiteShaded.setVisibility(View.GONE);
					linNormalShaded.setVisibility(View.VISIBLE);
					mPnlCoolColor.setVisibility(View.GONE);
					selShadeTag = "A";
					
					imgPureColor.setSelected(true);
					imgMutedColor.setSelected(false);
					imgShadedColor.setSelected(false);
					
					// The white category shows only the warm slot, labelled as whites and filled
					// with the pure color. A weight sum of 1 lets that single slot take the whole
					// row, and the cool panel stays hidden from above.
					if(colorCategory.getColorCategoryId() == WHITE){
						linWhiteShaded.setVisibility(View.VISIBLE);
						linNormalShaded.setVisibility(View.GONE);
						selShadeTag = "WW" ;
						imgWhiteWarmColor.setSelected(true);

						imgWhiteWarmColor.setImageDrawable(getRectDrawable(Color.parseColor("#"
								+ dbManager.getHexColorFromColorID(colorCategory.getPureColor()))));
						mTvWarmColor.setText(R.string.fragment_explore_colors_txtWhites);
						linWhiteShaded.setWeightSum((float)1.0);
						
					} else
						if(colorCategory.getColorCategoryId() == NEUTRAL){
							selShadeTag = "WW" ;
							linWhiteShaded.setWeightSum((float)2.0);
							linWhiteShaded.setVisibility(View.VISIBLE);
							linNormalShaded.setVisibility(View.GONE);							
							mPnlCoolColor.setVisibility(View.VISIBLE);
							mTvWarmColor.setText(R.string.fragment_explore_colors_txtWarm);
							mTvCoolColor.setText(R.string.fragment_explore_colors_txtCool);
							imgWhiteWarmColor.setSelected(true);
							imgWhiteCoolColor.setSelected(false);
							imgWhiteWarmColor.setImageDrawable(getRectDrawable(Color.parseColor("#"
									+ dbManager.getHexColorFromColorID(colorCategory.getPureColor()))));
							imgWhiteCoolColor.setImageDrawable(getRectDrawable(Color.parseColor("#"
									+ dbManager.getHexColorFromColorID(colorCategory.getShadedColor()))));
						}else{
						// Reduce the label text size when the shaded label text is long
						String changingFactor = getString(R.string.fragment_explore_colors_txtShadedColor);
						// The sizes are set to 16 sp first, then all three drop to 14 sp when the
						// shaded label is longer than six characters. For example, a
						// seven-character label gives 14 sp.
						txtPureColor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						txtMutedColor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						txtShadedColor
								.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

						if (changingFactor.length() > 6) {
							txtPureColor.setTextSize(TypedValue.COMPLEX_UNIT_SP,
									14);
							txtMutedColor.setTextSize(
									TypedValue.COMPLEX_UNIT_SP, 14);
							txtShadedColor.setTextSize(
									TypedValue.COMPLEX_UNIT_SP, 14);
						}

						txtShadedColor.setSelected(true);
						txtPureColor
								.setText(getString(R.string.fragment_explore_colors_txtPureColor));
						txtMutedColor
								.setText(getString(R.string.fragment_explore_colors_txtMutedColor));
						txtShadedColor
								.setText(getString(R.string.fragment_explore_colors_txtShadedColor));

						imgPureColor.setImageDrawable(getRectDrawable(Color.parseColor("#"
										+ dbManager.getHexColorFromColorID(colorCategory
												.getPureColor()))));

						imgMutedColor.setImageDrawable(getRectDrawable(Color.parseColor("#"
										+ dbManager.getHexColorFromColorID(colorCategory
												.getMutedColor()))));

						imgShadedColor.setImageDrawable(getRectDrawable(Color.parseColor("#"
										+ dbManager.getHexColorFromColorID(colorCategory
												.getShadedColor()))));
					}
					// Reloads the grid with the category and shade tag set above.
					updateGridColor();
				}
			}
		});

		// Appended in list order, which keeps child index equal to list index.
		linCategoryContainer.addView(imgCategoryColor);		

	}
	
	/** create a selector drawable */
	private Drawable getRectDrawable(int shadeColor) {
		// Both states load the same drawable resource. mutate() gives each copy its own state, so
		// setting its color and stroke leaves the shared resource and other swatches unchanged.
		GradientDrawable squareDrwSelected = (GradientDrawable) getResources()
				.getDrawable(R.drawable.square_bg_selected);
		StateListDrawable rectStateDrawable = new StateListDrawable();
		squareDrwSelected.mutate();
		squareDrwSelected.setColor(shadeColor);
		// The selected state draws a black border of the configured stroke width; the unselected
		// copy has no stroke.
		squareDrwSelected.setStroke(
				(int) getResources().getDimension(R.dimen.color_selected_strocke_size),
				getResources().getColor(R.color.BLACK));
		rectStateDrawable.addState(
				new int[] { android.R.attr.state_selected },
				squareDrwSelected);

		GradientDrawable squareDrwUnSelected = (GradientDrawable) getResources()
				.getDrawable(R.drawable.square_bg_selected);
		squareDrwUnSelected.mutate();
		squareDrwUnSelected.setColor(shadeColor);
		squareDrwUnSelected.setStroke(0, 0);
		// StateListDrawable uses the first state set that matches. The empty set matches
		// everything, so it must be added after the selected state.
		rectStateDrawable.addState(new int[] {}, squareDrwUnSelected);
		return rectStateDrawable;
	}

	/** Reload the color grid for the selected category and shade */
	private void updateGridColor() {
		// An AsyncTask can run only once, so a started task is replaced. A load that is still
		// running is cancelled; the serial executor starts the new one after it, for the
		// selection made last.
		if (loadColorTask.getStatus() != AsyncTask.Status.PENDING) {
			loadColorTask.cancel(false);
			loadColorTask = new LoadColorGrid(getActivity());
		}
		loadColorTask.execute();
	}


	@Override
	public void onClick(View v) {

		// Each shade case sets the tag before starting the load, because the task reads
		// selShadeTag when it runs. It then clears all shade buttons and marks the clicked one.
		switch (v.getId()) {
		case R.id.fragment_explore_colors_imgMutedColor:
			selShadeTag = "B";
			updateGridColor();
			invalidateShadeSelection();
			imgMutedColor.setSelected(true);
			break;
		case R.id.fragment_explore_colors_imgPureColor:
			selShadeTag = "A";
			updateGridColor();
			invalidateShadeSelection();
			imgPureColor.setSelected(true);
			break;
		case R.id.fragment_explore_colors_imgShadedColor:
			selShadeTag = "C";
			updateGridColor();
			invalidateShadeSelection();
			imgShadedColor.setSelected(true);
			break;
		case R.id.fragment_explore_colors_imgWarmColor:
			selShadeTag = "WW";
			updateGridColor();
			invalidateShadeSelection();
			// v is the clicked warm or cool image, so it is marked directly.
			v.setSelected(true);
			break;	
		case R.id.fragment_explore_colors_imgCoolColor:
			selShadeTag = "WC";
			updateGridColor();
			invalidateShadeSelection();
			v.setSelected(true);
			break;	
		case R.id.fragment_explore_colors_imgNext:
			// Moves forward with wraparound: with 5 categories, position 4 goes to 0 and any other
			// position goes up by one. performClick runs the swatch listener, which does the whole
			// category change.
			int index = getCateogryIndexFromID(selCategoryIndex);
			if(index != listColorCategory.size()-1)
				index++;
			else index = 0; 
			linCategoryContainer.getChildAt(index).performClick();
			break;
		case R.id.fragment_explore_colors_imgPrevious:
			// Moves back with wraparound: position 0 goes to the last position, size minus one.
			index = getCateogryIndexFromID(selCategoryIndex);
			if(index != 0)
				index--;
			else index = listColorCategory.size()-1; 
			linCategoryContainer.getChildAt(index).performClick();
			break;
		}
	}

	/**
	 * Clears the buttons of both the normal and the white/neutral panel, so that a later
	 * setSelected leaves exactly one marked.
	 */
	private void invalidateShadeSelection() {
		imgMutedColor.setSelected(false);
		imgShadedColor.setSelected(false);
		imgPureColor.setSelected(false);
		imgWhiteWarmColor.setSelected(false);
		imgWhiteCoolColor.setSelected(false);
	}

	/**
	 * Reads the current category and shade on its background thread when it runs, not when it is
	 * created, so a selection made before it starts is still used.
	 */
	private class LoadColorGrid extends BaseAsyncTask {

		public LoadColorGrid(Activity activity) {
			super(activity);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			
			// Turns the stored category id into a list position.
			int selIndex 	   = getCateogryIndexFromID(selCategoryIndex);
			ColorCategory cat  = listColorCategory.get(selIndex);					
			int WHITE = ForceLocalBaseActivity.whiteColumn();
			boolean isWhite = (cat.getColorCategoryId() == WHITE);
			
			
			// Large screens load a portrait and a landscape list at once. For the white category,
			// fixed display types 2 and 1 are passed instead of the tablet values.
			if(Util.isLargeView(getActivity())){

				int displayType = isWhite ? 2 :  DisplayType.DISPLAY_TYPE_TABLET_PORTRAIT.getDisplayType(); 
				int tempDisplayType = isWhite ? 1 :  DisplayType.DISPLAY_TYPE_TABLET_LANDSCAPE.getDisplayType();
				
				listGridColor = dbManager.getGridColorList(cat, selShadeTag, displayType);
				tempListGridColor = dbManager.getGridColorList(cat, selShadeTag, tempDisplayType);
			}
			else{
				// Smaller screens load one list; the white category passes display type 0 instead
				// of the screen's own type.
				int displayType = isWhite ? 0 : Util.getDisplayType(getActivity());
				listGridColor = dbManager.getGridColorList(cat, selShadeTag, displayType);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// Picks the list for the current orientation, by the same rule as
			// onConfigurationChanged.
			if(Util.isLargeView(getActivity())){

				if(Util.getDisplayType(getActivity()) == DisplayType.DISPLAY_TYPE_TABLET_PORTRAIT.getDisplayType()){
					gridColor.setAdapter(new ColorGridAdapter(listGridColor, getActivity()));
				}
				else{
					gridColor.setAdapter(new ColorGridAdapter(tempListGridColor, getActivity()));
				}
			}
			else{
				gridColor.setAdapter(new ColorGridAdapter(listGridColor, getActivity()));
			}
		}
	}
	  
	/**
	 * Queries colors that match the trimmed search text and installs them as the search list's
	 * adapter.
	 */
	private class SearchColorTask extends BaseAsyncTask {

		public SearchColorTask(Activity activity) {
			super(activity);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) { 
			// Trimming means surrounding spaces do not affect the match.
			searchedColorList = dbManager.getColorMatching(edtSearch.getText().toString().trim()); 
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			listSearchedColor.setAdapter(new SearchColorListAdapter(getActivity(), searchedColorList));
		}
	}
	
	/**
	 * Reacts only after each edit; the two other TextWatcher callbacks are empty.
	 */
	private class SearchColorWatcher implements TextWatcher{

		public void afterTextChanged(Editable s) {
			// Text that is empty once trimmed, including text of only spaces, brings the grid back
			// and hides the search view.
			if(edtSearch.getText().toString().trim().length() > 0){
				relGridColorView.setVisibility(View.GONE);
				relSearchView.setVisibility(View.VISIBLE);
				// The field always points at the newest thread, which UIHandler uses to ignore
				// older results.
				searchThread = new SearchThread();
				// mSearchCount counts searches still in flight; only the main thread changes it. If three
				// characters are typed quickly, three searches raise it to 3, and the progress bar
				// hides only after the third result brings it back to 0.
				mSearchCount ++;
				searchThread.start(); 
			}
			else{
				// Going back to the grid stops no search already running; its results still reach
				// UIHandler.
				relGridColorView.setVisibility(View.VISIBLE);
				relSearchView.setVisibility(View.GONE);
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

	}

	@Override
	public void onDestroyView() {
		// Only tasks still pending or running are detached and cancelled. cancel(true) may
		// interrupt a running background step.
		if(loadColorTask != null && (loadColorTask.getStatus() == AsyncTask.Status.RUNNING || loadColorTask.getStatus() == AsyncTask.Status.PENDING)){
			loadColorTask.detach();
			loadColorTask.cancel(true);
		}
		if(searchedColorTask != null && (searchedColorTask.getStatus() == AsyncTask.Status.RUNNING || searchedColorTask.getStatus() == AsyncTask.Status.PENDING)){
			searchedColorTask.detach();
			searchedColorTask.cancel(true);
		}
		// The super call comes after the tasks are stopped.
		super.onDestroyView();
	}



	/**
	 * Runs one text search off the main thread. It asks for the progress bar first, then posts
	 * itself with its matches so that UIHandler can tell which search finished.
	 */
	private class SearchThread extends Thread { 
		private ArrayList<BehrColor> matches;

		@Override
		public void run() {
			super.run();

			mHandler.sendEmptyMessage(DISPLAY_PROGRESSBAR);
			// Reads the box text when the thread runs, so a quick later edit may already be part
			// of this query.
			matches = dbManager.getColorMatching(edtSearch.getText().toString().trim()); 
			// Sending this thread as the message object lets UIHandler compare it with
			// searchThread.
			mHandler.obtainMessage(UPDATE_SEARCH_LIST, this).sendToTarget();
		}
	}

	/**
	 * Handles the two message kinds from SearchThread on the thread whose looper it was bound to.
	 */
	private class UIHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == UPDATE_SEARCH_LIST) {
				// Every finished search lowers the count, including the ones whose results are
				// dropped, so the count still reaches 0.
				mSearchCount --;
				// Only the newest search's matches replace the adapter; an older search that
				// finishes later is dropped.
				if (msg.obj == searchThread) {
					searchedColorList = searchThread.matches;
					listSearchedColor.setAdapter(new SearchColorListAdapter(getActivity(), searchedColorList));
				}
				// The progress bar hides only when no search is left in flight.
				if (mSearchCount == 0) {
					linProgressBarContainer.setVisibility(View.GONE);
				}
			}
			// Each thread posts this before its result to the same handler, so the bar is shown
			// before that result arrives.
			if (msg.what == DISPLAY_PROGRESSBAR) { 
				linProgressBarContainer.setVisibility(View.VISIBLE);
			}
			super.handleMessage(msg);
		}
	}

}
