/*
 * Drives a color-browsing screen: a vertical strip of category swatches, a row of shade swatches,
 * a grid of colors for the chosen category and shade, and a search field whose matches replace the
 * grid. The category and shade choices are kept in selCategoryIndex and selShadeTag. Each change
 * goes through updateGridColor, whose background task reads both fields, queries the database
 * manager and swaps the grid adapter. Search edits start one SearchThread each, and the results
 * come back to the UI thread as UIHandler messages. onCreate must build the category views before
 * clicking the initial one, because that click sets up the shade row and starts the first load.
 */
package com.alvodor.colorsmart;

import android.app.Activity;
import android.content.Context;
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
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvodor.colorsmart.adapter.ColorGridAdapter;
import com.alvodor.colorsmart.adapter.SearchColorListAdapter;
import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.BaseAsyncTask;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.DisplayType;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.model.BehrColor;
import com.alvodor.colorsmart.model.ColorCategory;
import com.alvodor.colorsmart.tagmanager.Utils;

import java.util.ArrayList;

public class ExploreColorsActivity extends ChildNavigationDrawerBaseActivity implements View.OnClickListener {

    /**
     * Holds the selected category's id, not its position; getCateogryIndexFromID turns it into an
     * index into listColorCategory and into the category strip, whose children are added in the
     * same order.
     */
    private int selCategoryIndex = ForceLocalBaseActivity.defaultCategory();
    /**
     * Shade code passed to getGridColorList: A pure, B muted, C shaded, WW warm, WC cool, as set
     * by onClick and the category click handler.
     */
    private String selShadeTag = "A";

    private LinearLayout linCategoryContainer;

    //Shade images
    private ImageView imgMutedColor, imgShadedColor, imgWhiteWarmColor, imgWhiteCoolColor;
    private ImageView imgPureColor;

    //Shade labels
    private TextView txtMutedColor, txtPureColor,txtShadedColor;

    private ImageView imgPrevious, imgNext;

    private GridView gridColor;
    /**
     * Categories from the database; child i of linCategoryContainer is the swatch for element i,
     * so both share one index.
     */
    private ArrayList<ColorCategory> listColorCategory;

    //Grid color list
    private ArrayList<BehrColor> listGridColor;
    //Search color list
    private ArrayList<BehrColor> searchedColorList;
    //Temp color list
    private ArrayList<BehrColor> tempListGridColor;
    //Layout for color category and shade selection
    private LinearLayout linWhiteShaded, linNormalShaded;
    /**
     * Grid loader; created pending in onCreate and first executed by the initial category click.
     */
    private LoadColorGrid loadColorTask;
    private SearchColorTask searchedColorTask;
    private EditText edtSearch;
    private RelativeLayout relGridColorView, relSearchView;
    private ListView listSearchedColor;
    private LinearLayout linProgressBarContainer;
    private DatabaseManager dbManager;
    /**
     * Latest search thread started; UIHandler compares each reply's sender against it to drop
     * stale results.
     */
    private SearchThread searchThread;
    /**
     * Side length in pixels of each category swatch, read in initViews before any swatch is built.
     */
    private int IMG_SIZE;

