/*
 * Shows search results as color rows with a swatch, color ID, name and one-coat badge. The rows
 * reuse the favorite-colors layout with its exclusive label hidden, and are recycled through a
 * ViewHolder kept in the row's tag. A tap goes ahead only when the color has palette data. Inside
 * ExploreColorsActivity it returns the color's ID as the activity result, unless the color is
 * already in the recent list. Anywhere else it opens ColorDetailActivity with the ID, code and
 * name, plus the one-coat flag for flavors that have that column.
 */
package com.alvodor.colorsmart.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvodor.colorsmart.ColorDetailActivity;
import com.alvodor.colorsmart.ExploreColorsActivity;
import com.alvodor.colorsmart.FlavorUtils;
import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.model.BehrColor;

import java.util.ArrayList;

import org.json.JSONArray;

public class SearchColorListAdapter extends BaseAdapter {

    /**
     * Declaring variable
     */
    private ArrayList<BehrColor> listBehrColor;
    private Context mContext;
    private DatabaseManager dbManager;
    private LayoutInflater inflater;
    private JSONArray oneCoatFamiliesArray = null;

    public SearchColorListAdapter(Context context, ArrayList<BehrColor> listBehrColor) {
        this.mContext = context;
        this.listBehrColor = listBehrColor;
        // The cast assumes the application object is a BehrColorSmartApplication.
        dbManager = ((BehrColorSmartApplication) context.getApplicationContext()).getDbManager();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listBehrColor.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the BehrColor.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View rowView;

        if (convertView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.favorite_colors_list_item, null);
            holder.frmColor = (FrameLayout) rowView.findViewById(R.id.favorite_colors_list_item_frmColor);
            holder.txtColorId = (TextView) rowView.findViewById(R.id.favorite_colors_list_item_txtColorId);
            holder.txtColorName = (TextView) rowView.findViewById(R.id.favorite_colors_list_item_txtName);
            holder.txtExclusiveColor = (TextView) rowView.findViewById(R.id.favorite_colors_list_item_txtExclusive);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }

        // Read once for display; the click handler reads the list again by position when the row
        // is tapped.
        final BehrColor behrColor = listBehrColor.get(position);
        holder.txtColorId.setText(behrColor.getColorId());
        holder.frmColor.setBackgroundColor(Color.parseColor("#" + behrColor.getColorHexValue()));
        // The shared layout's exclusive label is hidden on every bind, including binds of recycled
        // rows.
        holder.txtExclusiveColor.setVisibility(View.GONE);
        holder.txtColorName.setText(behrColor.getColorName());

        /**
         * Set one coat icon to the ImageView *
         */

        ImageView ivOneCoat = new ImageView(mContext);
        ivOneCoat.setImageResource(R.drawable.marquee_one_coat_icon_big);
        FrameLayout.LayoutParams frmLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp: 5 from the top and 5 from the right edge.
        frmLayoutParams.setMargins(0, 5, 5, 0);
        frmLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        ivOneCoat.setLayoutParams(frmLayoutParams);
        /************* Check for one coat availability in color *************/

        if (behrColor.getIsOneCoatColor() == 1) {
            // The previous color's badge may still be on a recycled row, so the frame's children
            // are cleared first. The else branch only clears.
            holder.frmColor.removeAllViews();
            holder.frmColor.addView(ivOneCoat);
        } else {
            holder.frmColor.removeAllViews();
        }

        // Attached again on every bind so the handler uses this row's current position.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A null palette result means the color has nothing to show, so an alert replaces
                // navigation.
                if (dbManager.getPaletteData(listBehrColor.get(position).get_id(), 0, 1) != null) {

                    // Matches by simple class name, so only that activity picks a color to return;
                    // the Activity casts below depend on this check.
                    if (mContext.getClass().getSimpleName().equalsIgnoreCase(ExploreColorsActivity.class.getSimpleName())) {

                        // Only -1 from isExistInRecent counts as absent and finishes with the ID.
                        // Any other value means the color is already present, and an alert is
                        // shown instead.
                        if (dbManager.isExistInRecent(listBehrColor.get(position).get_id()) == -1) {
                            Intent intent = new Intent();
                            intent.putExtra(Constants.EXTRA_COLOR_ID, listBehrColor.get(position).get_id());
                            ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                            ((Activity) mContext).finish();

                        } else {
                            Util.showAlertMessage(mContext, mContext.getString(R.string.activity_paint_room_already_available), mContext.getString(R.string.already_exist_project_title), false, null);
                        }

                    } else {
                        Intent intent = new Intent(mContext, ColorDetailActivity.class);
                        intent.putExtra(Constants.EXTRA_COLOR_ID, listBehrColor.get(position).get_id());
                        // The code extra carries getColorId's string, while the ID extra carries
                        // the database _id.
                        intent.putExtra(Constants.EXTRA_COLOR_CODE, listBehrColor.get(position).getColorId());
                        intent.putExtra(Constants.EXTRA_COLOR_NAME, listBehrColor.get(position).getColorName());
                        if (FlavorUtils.hasOneCoatCoatColumn()) {
                            intent.putExtra(Constants.EXTRA_PALETTE_ISONECOATCOLORFLAG, listBehrColor.get(position).getIsOneCoatColor());
                        }
                        mContext.startActivity(intent);
                    }
                } else {
                    Util.showAlertMessage(mContext, mContext.getString(R.string.fragment_explore_colors_no_palette), mContext.getString(R.string.already_exist_project_title), false, null);
                }
            }
        });

        return rowView;
    }

    /**
     * view holder for the listview
     */
    static class ViewHolder {

        private TextView txtColorName;
        private TextView txtColorId;
        private TextView txtExclusiveColor;
        private FrameLayout frmColor;
    }


}
