/*
 * Feeds a list view with one row per saved paint calculation. Each row shows the calculation's
 * full name and, in a second field, the last space-separated word of that name. Rows reuse their
 * views through a holder stored in each view's tag. Selected positions are kept in a sparse array
 * edited by toggleSelection, selectView and removeSelection, each of which redraws the list;
 * remove edits the backing list without redrawing.
 */
package com.alvodor.colorsmart.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.model.PaintCalculationModel;

import java.util.ArrayList;

public class FavoritePaintCalculationsListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PaintCalculationModel> paintList;
    private LayoutInflater inflater;
    private SparseBooleanArray mSelectedItemsIds;

    public FavoritePaintCalculationsListAdapter(Context _context, ArrayList<PaintCalculationModel> _paintList) {
        context = _context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        paintList = _paintList;
        mSelectedItemsIds = new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        return paintList.size();
    }

    @Override
    public Object getItem(int position) {
        return paintList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(
                    R.layout.favorite_paint_calculations_item, null);

            holder.txtTitle = (TextView) convertView
                    .findViewById(R.id.favorite_paint_calculations_item_txtCalculationName);
            holder.txtCount = (TextView) convertView
                    .findViewById(R.id.favorite_paint_calculations_item_txtCount);


            // Caching the holder here means recycled rows reuse both text views without looking
            // them up again.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtTitle.setText(paintList.get(position).getName());
        // Splits on a single space. "Room A 3" gives ["Room", "A", "3"], so the count field shows
        // "3", and a name with no spaces is shown whole. String.split drops trailing empty
        // strings, so "Kitchen 2 " still shows "2".
        String[] splitStr = paintList.get(position).getName().split(" ");
        holder.txtCount.setText(splitStr[splitStr.length -1]);

        return convertView;
    }


    static class ViewHolder {
        private TextView txtTitle, txtCount;
    }

    public void remove(int position) {
        paintList.remove(position);
    }

    public void toggleSelection(int position) {
        // A missing key reads as false, so the first toggle of a position selects it and the next
        // one deselects it.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    /**
     * Deselecting deletes the key instead of storing false, so only selected positions remain in
     * the array.
     */
    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);

        notifyDataSetChanged();
    }

    public void removeSelection() {
        // A fresh array is assigned, so earlier results of getSelectedIds are left unchanged.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

}
