/*
 * Pages through pairs of palettes in a ViewPager. Each page shows a title and two four-color
 * swatches, drawn from the first and second palette of one array entry. Page views are inflated on
 * demand in instantiateItem, added to the container and returned as the page's key object.
 * isViewFromObject compares that key by identity, and destroyItem removes it. The palettes hold
 * color ids, which are turned into hex strings through the shared database manager before parsing.
 */
package com.alvodor.colorsmart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.PaletteView;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.model.Palette;

import java.util.ArrayList;

public class PaintRoomPaletteAdapter extends PagerAdapter {


    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Each entry is read at indexes 0 and 1, so it must hold at least two palettes.
     */
    private ArrayList<Palette[]> listPalette;
    private DatabaseManager dbManager;
    /**
     * Parallel to listPalette: the title at index i belongs to the pair at index i, so this list
     * must be at least as long.
     */
    private ArrayList<String> listPaletteTitle;


    public PaintRoomPaletteAdapter(Context context, ArrayList<Palette[]> list, ArrayList<String> listPaletteTitle) {
        listPalette = list;
        mContext = context;
        this.listPaletteTitle = listPaletteTitle;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dbManager = ((BehrColorSmartApplication) context.getApplicationContext()).getDbManager();
    }

    @Override
    public int getCount() {
        return listPalette.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object returned by instantiateItem is the page view itself, so an identity
        // comparison is enough.
        return view == ((View) object);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // A new view is inflated for every page, with no recycling. It is inflated with a null
        // parent and added to the container explicitly further down.
        View itemView = inflater.inflate(R.layout.row_palette_paint_room, null);

        PaletteView paletteViewLeft = (PaletteView) itemView
                .findViewById(R.id.row_palette_paint_room_paletteLeft);
        PaletteView paletteViewRight = (PaletteView) itemView
                .findViewById(R.id.row_palette_paint_room_paletteRight);
        TextView txtTitle = (TextView) itemView.findViewById(R.id.row_palette_paint_room_txtTitle);

        Palette[] palette = listPalette.get(position);

        // Corners are passed in the order top-left, top-right, bottom-right, bottom. Each color id
        // is looked up as a hex string, prefixed with '#' and parsed, and an invalid result makes
        // Color.parseColor throw.
        paletteViewLeft.setPalletteColor(
                Color.parseColor("#" + dbManager.getHexColorFromColorID(palette[0].getColorTopLeft())),
                Color.parseColor("#" + dbManager.getHexColorFromColorID(palette[0].getColorTopRight())),
                Color.parseColor("#" + dbManager.getHexColorFromColorID(palette[0].getColorBottomRight())),
                Color.parseColor("#" + dbManager.getHexColorFromColorID(palette[0].getColorBottom()))
        );

        // The same corner order and lookup apply to the second palette of the pair.
        paletteViewRight.setPalletteColor(
                Color.parseColor("#" + dbManager.getHexColorFromColorID(palette[1].getColorTopLeft())),
                Color.parseColor("#" + dbManager.getHexColorFromColorID(palette[1].getColorTopRight())),
                Color.parseColor("#" + dbManager.getHexColorFromColorID(palette[1].getColorBottomRight())),
                Color.parseColor("#" + dbManager.getHexColorFromColorID(palette[1].getColorBottom()))
        );

        txtTitle.setText(listPaletteTitle.get(position));

        // The pager only shows views that are children of its container, so the page must be added
        // here before it is returned.
        container.addView(itemView);
        return itemView;
    }

}
