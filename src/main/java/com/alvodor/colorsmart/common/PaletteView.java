/*
 * Shows four colored regions inflated from a layout, each backed by a state list whose selected
 * state adds a black border, and reports taps on them by region index. The attribute constructor
 * inflates the layout, reads the size and the isLarge flag, then looks up the child views.
 * setPalletteColor builds the backgrounds from the colors, setSelected highlights one region and
 * records it in selectedIndex, and onClick maps a tapped view to its index before calling the
 * listener. Clicks are wired only once setOnClickSubViewListener receives a non-null listener.
 */
package com.alvodor.colorsmart.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvodor.colorsmart.R;

/** A custom control for showing a palette of four colors. */
public class PaletteView extends RelativeLayout implements
		android.view.View.OnClickListener {
	/**
	 * Region indices 0 to 3, shared by setSelected, getSelected, onClick and the listener
	 * callback.
	 */
	public static final int TOP_LEFT = 0;
	public static final int TOP_RIGHT = 1;
	public static final int BOTTOM_LEFT = 2;
	public static final int BOTTOM_RIGHT = 3;

	private FrameLayout imgTopLeft;
	private FrameLayout imgBottom;
	private FrameLayout imgBottomRight;
	private FrameLayout relTopRight;
	private ImageView imgFavorite;
	private ImageView topLeftOneCoat, topRightOneCoat, middleOneCoat, bottomOneCoat;
	private LayoutInflater inflater;
	/**
	 * Read from the isLarge attribute; when false, the drawable builders replace the shape's
	 * corner radii with palette_small_radius on its curved corners.
	 */
	private boolean isLarge = false;

	private onClickSubViewListener mListener;

	/**
	 * Last index passed to setSelected; it starts at TOP_LEFT, but no region is highlighted until
	 * setSelected runs.
	 */
	private int selectedIndex = 0;

	public PaletteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a root, so the layout params come from the addView call below rather
		// than from the inflated XML.
		View v = inflater.inflate(R.layout.custom_palette_view, null);

		// Indices 0, 1 and 2 of the result follow the order of this array, which the getters below
		// rely on.
		TypedArray attributeArray = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.layout_width,
						android.R.attr.layout_height,
						R.attr.isLarge});

		// A missing size falls back to MATCH_PARENT (-1), so the child fills this view.
		int width = attributeArray.getDimensionPixelSize(0, LayoutParams.MATCH_PARENT);
		int height = attributeArray.getDimensionPixelSize(1, LayoutParams.MATCH_PARENT);

		// Small or large view.
		isLarge = attributeArray.getBoolean(2, false);

		// per TypedArray specs, should always be recycled.
		attributeArray.recycle();

		addView(v, width, height);

		// The child lookups must follow the inflation, since they search the inflated view.
		initViews(v);
	}

	public PaletteView(Context context) {
		super(context);
	}

	public PaletteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Clicks on the four regions are routed to onClick only after a non-null listener arrives; a
	 * null argument leaves the current listener and click wiring untouched.
	 */
	public void setOnClickSubViewListener(onClickSubViewListener listener) {
		if (listener != null) {
			imgTopLeft.setOnClickListener(this);
			relTopRight.setOnClickListener(this);
			imgBottom.setOnClickListener(this);
			imgBottomRight.setOnClickListener(this);

			mListener = listener;
		}
	}

	private void initViews(View view) {
		imgTopLeft = (FrameLayout) view
				.findViewById(R.id.custom_palette_view_frmTopLeftCurve);
		imgBottom = (FrameLayout) view
				.findViewById(R.id.custom_palette_view_frmBottomLeftrightCurve);
		imgBottomRight = (FrameLayout) view
				.findViewById(R.id.custom_palette_view_frmWithoutCurve);
		relTopRight = (FrameLayout) view
				.findViewById(R.id.custom_palette_view_relTopRightCurve);
		imgFavorite = (ImageView) view
				.findViewById(R.id.custom_palette_view_imgFavorite);
		
		topLeftOneCoat=(ImageView) view.findViewById(R.id.topLeftOneCoat);
		topRightOneCoat=(ImageView) view.findViewById(R.id.topRightOneCoat);
		middleOneCoat=(ImageView) view.findViewById(R.id.middleOneCoat);
		bottomOneCoat=(ImageView) view.findViewById(R.id.bottomOneCoat);

	}

	/**
	 * Argument order is top-left, top-right, bottom-right, bottom, which is not the order of the
	 * index constants; each region gets a fresh state list, and invalidate requests a redraw.
	 */
	public void setPalletteColor(int top_left, int top_right, int bottom_right,
			int bottom) {
		imgTopLeft.setBackgroundDrawable(getTopLeftDrawable(top_left));
		relTopRight.setBackgroundDrawable(getTopRightDrawable(top_right));
		imgBottomRight
				.setBackgroundDrawable(getBottomRightDrawable(bottom_right));
		imgBottom.setBackgroundDrawable(getBottomDrawable(bottom));

		invalidate();
	}
	
	/**
	 * Each argument controls one badge: 1 takes the first branch, and any other value sets the
	 * badge to GONE so it takes no layout space.
	 */
	public void setOneCoatVisibility(int isTopLeftvisible,int isTopRightVisible,int isMiddleVisible,int isBottomVisible)
	{
		if(isTopLeftvisible == 1)
		{
			topLeftOneCoat.setVisibility(isTopLeftvisible);
		}
		else
		{
			topLeftOneCoat.setVisibility(View.GONE);
		}
		
		if(isTopRightVisible == 1)
		{
			topRightOneCoat.setVisibility(isTopRightVisible);
		}
		else
		{
			topRightOneCoat.setVisibility(View.GONE);
		}
		if(isMiddleVisible == 1)
		{
			middleOneCoat.setVisibility(isMiddleVisible);
		}
		else
		{
			middleOneCoat.setVisibility(View.GONE);
		}
		if(isBottomVisible == 1)
		{
			bottomOneCoat.setVisibility(isBottomVisible);
		}
		else
		{
			bottomOneCoat.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Passes the value straight to the favorite icon, so callers supply a View visibility
	 * constant; the logs record the requested and the resulting value.
	 */
	public void setFavoriteVisibility(int visible)
	{
        Log.i("PaletteView", "setFavoriteVisibility"+visible);
		imgFavorite.setVisibility(visible);
        Log.i("PaletteView", "imgFavorite"+ imgFavorite.getVisibility());
	}

	/**
	 * Clears the selected state on all four regions so their state lists fall back to the
	 * borderless background.
	 */
	public void desSelectAllView() {
		imgBottom.setSelected(false);
		imgBottomRight.setSelected(false);
		imgTopLeft.setSelected(false);
		relTopRight.setSelected(false);
	}

	/**
	 * Builds two copies of the top-left shape in the same color: the selected one with a 4-pixel
	 * black stroke, the default one with none.
	 */
	private Drawable getTopLeftDrawable(int color) {
		// when state is selected.
		GradientDrawable curveDrawable = (GradientDrawable) getResources()
				.getDrawable(R.drawable.top_left_curved_view);
		// Drawables loaded from one resource share state; mutate lets the color and stroke change
		// here without touching other copies.
		curveDrawable.mutate();
		curveDrawable.setColor(color);
		if (!isLarge) {
			// Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so
			// only the top-left corner is rounded.
			curveDrawable.setCornerRadii(new float[] {
					getResources().getDimension(R.dimen.palette_small_radius),
					getResources().getDimension(R.dimen.palette_small_radius),
					0, 0, 0, 0, 0, 0 });
		}
		curveDrawable.setStroke(4, Color.BLACK);

		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_selected },
				curveDrawable);

		// when it is not selected.
		curveDrawable = (GradientDrawable) getResources().getDrawable(
				R.drawable.top_left_curved_view);
		curveDrawable.mutate();
		curveDrawable.setColor(color);
		if (!isLarge) {
			curveDrawable.setCornerRadii(new float[] {
					getResources().getDimension(R.dimen.palette_small_radius),
					getResources().getDimension(R.dimen.palette_small_radius),
					0, 0, 0, 0, 0, 0 });
		}
		curveDrawable.setStroke(0, 0);

		// The empty state set matches every state, and a state list uses the first match, so this
		// entry must come after the selected one.
		states.addState(new int[] {}, curveDrawable);

		return states;
	}

	private Drawable getTopRightDrawable(int color) {
		// when state is selected.
		GradientDrawable curveDrawable = (GradientDrawable) getResources()
				.getDrawable(R.drawable.top_right_curved_view);
		curveDrawable.mutate();
		curveDrawable.setColor(color);
		if (!isLarge) {
			// Only the second pair is set, rounding just the top-right corner.
			curveDrawable.setCornerRadii(new float[] {
					0,
					0,
					getResources().getDimension(R.dimen.palette_small_radius),
					getResources().getDimension(R.dimen.palette_small_radius),
					0, 0, 0, 0 });
		}
		curveDrawable.setStroke(4, Color.BLACK);

		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_selected },
				curveDrawable);

		// when it is not selected.
		curveDrawable = (GradientDrawable) getResources().getDrawable(
				R.drawable.top_right_curved_view);
		curveDrawable.mutate();
		curveDrawable.setColor(color);
		if (!isLarge) {
			curveDrawable.setCornerRadii(new float[] {
					0,
					0,
					getResources().getDimension(R.dimen.palette_small_radius),
					getResources().getDimension(R.dimen.palette_small_radius),
					0, 0, 0, 0 });
		}
		curveDrawable.setStroke(0, 0);

		states.addState(new int[] {}, curveDrawable);

		return states;
	}

	/**
	 * Same selected and default pair as the other builders, but this region keeps the resource's
	 * corners at both sizes.
	 */
	private Drawable getBottomRightDrawable(int color) {
		// when state is selected.
		GradientDrawable gradientDrawable = (GradientDrawable) getResources()
				.getDrawable(R.drawable.white_border_bg);
		gradientDrawable.mutate();
		gradientDrawable.setColor(color);
		gradientDrawable.setStroke(4, Color.BLACK);

		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_selected },
				gradientDrawable);

		gradientDrawable = (GradientDrawable) getResources().getDrawable(
				R.drawable.white_border_bg);
		gradientDrawable.mutate();
		gradientDrawable.setColor(color);
		gradientDrawable.setStroke(0, 0);

		states.addState(new int[] {}, gradientDrawable);

		return states;
	}

	private Drawable getBottomDrawable(int color) {
		// when state is selected.
		GradientDrawable curveDrawable = (GradientDrawable) getResources()
				.getDrawable(R.drawable.bottom_left_right_curved_view);
		curveDrawable.mutate();
		curveDrawable.setColor(color);
		if (!isLarge) {
			// The last two pairs round the bottom-right and bottom-left corners.
			curveDrawable.setCornerRadii(new float[] {
					0,
					0,
					0,
					0,
					getResources().getDimension(R.dimen.palette_small_radius),
					getResources().getDimension(R.dimen.palette_small_radius),
					getResources().getDimension(R.dimen.palette_small_radius),
					getResources().getDimension(R.dimen.palette_small_radius) });
		}
		curveDrawable.setStroke(4, Color.BLACK);

		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_selected },
				curveDrawable);

		// when it is not selected.
		curveDrawable = (GradientDrawable) getResources().getDrawable(
				R.drawable.bottom_left_right_curved_view);
		curveDrawable.mutate();
		curveDrawable.setColor(color);
		if (!isLarge) {
			curveDrawable.setCornerRadii(new float[] {
					0,
					0,
					0,
					0,
					getResources().getDimension(R.dimen.palette_small_radius),
					getResources().getDimension(R.dimen.palette_small_radius),
					getResources().getDimension(R.dimen.palette_small_radius),
					getResources().getDimension(R.dimen.palette_small_radius) });
		}
		curveDrawable.setStroke(0, 0);

		states.addState(new int[] {}, curveDrawable);

		return states;
	}

	/**
	 * Each valid index clears all regions before selecting one, so at most one shows a border; an
	 * index outside 0 to 3 is still stored but changes no region.
	 */
	public void setSelected(int index) {
		selectedIndex = index;
		switch (index) {
		case TOP_LEFT:
			desSelectAllView();
			imgTopLeft.setSelected(true);
			break;

		case TOP_RIGHT:
			desSelectAllView();
			relTopRight.setSelected(true);
			break;

		case BOTTOM_LEFT:
			desSelectAllView();
			imgBottom.setSelected(true);
			break;

		case BOTTOM_RIGHT:
			desSelectAllView();
			imgBottomRight.setSelected(true);
			break;

		default:
			break;
		}
	}

	public int getSelected() {
		return selectedIndex;
	}

	@Override
	public void onClick(View view) {
		// Maps each region's view id to its index, moves the highlight first, then notifies the
		// listener; the bottom view with both lower corners curved is BOTTOM_LEFT and the uncurved
		// one is BOTTOM_RIGHT.
		switch (view.getId()) {
		case R.id.custom_palette_view_frmBottomLeftrightCurve:
			setSelected(BOTTOM_LEFT);
			if (mListener != null)
				mListener.onClickSubView(BOTTOM_LEFT);
			break;

		case R.id.custom_palette_view_frmTopLeftCurve:
			setSelected(TOP_LEFT);
			if (mListener != null)
				mListener.onClickSubView(TOP_LEFT);
			break;

		case R.id.custom_palette_view_frmWithoutCurve:
			setSelected(BOTTOM_RIGHT);
			if (mListener != null)
				mListener.onClickSubView(BOTTOM_RIGHT);
			break;

		case R.id.custom_palette_view_relTopRightCurve:
			setSelected(TOP_RIGHT);
			if (mListener != null)
				mListener.onClickSubView(TOP_RIGHT);
			break;

		default:
			break;
		}

	}

	/**
	 * Receives the index constant of the tapped region after the highlight has moved.
	 */
	public interface onClickSubViewListener {
		public void onClickSubView(int index);
	}

}
