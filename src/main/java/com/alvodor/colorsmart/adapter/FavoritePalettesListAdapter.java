/*
 * Lists saved palettes as rows with a title, a subtitle and a four-color palette swatch. getView
 * reuses inflated rows through a tagged holder. It builds the title from the palette's color name
 * and main color code, and the subtitle from its type name and a one-based subtype number. It then
 * passes four parsed hex colors to the swatch view. Selected positions are kept in a sparse array
 * edited by the toggle, select and clear methods, each of which redraws the list; remove alters
 * only the backing list.
 */
package com.alvodor.colorsmart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.common.PaletteView;
import com.alvodor.colorsmart.model.Palette;

import java.util.ArrayList;

public class FavoritePalettesListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Palette> favoritePalette;
    private LayoutInflater inflater;
    private SparseBooleanArray mSelectedItemsIds;

    public FavoritePalettesListAdapter(Context _context, ArrayList<Palette> _favoritePalette) {
        context = _context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        favoritePalette = _favoritePalette;
        mSelectedItemsIds = new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        return favoritePalette.size();
    }

    @Override
    public Object getItem(int position) {
        return favoritePalette.get(position);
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
                    R.layout.favorite_palettes_list_item, null);

            holder.paletteView = (PaletteView) convertView
                    .findViewById(R.id.row_palette_paletteView);
            holder.txtPaletteTitle = (TextView) convertView
                    .findViewById(R.id.favorite_palettes_list_item_txtTitle);
            holder.txtPaletteSubTitle = (TextView) convertView
                    .findViewById(R.id.favorite_palettes_list_item_txtSubTitle);

            // The holder keeps the swatch view and both text views, so rebinding a recycled row
            // needs no lookups.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The subtype is shown plus one, so a subtype of 0 reads as "<type name> 1". The inner
        // parentheses force numeric addition before string concatenation; without them, 0 would
        // become "01".
        holder.txtPaletteSubTitle.setText(favoritePalette.get(position).getPaletteTypeName() + " " + (favoritePalette.get(position).getSubType() + 1));
        holder.txtPaletteTitle.setText(favoritePalette.get(position).getPaletteColorName() + " " + favoritePalette.get(position).getMainColorCode());


        // Each stored color is prefixed with '#' before parsing, and the four colors are passed in
        // the order 1 to 4. Any string that is not a valid color makes Color.parseColor throw.
        holder.paletteView.setPalletteColor(
                Color.parseColor("#" + favoritePalette.get(position).getPaletteColor1()),
                Color.parseColor("#" + favoritePalette.get(position).getPaletteColor2()),
                Color.parseColor("#" + favoritePalette.get(position).getPaletteColor3()),
                Color.parseColor("#" + favoritePalette.get(position).getPaletteColor4())
        );


        return convertView;
    }


    static class ViewHolder {
        private PaletteView paletteView;
        private TextView txtPaletteTitle;
        private TextView txtPaletteSubTitle;

    }

    public void remove(int position) {
        favoritePalette.remove(position);
    }

    public void toggleSelection(int position) {
        // A missing key reads as false, so an unselected position becomes selected and a selected
        // one is cleared.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public void selectView(int position, boolean value) {
        // Only true values are stored, so the array's size is the count of selected palettes.
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);

        notifyDataSetChanged();
    }

    public void removeSelection() {
        // Replaces the array rather than clearing it, so references taken earlier keep the old
        // selection.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    /**
     * Returns the live array, whose keys are positions as they were when selected; remove does not
     * shift them.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

}
