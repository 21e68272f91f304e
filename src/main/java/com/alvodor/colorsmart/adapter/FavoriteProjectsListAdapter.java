/*
 * Shows saved room previews as rows with a thumbnail and the room name. getView decodes the stored
 * thumbnail bytes into a bitmap each time a row is bound, falls back to a placeholder image when
 * there are none, and hides the row's delete icon. Like the other favorite adapters, it tracks
 * selected positions in a sparse boolean array whose edits redraw the list. remove changes only
 * the backing list.
 */
package com.alvodor.colorsmart.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.model.PaintPreviewModel;

import java.util.ArrayList;

public class FavoriteProjectsListAdapter extends BaseAdapter {

    private ArrayList<PaintPreviewModel> listPaintPreview;
    private Context context;
    private LayoutInflater inflater;
    private SparseBooleanArray mSelectedItemsIds;


    public FavoriteProjectsListAdapter(Context _context, ArrayList<PaintPreviewModel> _listPaintPreview) {
        context = _context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listPaintPreview = _listPaintPreview;
        mSelectedItemsIds = new SparseBooleanArray();
    }

    @Override
    public int getCount() {
        return listPaintPreview.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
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
                    R.layout.favorite_project_list_item, null);

            holder.iconDelete = (ImageView) convertView
                    .findViewById(R.id.favorite_project_list_item_imgDelete);
            holder.imgThumbRoom = (ImageView) convertView
                    .findViewById(R.id.favorite_project_list_item_imgProjectIcon);
            holder.txtProjectName = (TextView) convertView
                    .findViewById(R.id.favorite_project_list_item_txtProjectName);

            // The holder keeps both image views and the name view, so recycled rows skip the
            // lookups.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind, recycled rows included, so the delete icon is hidden for each row
        // this adapter draws.
        holder.iconDelete.setVisibility(View.GONE);

        // A null thumbnail selects the placeholder drawable. Otherwise the bytes are decoded again
        // on every bind, since no bitmap is cached.
        if (listPaintPreview.get(position).getThumbImage() != null) {
            // BitmapFactory.decodeByteArray returns null for bytes it cannot decode.
            // setImageBitmap(null) then leaves the image view empty rather than showing the
            // placeholder.
            holder.imgThumbRoom.setImageBitmap(BitmapFactory.decodeByteArray(
                    listPaintPreview.get(position).getThumbImage(), 0,
                    listPaintPreview.get(position).getThumbImage().length));
        } else {
            holder.imgThumbRoom
                    .setImageResource(R.drawable.preview_placeholder);
        }

        holder.txtProjectName.setText(listPaintPreview.get(position).getRoomName());

        // A new listener is attached on each bind and captures this call's position, so a recycled
        // row acts on the item it currently shows. Unlike remove, it also calls
        // notifyDataSetChanged.
        holder.iconDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listPaintPreview.remove(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }


    static class ViewHolder {
        private ImageView iconDelete, imgThumbRoom;
        private TextView txtProjectName;
    }

    public void remove(int position) {
        listPaintPreview.remove(position);
    }

    public void toggleSelection(int position) {
        // A missing key reads as false, so toggling flips the position between unselected and
        // selected.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public void selectView(int position, boolean value) {
        // Deselecting deletes the key, so the array only ever contains selected positions.
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);

        notifyDataSetChanged();
    }

    public void removeSelection() {
        // A fresh array is assigned, so earlier references from getSelectedIds are not cleared.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

}
