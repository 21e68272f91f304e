/*
 * Supplies ViewPager pages, one for each Palette in the array given to the constructor. Each page
 * inflates a row layout holding a PaletteView. Its four swatches are painted with hex colors
 * looked up by ID through the application's DatabaseManager. The top-left swatch is marked
 * selected, the caller's click listener is attached, and one-coat indicators are set from the same
 * four color IDs. The inflated page view is itself the key object returned to ViewPager, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.alvodor.colorsmart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.PaletteView;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.model.Palette;

public class PaletteDetailAdpater extends PagerAdapter {
    /**
     * Declaring variables
     */
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Indexed directly by page position, and its length is the page count.
     */
    private Palette[] arrayPaletteData;
    private DatabaseManager dbManager;
    private PaletteView.onClickSubViewListener mListener;

    /**
     * Parametric Constructor
     *
     * @param context
     * @param arrayPalette
     * @param listener
     */
    public PaletteDetailAdpater(Context context, Palette[] arrayPalette, PaletteView.onClickSubViewListener listener) {
        this.mContext = context;
        arrayPaletteData = arrayPalette;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mListener = listener;
        // The cast assumes the application object is a BehrColorSmartApplication; the database
        // manager is fetched once here and reused for every page.
        dbManager = ((BehrColorSmartApplication) mContext.getApplicationContext()).getDbManager();
    }

    /**
     * There is no bounds check, so a position outside 0 to getCount()-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public Palette getPaletteItem(int position) {
        return arrayPaletteData[position];
    }

    @Override
    public int getCount() {
        return arrayPaletteData.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == ((View) object);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        View itemView = null;
        try {

            // Inflated without a parent; the view is attached to the pager only by the addView
            // call at the end of the try block.
            itemView = inflater.inflate(R.layout.row_palette_detail, null);
            PaletteView paletteParent = (PaletteView) itemView.findViewById(R.id.row_palette_detail_paletteView);

            itemView.setTag(position);

            // Each stored hex string gets a '#' prefix for Color.parseColor, so a stored FF0000
            // becomes #FF0000. Arguments go in the order top-left, top-right, bottom-right,
            // bottom.
            paletteParent.setPalletteColor(

                    Color.parseColor("#" + dbManager.getHexColorFromColorID(arrayPaletteData[position].getColorTopLeft())),
                    Color.parseColor("#" + dbManager.getHexColorFromColorID(arrayPaletteData[position].getColorTopRight())),
                    Color.parseColor("#" + dbManager.getHexColorFromColorID(arrayPaletteData[position].getColorBottomRight())),
                    Color.parseColor("#" + dbManager.getHexColorFromColorID(arrayPaletteData[position].getColorBottom())));

            paletteParent.setSelected(PaletteView.TOP_LEFT);

            paletteParent.setOnClickSubViewListener(mListener);

            paletteParent.setOneCoatVisibility(dbManager.getOneCoatFromColorID(arrayPaletteData[position].getColorTopLeft()), dbManager.getOneCoatFromColorID(arrayPaletteData[position].getColorTopRight()), dbManager.getOneCoatFromColorID(arrayPaletteData[position].getColorBottomRight()), dbManager.getOneCoatFromColorID(arrayPaletteData[position].getColorBottom()));
            // Add the inflated page to the ViewPager
            ((ViewPager) viewGroup).addView(itemView);
        } catch (Exception e) {
            // An exception anywhere above is only printed. The method then returns whatever
            // itemView holds: null if inflation failed, or a view that was never added to the
            // pager.
            e.printStackTrace();
        }

        return itemView;
    }
}
