/*
 * Lists store locations, each with name, street, city/state/zip, phone, distance, a map button and
 * a favorite toggle. The constructor gets the shared database manager from the application object
 * and asks it to create its database. getView fills each reused row and adjusts it by build flavor
 * and favorites mode. It also picks add or remove icons from the store's favorite flag and the
 * screen size. Tapping the favorite icon writes to the database, updates the model only on
 * success, shows a toast and redraws. The map button opens the map screen with the current
 * location, the store list and the chosen store.
 */
package com.alvodor.colorsmart.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvodor.colorsmart.FlavorUtils;
import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.StoreLocatorMapActivity;
import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.common.Constants;
import com.alvodor.colorsmart.common.Util;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.model.StoreLocatorModel;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;

public class FavoriteStoresListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<StoreLocatorModel> listStoreLocator;
    private LayoutInflater inflater;
    private SparseBooleanArray mSelectedItemsIds;
    private DatabaseManager dbManager;
    /**
     * Passed unchanged to the map screen as the starting point; no distance is computed from it
     * here.
     */
    private LatLng currentLatLng;
    /**
     * When true, every row hides its favorite icon and its distance text.
     */
    private boolean isFromFavorite;

    public FavoriteStoresListAdapter(Context _context, ArrayList<StoreLocatorModel> _listStoreLocator, LatLng currentLatLng, boolean isFromFavorite) {
        context = _context;
        this.isFromFavorite = isFromFavorite;
        this.currentLatLng = currentLatLng;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listStoreLocator = _listStoreLocator;

        // The context's application context must be the application class shown, or this cast
        // throws ClassCastException.
        dbManager = ((BehrColorSmartApplication) context.getApplicationContext()).getDbManager();

        try {
            // Runs on every adapter construction. An IOException is only printed, so construction
            // never fails because of it.
            dbManager.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        mSelectedItemsIds = new SparseBooleanArray();

    }

    @Override
    public int getCount() {
        return listStoreLocator.size();
    }

    @Override
    public Object getItem(int position) {
        return listStoreLocator.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(
                    R.layout.favorite_stores_list_item, null);

            holder.btnMap = (TextView) convertView
                    .findViewById(R.id.favorite_stores_list_item_btnMap);
            holder.txtCityZip = (TextView) convertView
                    .findViewById(R.id.favorite_stores_list_item_txtCity);
            holder.txtMile = (TextView) convertView
                    .findViewById(R.id.favorite_stores_list_item_txtMiles);
            holder.txtPhNo = (TextView) convertView
                    .findViewById(R.id.favorite_stores_list_item_txtPhNo);
            holder.txtName = (TextView) convertView
                    .findViewById(R.id.favorite_stores_list_item_txtStoreName);
            holder.txtStreet = (TextView) convertView
                    .findViewById(R.id.favorite_stores_list_item_txtStreet);
            holder.imgFav = (ImageView) convertView
                    .findViewById(R.id.favorite_stores_list_item_imgFav);

            // The holder caches all six text views and the favorite icon for reuse by recycled
            // rows.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new utility object is created on each bind. When it reports no map button, both the
        // button and the miles text become GONE. Nothing here makes them visible again, so
        // recycled rows keep that state.
        FlavorUtils mUtil = new FlavorUtils();
        if (!mUtil.showMapButton()) {
            holder.btnMap.setVisibility(View.GONE);
            holder.txtMile.setVisibility(View.GONE);
        }

        // For example, city "Austin", state "TX" and zip "78701" display as "Austin, TX 78701".
        holder.txtCityZip.setText(listStoreLocator.get(position).getCity() + ", " + listStoreLocator.get(position).getState() + " " + listStoreLocator.get(position).getZip());
        // The miles value is passed as the argument of the store_miles string resource.
        holder.txtMile.setText(context.getString(R.string.store_miles, String.valueOf(listStoreLocator.get(position).getMiles())));
        holder.txtName.setText(listStoreLocator.get(position).getName());
        // An area code of 0 is treated as absent. Area code 512 with phone "555-0100" shows as
        // "(512)555-0100", with no space after the bracket. With 0, only the phone text is shown.
        if (listStoreLocator.get(position).getAreaCode() != 0) {
            holder.txtPhNo.setText("(" + listStoreLocator.get(position).getAreaCode() + ")" + listStoreLocator.get(position).getPhone());
        } else
            holder.txtPhNo.setText(listStoreLocator.get(position).getPhone());

        holder.txtStreet.setText(listStoreLocator.get(position).getAddres1());

        // INVISIBLE, unlike GONE, keeps the icon's and the distance's space in the layout.
        // Disabling the icon means it does not respond to clicks.
        if (isFromFavorite) {
            holder.imgFav.setVisibility(View.INVISIBLE);
            holder.imgFav.setEnabled(false);
            holder.txtMile.setVisibility(View.INVISIBLE);
        }

        // The favorite flag is an int where only 1 counts as a favorite. Any other value gets the
        // add icon. Util.isLargeView chooses between the larger list-item drawables and the
        // action-bar sized ones.
        if (listStoreLocator.get(position).isFavorite() == 1) {
            if (Util.isLargeView(context))
                holder.imgFav.setImageResource(R.drawable.list_item_remove_favorite);
            else
                holder.imgFav.setImageResource(R.drawable.ic_action_remove_favorite);
        } else {
            if (Util.isLargeView(context))
                holder.imgFav.setImageResource(R.drawable.list_item_add_favorite);
            else
                holder.imgFav.setImageResource(R.drawable.ic_action_add_favorite);
        }


        holder.btnMap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener captures this bind's position, so a recycled row opens the map for
                // the store it currently shows.
                final Intent intent = new Intent(context, StoreLocatorMapActivity.class);
                intent.putExtra(Constants.EXTRA_STORE_MAP_CURRENT, currentLatLng);
                // The whole store list goes as the destinations extra, and the tapped store's
                // coordinates go separately as the chosen destination.
                intent.putExtra(Constants.EXTRA_STORE_MAP_DEST, listStoreLocator);
                intent.putExtra(Constants.EXTRA_STORE_MAP_DEST_LOC, new LatLng(listStoreLocator.get(position).getLatitude(), listStoreLocator.get(position).getLongitude()));
                context.startActivity(intent);
            }
        });

        holder.imgFav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String str = null;

                // The database is written first, and the in-memory flag flips only when the write
                // reports success. On failure the flag is unchanged and a database error toast is
                // shown instead.
                if (listStoreLocator.get(position).isFavorite() == 1) {
                    if (dbManager.removeFavoriteStoreLocator(listStoreLocator.get(position))) {
                        str = context.getString(R.string.removed_from_favorite, listStoreLocator.get(position).getName());
                        listStoreLocator.get(position).setFavorite(0);
                    } else
                        str = context.getString(R.string.database_error);
                } else {
                    if (dbManager.insertFavoriteStoreLocator(listStoreLocator.get(position))) {
                        str = context.getString(R.string.added_to_favorite, listStoreLocator.get(position).getName());
                        listStoreLocator.get(position).setFavorite(1);
                    } else
                        str = context.getString(R.string.database_error);
                }

                Toast.makeText(context, str, Toast.LENGTH_SHORT).show();

                // Redrawing rebinds the rows, so the icon switches to match the updated favorite
                // flag.
                notifyDataSetChanged();
            }
        });


        return convertView;
    }


    static class ViewHolder {
        private TextView btnMap, txtName, txtStreet, txtCityZip, txtPhNo, txtMile;
        private ImageView imgFav;
    }

    public void remove(int position) {
        listStoreLocator.remove(position);
    }

    public void toggleSelection(int position) {
        // A missing key reads as false, so the first toggle selects the position.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public void selectView(int position, boolean value) {
        // Only true is stored; deselection deletes the key.
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);

        notifyDataSetChanged();
    }

    public void removeSelection() {
        // A new array replaces the old one, so references obtained earlier keep the previous
        // selection.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

}
