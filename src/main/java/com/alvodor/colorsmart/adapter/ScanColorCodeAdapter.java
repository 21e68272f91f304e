/*
 * Lists colors matched from a scanned code, showing each BarcodeModel's swatch, name, color ID, a
 * one-coat badge and a favorite toggle. Tapping a row first checks that the color has palette
 * data. If ScanColorSwatchActivity was opened to add a color, the tap returns the color's database
 * ID to it; otherwise it opens ColorDetailActivity. The favorite icon writes to DatabaseManager,
 * copies the outcome into the model's favorite flag and icon, and then calls notifyDataSetChanged
 * so getView redraws the row from that flag. The icon drawables differ for large screens, as
 * decided by Util.isLargeView.
 */
package com.alvodor.colorsmart.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvodor.colorsmart.ColorDetailActivity;
import com.alvodor.colorsmart.FlavorUtils;
import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.ScanColorSwatchActivity;
import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.model.BarcodeModel;

import java.util.ArrayList;

public class ScanColorCodeAdapter extends BaseAdapter {

    /**
     * Declaring variable
     */
    private ArrayList<BarcodeModel> listMatchedColor;
    /**
     * Used to inflate rows and build badge views. When it is a ScanColorSwatchActivity, the row
     * click handler casts it so it can finish with a result.
     */
    private Context context;
    private LayoutInflater inflater;
    private DatabaseManager dbManager;

    public ScanColorCodeAdapter(Context context, ArrayList<BarcodeModel> listMatchedColor) {
        this.context = context;
        this.listMatchedColor = listMatchedColor;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cast assumes the application object is a BehrColorSmartApplication.
        dbManager = ((BehrColorSmartApplication) context.getApplicationContext()).getDbManager();
    }

    @Override
    public int getCount() {
        return listMatchedColor.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the BarcodeModel.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Declared final so the click listeners created below can update this row's favorite icon.
        final ViewHolder holder;

        final View rowView;

        if (convertView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.closest_color_list_item, null);
            holder.frmColor = (FrameLayout) rowView.findViewById(R.id.closest_color_list_item_frmColor);
            holder.imgAddToFavorite = (ImageView) rowView.findViewById(R.id.closest_color_list_item_imgAddFavorite);
            holder.txtColorCode = (TextView) rowView.findViewById(R.id.closest_color_list_item_txtColor);
            holder.txtColorName = (TextView) rowView.findViewById(R.id.closest_color_list_item_txtName);
            rowView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }

        // The stored hex value gets a '#' prefix, so 4A7B9C becomes #4A7B9C. A malformed value
        // makes Color.parseColor throw IllegalArgumentException.
        holder.frmColor.setBackgroundColor(Color.parseColor("#" + listMatchedColor.get(position).getBehrColor().getColorHexValue()));
        holder.txtColorName.setText(listMatchedColor.get(position).getColorName());
        holder.txtColorCode.setText(listMatchedColor.get(position).getBehrColor().getColorId());


        // A new badge view is built on every bind, but it is attached only when the color is
        // one-coat.
        ImageView ivOneCoat = new ImageView(context);
        ivOneCoat.setImageResource(R.drawable.marquee_one_coat_icon_big);
        FrameLayout.LayoutParams frmLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp: 5 from the top and 5 from the right edge.
        frmLayoutParams.setMargins(0, 5, 5, 0);
        frmLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;

        ivOneCoat.setLayoutParams(frmLayoutParams);
        /************* Check for one coat availability in color *************/
        if (listMatchedColor.get(position).getBehrColor().getIsOneCoatColor() == 1) {
            // A recycled row may still hold the previous color's badge, so the frame's children
            // are cleared before the badge is added. The else branch clears without adding.
            holder.frmColor.removeAllViews();
            holder.frmColor.addView(ivOneCoat);
        } else
            holder.frmColor.removeAllViews();

        // The icon shows the action a tap will perform: remove when the color is already a
        // favorite, add otherwise.
        if (listMatchedColor.get(position).getBehrColor().isFavorite()) {
            if (Util.isLargeView(context)) {
                holder.imgAddToFavorite.setImageResource(R.drawable.list_item_remove_favorite);
            } else {
                holder.imgAddToFavorite.setImageResource(R.drawable.ic_action_remove_favorite);
            }

        } else {
            if (Util.isLargeView(context)) {
                holder.imgAddToFavorite.setImageResource(R.drawable.list_item_add_favorite);
            } else {
                holder.imgAddToFavorite.setImageResource(R.drawable.ic_action_add_favorite);
            }

        }