    private View mPnlCoolColor;
    private View mPnlWarmColor;
    private TextView mTvCoolColor;
    private TextView mTvWarmColor;
    /**
     * Message codes for UIHandler: a search thread sends DISPLAY_PROGRESSBAR when it starts and
     * UPDATE_SEARCH_LIST, with itself as obj, when its query returns.
     */
    private static final int DISPLAY_PROGRESSBAR = 0;
    private static final int UPDATE_SEARCH_LIST = 1;
    /**
     * Built with the activity on the main thread, so its messages are handled there and may touch
     * views.
     */
    private UIHandler mHandler = new UIHandler();
    /**
     * Searches started but not yet answered; it changes only on the main thread, in the text
     * watcher and the handler, so it needs no locking.
     */
    private int mSearchCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; replaceView puts it into the base layout, and only after that
        // can initViews find the child views.
        View view = mInflater.inflate(R.layout.fragment_explore_colors, null, false);
        replaceView(view);
        initViews();
        loadColorTask = new LoadColorGrid(this);
        searchedColorTask = new SearchColorTask(this);
        BehrColorSmartApplication application = (BehrColorSmartApplication)getApplicationContext();
        // dbManager must be set before addCategoryView, which looks up each swatch's hex color
        // through it.
        dbManager = application.getDbManager();
        listColorCategory = dbManager.getCategoryList();
        tempListGridColor = new ArrayList<BehrColor>();
        listGridColor = new ArrayList<BehrColor>();
        // Clearing the container keeps child positions aligned with listColorCategory indices.
        linCategoryContainer.removeAllViews();
        if (listColorCategory != null && listColorCategory.size() > 0) {
            for (int indx = 0; indx < listColorCategory.size(); indx++) {
                addCategoryView(listColorCategory.get(indx));
            }
        }
        setGridViewColumns();
        // Clicking the default category's swatch runs the full selection logic: it sets up the
        // shade row for that category and executes the first grid load. The default id must be in
        // the category list.
        linCategoryContainer.getChildAt(getCateogryIndexFromID(selCategoryIndex)).performClick();
        // The click left the pure or warm swatch selected; clearing every shade and reselecting by
        // selShadeTag below ends the same way, e.g. a whites category sets WW, so the warm swatch
        // ends up selected.
        invalidateShadeSelection();
        if (selShadeTag.equalsIgnoreCase("A")) {
            imgPureColor.setSelected(true);
        } else if (selShadeTag.equalsIgnoreCase("B")) {
            imgMutedColor.setSelected(true);
        } else if (selShadeTag.equalsIgnoreCase("C")) {
            imgShadedColor.setSelected(true);
        } else if (selShadeTag.equalsIgnoreCase("WW")) {
            imgWhiteWarmColor.setSelected(true);
        }
        
