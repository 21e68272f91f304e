/*
 * Backs a room list, pairing each title with an image path at the same position in two parallel
 * lists. getView recycles rows through a ViewHolder stored as the row's tag. It changes the path's
 * .png extension to .jpg and loads that bitmap from the app assets through Util.
 */
package com.alvodor.colorsmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.common.Util;

import java.util.ArrayList;

public class RoomListAdapter extends BaseAdapter {

    private ArrayList<String> listImgPath;
    private ArrayList<String> listTitle;

    private Context mContext;
    private LayoutInflater inflater;

    public RoomListAdapter(Context context, ArrayList<String> listTitle, ArrayList<String> listImgPath) {
        this.listTitle = listTitle;
        this.listImgPath = listImgPath;
        this.mContext = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        // The row count follows the image-path list, so listTitle needs at least as many entries
        // or getView fails when it fetches the title.
        return listImgPath.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than a data item.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View rowView = null;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.row_room_selection_dialog, null);
            holder.imgRoom = (ImageView) rowView.findViewById(R.id.row_room_selection_dialog_imgRoom);
            holder.txtTitle = (TextView) rowView.findViewById(R.id.row_room_selection_dialog_txtTitle);

            // The holder is stored as the tag so that recycled rows skip the findViewById lookups.
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }

        String imgPath = listImgPath.get(position);
        // String.replace changes every occurrence, so rooms/kitchen.png becomes rooms/kitchen.jpg.
        // A path without .png is used unchanged.
        imgPath = imgPath.replace(".png", ".jpg");
        // The bitmap is decoded again on every bind, including binds of recycled rows.
        holder.imgRoom.setImageBitmap(Util.getBitmapFromAsset(mContext, imgPath));
        holder.txtTitle.setText(listTitle.get(position));

        return rowView;
    }

    static class ViewHolder {
        private ImageView imgRoom;
        private TextView txtTitle;
    }
}