        // Listeners are attached again on every bind, so a recycled row's handlers capture the
        // current position and holder.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The arguments 0 and 1 are passed as given. A null result means the color has no
                // palette data, and an alert is shown instead of navigating.
                if (dbManager.getPaletteData(listMatchedColor.get(position).getBehrColor().get_id(), 0, 1) != null) {

                    // Compares simple class names, so only this activity type with isFromAddColor
                    // set takes the return-result path. The cast to ScanColorSwatchActivity
                    // depends on the name check that comes before it.
                    if (context.getClass().getSimpleName().equalsIgnoreCase(ScanColorSwatchActivity.class.getSimpleName()) && ((ScanColorSwatchActivity) context).isFromAddColor) {
                        Intent intent = new Intent();
                        // This ID comes from a second lookup by color number, not from
                        // getBehrColor().get_id() as in the branch below.
                        intent.putExtra(Constants.EXTRA_COLOR_ID, dbManager.getColorByColorId(listMatchedColor.get(position).getColorNumber()).get_id());

                        ((Activity) context).setResult(Activity.RESULT_OK, intent);
                        ((Activity) context).finish();
                    } else {
                        Intent intent = new Intent(context, ColorDetailActivity.class);
                        intent.putExtra(Constants.EXTRA_COLOR_ID, listMatchedColor.get(position).getBehrColor().get_id());
                        intent.putExtra(Constants.EXTRA_COLOR_NAME, listMatchedColor.get(position).getColorName());
                        // The color number is turned into a string for the code extra.
                        intent.putExtra(Constants.EXTRA_COLOR_CODE, String.valueOf(listMatchedColor.get(position).getColorNumber()));
                        Log.e("color id ad:", "" + listMatchedColor.get(position).getBehrColor().get_id());
                        // The one-coat flag is sent only for flavors whose database has that
                        // column.
                        if (FlavorUtils.hasOneCoatCoatColumn()) {
                            intent.putExtra(Constants.EXTRA_PALETTE_ISONECOATCOLORFLAG, listMatchedColor.get(position).getBehrColor().getIsOneCoatColor());
                        }
                        context.startActivity(intent);
                    }
                } else {
                    Util.showAlertMessage(context, context.getString(R.string.fragment_explore_colors_no_palette), context.getString(R.string.already_exist_project_title), false, null);
                }

            }
        });

        holder.imgAddToFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every branch below sets a title, so the toast always has text.
                String strTitle = "";
                if (!listMatchedColor.get(position).getBehrColor().isFavorite()) {

                    // If the insert fails, the icon and flag are set back to not-favorite and a
                    // database error message is used.
                    boolean result = dbManager.insertFavoriteColor(listMatchedColor.get(position).getBehrColor().get_id());
                    if (Util.isLargeView(context)) {
                        if (result) {
                            holder.imgAddToFavorite.setImageResource(R.drawable.list_item_remove_favorite);
                            strTitle = context.getString(R.string.added_to_favorite, listMatchedColor.get(position).getColorName());
                            listMatchedColor.get(position).getBehrColor().setFavorite(true);
                        } else {
                            holder.imgAddToFavorite.setImageResource(R.drawable.list_item_add_favorite);
                            strTitle = context.getString(R.string.database_error);
                            listMatchedColor.get(position).getBehrColor().setFavorite(false);
                        }
                    } else {
                        if (result) {
                            holder.imgAddToFavorite.setImageResource(R.drawable.ic_action_remove_favorite);
                            strTitle = context.getString(R.string.added_to_favorite, listMatchedColor.get(position).getColorName());
                            listMatchedColor.get(position).getBehrColor().setFavorite(true);
                        } else {
                            holder.imgAddToFavorite.setImageResource(R.drawable.ic_action_add_favorite);
                            strTitle = context.getString(R.string.database_error);
                            listMatchedColor.get(position).getBehrColor().setFavorite(false);
                        }
                    }
                } else {

                    // Mirrors the add path: if the removal fails, the row stays marked as a
                    // favorite.
                    boolean result = dbManager.removeFavoriteColor(listMatchedColor.get(position).getBehrColor().get_id());
                    if (Util.isLargeView(context)) {
                        if (result) {
                            holder.imgAddToFavorite.setImageResource(R.drawable.list_item_add_favorite);
                            strTitle = context.getString(R.string.removed_from_favorite, listMatchedColor.get(position).getColorName());
                            listMatchedColor.get(position).getBehrColor().setFavorite(false);
                        } else {
                            holder.imgAddToFavorite.setImageResource(R.drawable.list_item_remove_favorite);
                            strTitle = context.getString(R.string.database_error);
                            listMatchedColor.get(position).getBehrColor().setFavorite(true);
                        }
                    } else {
                        if (result) {
                            holder.imgAddToFavorite.setImageResource(R.drawable.ic_action_add_favorite);
                            strTitle = context.getString(R.string.removed_from_favorite, listMatchedColor.get(position).getColorName());
                            listMatchedColor.get(position).getBehrColor().setFavorite(false);
                        } else {
                            holder.imgAddToFavorite.setImageResource(R.drawable.ic_action_remove_favorite);
                            strTitle = context.getString(R.string.database_error);
                            listMatchedColor.get(position).getBehrColor().setFavorite(true);
                        }
                    }
                }
                // The redraw makes getView rebuild the icons from the favorite flag just updated,
                // so they agree with the icon set here.
                notifyDataSetChanged();
                Toast.makeText(context, strTitle, Toast.LENGTH_LONG).show();
            }
        });

        return rowView;
    }

    /**
     * Caches one row's child views so a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        private FrameLayout frmColor;
        private TextView txtColorName;
        private TextView txtColorCode;
        private ImageView imgAddToFavorite;
    }
}