        Util util = new Util();
        // The disclaimer shows only when the build flavor asks for it and Util reports it should
        // be displayed.
        if (FlavorUtils.disclaimerDialogToShow() && (util.isDisplayDisclaimerDialog(this))) {
            util.showDisclaimerAlertMessage(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the close event in onStop under the same screen name.
        Utils.pushOpenScreenEvent(this, "Explore colors");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.pushCloseScreenEvent(this, "Explore colors");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is taken from the drawer item labels, so it matches this screen's navigation
        // entry.
        getActionBar().setTitle(getResources().getStringArray(R.array.drawer_list)[Constants.NAVIGATION_DRAWER_EXPLORE_COLOR_ITEM_INDEX]);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The activity handles the change itself, so the grid keeps its data; only the column
        // count and the adapter are redone.
        setGridViewColumns();
        // Large screens already hold both lists from the last load (listGridColor for tablet
        // portrait, tempListGridColor for the other large display), so rotating swaps lists
        // without a new query; phones show the same list with the new column count.
        if(Util.isLargeView(this)){
            if(Util.getDisplayType(this)==DisplayType.DISPLAY_TYPE_TABLET_PORTRAIT.getDisplayType()){
                gridColor.setAdapter(new ColorGridAdapter(listGridColor, this));
            }else{
                gridColor.setAdapter(new ColorGridAdapter(tempListGridColor, this));
            }
        }else {
            gridColor.setAdapter(new ColorGridAdapter(listGridColor, this));
        }
    }

    /**
     * Set columns for GridView based on Display Type
     */
    private void setGridViewColumns(){
        // Column counts are 8 on phones, 11 on portrait tablets and 15 otherwise; e.g. a tablet
        // turned to landscape falls to the last case.
        if(Util.getDisplayType(this)==DisplayType.DISPLAY_TYPE_PHONE.getDisplayType()){
            gridColor.setNumColumns(8);
        }
        else if(Util.getDisplayType(this) == DisplayType.DISPLAY_TYPE_TABLET_PORTRAIT.getDisplayType()){
            gridColor.setNumColumns(11);
        }else{
            gridColor.setNumColumns(15);
        }
    }
    /**
     * Init View
     */
    private void initViews() {

        linCategoryContainer = (LinearLayout) findViewById(R.id.fragment_explore_colors_linColorCateogry);
        imgMutedColor = (ImageView) findViewById(R.id.fragment_explore_colors_imgMutedColor);
        imgShadedColor = (ImageView) findViewById(R.id.fragment_explore_colors_imgShadedColor);
        imgWhiteWarmColor = (ImageView) findViewById(R.id.fragment_explore_colors_imgWarmColor);
        imgWhiteCoolColor = (ImageView) findViewById(R.id.fragment_explore_colors_imgCoolColor);
        imgPureColor = (ImageView) findViewById(R.id.fragment_explore_colors_imgPureColor);
        txtMutedColor= (TextView) findViewById(R.id.fragment_explore_colors_txtMutedColor);
        txtPureColor = (TextView) findViewById(R.id.fragment_explore_colors_txtPureColor);
        txtShadedColor = (TextView) findViewById(R.id.fragment_explore_colors_txtShadedColor);
        imgNext = (ImageView) findViewById(R.id.fragment_explore_colors_imgNext);
        imgPrevious = (ImageView) findViewById(R.id.fragment_explore_colors_imgPrevious);
        gridColor = (GridView) findViewById(R.id.fragment_explore_colors_gridviewColor);
        linWhiteShaded = (LinearLayout) findViewById(R.id.fragment_explore_colors_linShadeWhite);
        linNormalShaded = (LinearLayout) findViewById(R.id.fragment_explore_colors_linShade);
        edtSearch = (EditText) findViewById(R.id.fragment_explore_colors_edtSearch);
        relGridColorView = (RelativeLayout) findViewById(R.id.fragment_explore_colors_relColorCategory);
        relSearchView = (RelativeLayout) findViewById(R.id.fragment_explore_colors_relSearchColor);
        listSearchedColor = (ListView) findViewById(R.id.fragment_explore_colors_listSearchColor);
        listSearchedColor.setEmptyView(findViewById(R.id.fragment_explore_colors_txtEmptyView));
        linProgressBarContainer = (LinearLayout) findViewById(R.id.fragment_explore_colors_linContainerProgressBar);
        mPnlCoolColor = findViewById(R.id.fragment_explore_colors_relCoolColor);
        mPnlWarmColor = findViewById(R.id.fragment_explore_colors_relWarmColor);
        mTvWarmColor = (TextView) findViewById(R.id.fragment_explore_colors_txtWarmColor);
        mTvCoolColor = (TextView) findViewById(R.id.fragment_explore_colors_txtCoolColor);
        edtSearch.addTextChangedListener(new SearchColorWatcher());
        imgMutedColor.setOnClickListener(this);
        imgShadedColor.setOnClickListener(this);
        imgPureColor.setOnClickListener(this);
        imgWhiteWarmColor.setOnClickListener(this);
        imgWhiteCoolColor.setOnClickListener(this);

        // Every shade swatch starts unselected; onCreate selects one after the first category
        // click.
        imgMutedColor.setSelected(false);
        imgShadedColor.setSelected(false);
        imgPureColor.setSelected(false);
        imgWhiteWarmColor.setSelected(false);
        imgWhiteCoolColor.setSelected(false);
        imgWhiteCoolColor.setSelected(false);

        imgNext.setOnClickListener(this);
        imgPrevious.setOnClickListener(this);
        // Only the three-shade row shows at first; the warm/cool row appears when a whites or
        // neutral category is clicked.
        linWhiteShaded.setVisibility(View.GONE);
        // IMG_SIZE must be read here, before onCreate adds the category swatches that use it.
        IMG_SIZE = (int)getResources().getDimension(R.dimen.rectangle_color_category_size);
    }

    /**
     * Get the index of category from selected category ID
     */
    private int getCateogryIndexFromID(int id) {
        // indexOf compares each element with ColorCategory.equals against a probe that carries
        // only the id, and returns -1 when nothing matches; the category click handler checks for
        // -1.
        ColorCategory category = new ColorCategory();
        category.set_id(id);
        return listColorCategory.indexOf(category);
    }

    /**
     * Add category view on vertical linear layout
     */
    private void addCategoryView(final ColorCategory category) {
        // Category type ids of the whites and neutral columns, compared below with
        // getColorCategoryId to choose the shade layout.
        final int WHITE = ForceLocalBaseActivity.whiteColumn();
        final int NEUTRAL = ForceLocalBaseActivity.neutralColumn();
        ImageView img = new ImageView(this);
        // The database hex is prefixed with # to form a string Color.parseColor accepts, e.g.
        // 3A5F8C becomes #3A5F8C; the swatch shows the category's main color.
        img.setImageDrawable(getRectDrawable(Color.parseColor("#" + dbManager.getHexColorFromColorID(category.getMainColor()))));
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(IMG_SIZE
                , IMG_SIZE);
        // The top margin spaces the swatches down the vertical strip.
        params.topMargin = (int) getResources().getDimension(R.dimen.margin_10);
        img.setSelected(false);
        img.setLayoutParams(params);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the swatch that is already selected does nothing, so reselecting
                // never reloads the grid.
                if (!v.isSelected()) {
                    // selCategoryIndex still holds the previous id here; -1 means there is nothing
                    // to deselect.
                    int indx = getCateogryIndexFromID(selCategoryIndex);
                    if (indx != -1) {
                        linCategoryContainer.getChildAt(indx).setSelected(false);
                    }
                    linCategoryContainer.getChildAt(listColorCategory.indexOf(category)).setSelected(true);
                    selCategoryIndex = category.get_id();
                    linWhiteShaded.setVisibility(View.GONE);
                    linNormalShaded.setVisibility(View.VISIBLE);
                    // The shade UI is reset to the three-shade row with pure (A) selected; the
                    // branches below override this for whites and neutrals.
                    mPnlCoolColor.setVisibility(View.GONE);
                    selShadeTag = "A";
                    imgPureColor.setSelected(true);
                    imgMutedColor.setSelected(false);
                    imgShadedColor.setSelected(false);
                    // Whites show one warm swatch in the category's pure color with the cool panel
                    // hidden; weightSum is 1 for that single panel, against 2 for neutrals, where
                    // both panels show.
                    if (category.getColorCategoryId() == WHITE) {
                        //Whites
                        linWhiteShaded.setVisibility(View.VISIBLE);
                        linNormalShaded.setVisibility(View.GONE);
                        selShadeTag = "WW";
                        imgWhiteWarmColor.setSelected(true);
                        imgWhiteWarmColor.setImageDrawable(getRectDrawable(Color.parseColor("#" + dbManager.getHexColorFromColorID(category.getPureColor()))));
                        
                        mTvWarmColor.setText(R.string.fragment_explore_colors_txtWhites);
                        
                        linWhiteShaded.setWeightSum(1);

                    } else if (category.getColorCategoryId() == NEUTRAL) {
                        //Neutral
                        selShadeTag = "WW";
                        // Neutrals show both panels, warm in the category's pure color and cool in
                        // its shaded color, with warm (WW) selected.
                        linWhiteShaded.setWeightSum(2);
                        linWhiteShaded.setVisibility(View.VISIBLE);
                        linNormalShaded.setVisibility(View.GONE);
                        mPnlCoolColor.setVisibility(View.VISIBLE);
                        mTvWarmColor.setText(R.string.fragment_explore_colors_txtWarm);
                        mTvCoolColor.setText(R.string.fragment_explore_colors_txtCool);
                        imgWhiteWarmColor.setSelected(true);
                        imgWhiteCoolColor.setSelected(false);
                        imgWhiteWarmColor.setImageDrawable(getRectDrawable(Color.parseColor("#" + dbManager.getHexColorFromColorID
                                (category.getPureColor()))));
                        imgWhiteCoolColor.setImageDrawable(getRectDrawable(Color.parseColor("#" + dbManager.getHexColorFromColorID
                                (category.getShadedColor()))));
                    } else {
                        //Other color
                        String txtShadeColor = getString(R.string.fragment_explore_colors_txtShadedColor);

                        // Labels use 16sp, dropped to 14sp when the shaded label string is longer
                        // than 6 characters, e.g. a 7-character translation; only the shaded
                        // label's length is tested.
                        txtPureColor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        txtMutedColor.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                        txtShadedColor.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                        if(txtShadeColor.length()>6){
                            txtPureColor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            txtMutedColor.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                            txtShadedColor.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        }

                        txtShadedColor.setSelected(true);
                        txtPureColor.setText(getString(R.string.fragment_explore_colors_txtPureColor));
                        txtMutedColor.setText(getString(R.string.fragment_explore_colors_txtMutedColor));
                        txtShadedColor.setText(getString(R.string.fragment_explore_colors_txtShadedColor));
                        // Each shade swatch is recolored for this category from its pure, muted
                        // and shaded color ids.
                        imgPureColor.setImageDrawable(getRectDrawable(Color.parseColor("#" + dbManager.getHexColorFromColorID(category.getPureColor()))));
                        imgMutedColor.setImageDrawable(getRectDrawable(Color.parseColor("#" + dbManager.getHexColorFromColorID(category.getMutedColor()))));
                        imgShadedColor.setImageDrawable(getRectDrawable(Color.parseColor("#" + dbManager.getHexColorFromColorID(category.getShadedColor()))));
                    }
                    // The reload comes after the tag and category id are set, since the background
                    // task reads both fields when it runs.
                    updateGridColor();
                }
            }
        });

        linCategoryContainer.addView(img);

    }

    /**
     * Get Selected/Normal rectangle drawable as category/shade image in list
     */
    private Drawable getRectDrawable(int color) {
        Drawable drawableNormal, drawablePressed;
        StateListDrawable stateDrawable;

        //Selected state
        drawablePressed = getResources().getDrawable(R.drawable.square_bg_selected);

        // mutate gives each loaded copy its own state, so recoloring it does not change other
        // drawables loaded from the same resource.
        stateDrawable = new StateListDrawable();

        ((GradientDrawable) drawablePressed).mutate();
        ((GradientDrawable) drawablePressed).setColor(color);
        ((GradientDrawable) drawablePressed).setStroke((int) getResources().getDimension
                (R.dimen.color_selected_strocke_size), getResources().getColor(R.color.BLACK));
        // StateListDrawable uses the first entry that matches, so the selected state, with its
        // black stroke, must be added before the empty state set, which matches every state.
        stateDrawable.addState(new int[]{android.R.attr.state_selected}, drawablePressed);

        //Normal state
        drawableNormal = getResources().getDrawable(R.drawable.square_bg_selected);

        ((GradientDrawable) drawableNormal).mutate();
        ((GradientDrawable) drawableNormal).setColor(color);
        ((GradientDrawable) drawableNormal).setStroke(0, 0);
        // Default entry: the same color with a zero-width stroke, so unselected swatches show no
        // border.
        stateDrawable.addState(new int[]{}, drawableNormal);
        return stateDrawable;
    }

    /**
     * Reload the grid colors for the selected category and shade
     */
    private void updateGridColor() {
        // An AsyncTask can be executed only once, so a started task is replaced with a new one. A
        // running task still loads the previous selection, so it is cancelled (its result never
        // reaches the grid); a pending one is executed.
        if (loadColorTask.getStatus() != AsyncTask.Status.PENDING) {
            loadColorTask.cancel(false);
            loadColorTask = new LoadColorGrid(this);
        }
        loadColorTask.execute();
    }

    @Override
    public void onClick(View v) {
        // Shade clicks set the tag, reload, clear every shade swatch and select the clicked one;
        // the arrows move the category selection with wrap-around by clicking the target swatch,
        // which runs all the category logic.
        switch (v.getId()) {
            case R.id.fragment_explore_colors_imgMutedColor:
                selShadeTag = "B";
                updateGridColor();
                invalidateShadeSelection();
                imgMutedColor.setSelected(true);
                break;
            case R.id.fragment_explore_colors_imgShadedColor:
                selShadeTag = "C";
                updateGridColor();
                invalidateShadeSelection();
                imgShadedColor.setSelected(true);
                break;
            case R.id.fragment_explore_colors_imgPureColor:
                selShadeTag = "A";
                updateGridColor();
                invalidateShadeSelection();
                imgPureColor.setSelected(true);
                break;
            case R.id.fragment_explore_colors_imgWarmColor:
                selShadeTag = "WW";
                updateGridColor();
                invalidateShadeSelection();
                v.setSelected(true);
                break;
            case R.id.fragment_explore_colors_imgCoolColor:
                selShadeTag = "WC";
                updateGridColor();
                invalidateShadeSelection();
                v.setSelected(true);
                break;
            case R.id.fragment_explore_colors_imgPrevious:
                // Moving back from the first category wraps to the last, e.g. with 10 categories
                // index 0 becomes 9.
                int index = getCateogryIndexFromID(selCategoryIndex);
                if (index != 0)
                    index--;
                else
                    index = listColorCategory.size() - 1;
                // performClick runs the swatch's listener, which updates the shade row and reloads
                // the grid.
                linCategoryContainer.getChildAt(index).performClick();
                break;
            case R.id.fragment_explore_colors_imgNext:
                // Moving forward from the last category wraps to the first, e.g. with 10
                // categories index 9 becomes 0.
                int indx = getCateogryIndexFromID(selCategoryIndex);
                if (indx != listColorCategory.size() - 1)
                    indx++;
                else
                    indx = 0;
                linCategoryContainer.getChildAt(indx).performClick();
                break;
        }
    }

    /**
     * Invalidate all shade in category list
     */
    private void invalidateShadeSelection() {
        // Callers select one swatch right after this, so exactly one shade ends up selected.
        imgMutedColor.setSelected(false);
        imgShadedColor.setSelected(false);
        imgPureColor.setSelected(false);
        imgWhiteWarmColor.setSelected(false);
        imgWhiteCoolColor.setSelected(false);
    }

    @Override
    public void onDestroy() {
        // Running or pending tasks are detached and cancelled with interruption; a finished task
        // needs nothing.
        if (loadColorTask != null && (loadColorTask.getStatus() == AsyncTask.Status.RUNNING || loadColorTask
                .getStatus() == AsyncTask.Status.PENDING)) {
            loadColorTask.detach();
            loadColorTask.cancel(true);
        }
        if (searchedColorTask != null && (searchedColorTask.getStatus() == AsyncTask.Status.RUNNING
                || searchedColorTask
                .getStatus() == AsyncTask.Status.PENDING)) {
            searchedColorTask.detach();
            searchedColorTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Loads the grid colors off the UI thread into listGridColor, and on large screens also into
     * tempListGridColor, then sets the adapter for the current display.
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
            // The selection is read when the task runs, not when it was created, so it reflects
            // the latest category and shade.
            int selectedColumn = getCateogryIndexFromID(selCategoryIndex);
            ColorCategory category = listColorCategory.get(selectedColumn);
            int isWhitesCategory = 0;
            // isWhitesCategory only chooses which third argument getGridColorList receives.
            if (category.getColorCategoryId() == ForceLocalBaseActivity.whiteColumn()) {
                isWhitesCategory = 1;
            }
            if (Util.isLargeView(ExploreColorsActivity.this)) {
                // Large screens load two lists, one for tablet portrait and one for tablet
                // landscape; for the whites category the arguments are orientation constants
                // instead of display types.
                int grdviewDisplay = isWhitesCategory == 0 ? DisplayType.DISPLAY_TYPE_TABLET_PORTRAIT
                        .getDisplayType() : Configuration.ORIENTATION_LANDSCAPE;
                int tempGrdViewDisplay = isWhitesCategory == 0 ? DisplayType
                        .DISPLAY_TYPE_TABLET_LANDSCAPE.getDisplayType() : Configuration
                        .ORIENTATION_PORTRAIT;
                // Each field is reassigned to the returned list here and read on the UI thread in
                // onPostExecute and onConfigurationChanged.
                listGridColor = dbManager.getGridColorList(category, selShadeTag, grdviewDisplay);
                tempListGridColor = dbManager.getGridColorList(category, selShadeTag, tempGrdViewDisplay);
            } else {
                // Phones load one list for the current display type, or for the landscape
                // orientation constant when the category is whites.
                int displayType = isWhitesCategory == 0 ? Util.getDisplayType(ExploreColorsActivity.this) : Configuration
                        .ORIENTATION_LANDSCAPE;
                listGridColor = dbManager.getGridColorList(category, selShadeTag, displayType);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Same choice of list as in onConfigurationChanged: tablet portrait shows
            // listGridColor, other large displays show tempListGridColor, phones show
            // listGridColor.
            if(Util.isLargeView(ExploreColorsActivity.this)){
                if(Util.getDisplayType(ExploreColorsActivity.this)==DisplayType.DISPLAY_TYPE_TABLET_PORTRAIT.getDisplayType()){
                    gridColor.setAdapter(new ColorGridAdapter(listGridColor, ExploreColorsActivity.this));
                }else{
                    gridColor.setAdapter(new ColorGridAdapter(tempListGridColor, ExploreColorsActivity.this));
                }
            }else {
                gridColor.setAdapter(new ColorGridAdapter(listGridColor, ExploreColorsActivity.this));
            }

        }
    }

    /**
     * Each non-blank edit starts a new thread. mSearchCount counts the searches that have not
     * replied, so the progress bar is hidden only when the last reply arrives. Only the reply of
     * the latest search replaces the list adapter, whichever search finishes last.
     */
    private class SearchThread extends Thread {
        /**
         * Written by this thread before it posts its reply, and read by UIHandler on the main
         * thread after the message arrives.
         */
        private ArrayList<BehrColor> colorList;

        @Override
        public void run() {
            super.run();
            // Each started search shows the progress bar, which stays until mSearchCount falls to
            // zero.
            mHandler.sendEmptyMessage(DISPLAY_PROGRESSBAR);
            // The field text is read when the thread runs, so a thread may query text newer than
            // the edit that started it.
            colorList = dbManager.getColorMatching(edtSearch.getText().toString().trim());
            // The thread itself is the message object, so UIHandler can tell the latest search
            // from older ones.
            mHandler.obtainMessage(UPDATE_SEARCH_LIST, this).sendToTarget();
        }
    }

    /**
     * SearchColorWatcher : TextWatcher on Search color
     */
    private class SearchColorWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text that is blank after trimming, such as three spaces, returns to the grid without
            // a query; results already shown stay in the hidden list.
            if (edtSearch.getText().toString().trim().length() > 0) {
                relGridColorView.setVisibility(View.GONE);
                relSearchView.setVisibility(View.VISIBLE);
                mSearchCount++;
                // Each edit replaces searchThread, so any earlier thread still running becomes
                // stale.
                searchThread = new SearchThread();
                searchThread.start();
            } else {
                relGridColorView.setVisibility(View.VISIBLE);
                relSearchView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * SearchColorTask: AsyncTask to search the color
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
            // Stores the matches in searchedColorList, the same field UIHandler sets, and shows
            // them in the search list after the query.
            searchedColorList = dbManager.getColorMatching(edtSearch.getText().toString().trim());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            listSearchedColor.setAdapter(new SearchColorListAdapter(ExploreColorsActivity.this, searchedColorList));
        }
    }

    /**
     * Handles search messages on the main thread. Worked case: the edits bl and blu start threads
     * T1 and T2, so the count is 2; if T2 replies first, its list is shown and the count drops to
     * 1, keeping the bar; T1's later reply is dropped and the count of 0 hides the bar.
     */
    private class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == UPDATE_SEARCH_LIST) {
                mSearchCount--;
                // Only the latest search is shown; an older one that replies later is dropped.
                if (msg.obj == searchThread) {
                    searchedColorList = searchThread.colorList;
                    listSearchedColor.setAdapter(new SearchColorListAdapter(ExploreColorsActivity.this, searchedColorList));
                }
                if (mSearchCount == 0) {
                    linProgressBarContainer.setVisibility(View.GONE);
                }
            }
            if (msg.what == DISPLAY_PROGRESSBAR) {
                linProgressBarContainer.setVisibility(View.VISIBLE);
            }

            super.handleMessage(msg);
        }
    }
}
