/*
 * Supplies a list view with one row per saved color, showing the color's name, its id and a swatch
 * filled from its stored hex value. Rows are inflated once and then reused through a holder kept
 * in each view's tag, so later binds only reset text and background. Alongside the rows it keeps a
 * set of selected positions: toggleSelection, selectView and removeSelection edit it, and
 * getSelectedIds exposes it. Each selection edit redraws the list, while remove changes only the
 * backing list and leaves the redraw to the caller.
 */
package com.alvodor.colorsmart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.model.BehrColor;

import java.util.ArrayList;

public class FavoriteColorListAdapter extends BaseAdapter {

    private ArrayList<BehrColor> listFavoriteColor;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds only selected positions, each mapped to true. Deselected positions are deleted rather
     * than stored as false, so the array's size equals the number of selected rows.
     */
    private SparseBooleanArray mSelectedItemsIds;

    public FavoriteColorListAdapter(Context context, ArrayList<BehrColor> listFavoriteColor) {
        super();
        this.context = context;
        this.listFavoriteColor = listFavoriteColor;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSelectedItemsIds = new SparseBooleanArray();
    }

    public int getCount() {
        return listFavoriteColor.size();  // total number of elements in the list
    }

    public Object getItem(int i) {
        return listFavoriteColor.get(i);  // single item in the list
    }

    public long getItemId(int i) {
        return i;  // index number
    }

    public View getView(final int position, View view, final ViewGroup parent) {
        final ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();

            // Inflated with a null parent, so the root layout parameters from the row layout are
            // not resolved against the list.
            view = inflater.inflate(R.layout.favorite_colors_list_item, null);

            holder.txtColorName = (TextView) view.findViewById(R.id.favorite_colors_list_item_txtName);
            holder.txtColorId = (TextView) view.findViewById(R.id.favorite_colors_list_item_txtColorId);
            holder.frmColor = (FrameLayout) view.findViewById(R.id.favorite_colors_list_item_frmColor);

            // Keeping the holder in the tag lets a recycled row skip the three findViewById
            // lookups on every later bind.
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.txtColorName.setText(listFavoriteColor.get(position).getColorName());
        // The stored hex value is used without a leading '#', so one is prefixed. For example
        // "A1B2C3" becomes "#A1B2C3". Color.parseColor throws IllegalArgumentException if the
        // result is not a valid color string.
        holder.frmColor.setBackgroundColor(Color.parseColor("#" + listFavoriteColor.get(position).getColorHexValue()));
        holder.txtColorId.setText(listFavoriteColor.get(position).getColorId());

        return view;
    }

    static class ViewHolder {
        private TextView txtColorName;
        private TextView txtColorId;
        private FrameLayout frmColor;

    }

    public void remove(int position) {
        listFavoriteColor.remove(position);
    }

    public void toggleSelection(int position) {
        // SparseBooleanArray.get returns false for a missing key. A position never selected
        // therefore becomes selected, and a selected one is removed.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);

        notifyDataSetChanged();
    }

    public void removeSelection() {
        // A new array is assigned instead of clearing the old one, so a reference obtained earlier
        // from getSelectedIds still holds the previous selection.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    /**
     * Returns the live array, not a copy. Its keys are positions at the time of selection, and
     * remove does not shift them.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

}
