/*
 * Shows a two-step room picker as list dialogs filled from the database. An instance built with
 * isRoomType true lists room groups, each with a picture. Choosing a group opens a second instance
 * for that group's sub groups. Choosing a sub group reports the group id and the sub group's room
 * id to the listener. The listener sits in a static field that create sets, so both steps share
 * it.
 */
package com.alvodor.colorsmart.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.alvodor.colorsmart.ColorDetailActivity;
import com.alvodor.colorsmart.PaletteDetailActivity;
import com.alvodor.colorsmart.R;
import com.alvodor.colorsmart.adapter.RoomListAdapter;
import com.alvodor.colorsmart.application.BehrColorSmartApplication;
import com.alvodor.colorsmart.database.DatabaseManager;
import com.alvodor.colorsmart.model.RoomGroupModel;
import com.alvodor.colorsmart.model.RoomSubGroupModel;

import java.util.ArrayList;

public class RoomSelectionDialogFragment extends DialogFragment {

    /**
     * Shared by every instance, and each create call replaces it. That is why the first step
     * passes the same listener on when it opens the second.
     */
    private static RoomSelectionDialogFragment.onSubTypeSelectedListener subTypeSelectedListener;
    private DatabaseManager dbManager;
    /**
     * These defaults are overwritten from the arguments in onCreateDialog, so they matter only
     * before that call.
     */
    private boolean isRoomType = true;
    private int roomTypeId = 0;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dbManager = ((BehrColorSmartApplication) getActivity()
                .getApplicationContext()).getDbManager();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // isRoomType and roomTypeId come from the arguments create sets, which a fragment the
        // system recreates keeps.
        isRoomType = getArguments().getBoolean("isRoomType");
        roomTypeId = getArguments().getInt("roomTypeId");
        if (isRoomType) {
            builder.setTitle(getResources().getString(R.string.room_selection_dialog_fragment_type_title));

            // Names and images are built in parallel lists in listRoom order, so the click
            // position which maps straight back to an entry of listRoom.
            final ArrayList<RoomGroupModel> listRoom = dbManager.getRoomGroups();
            ArrayList<String> groupNameList = new ArrayList<String>();
            for (int id = 0; id < listRoom.size(); id++) {
                groupNameList.add(listRoom.get(id).getGroupName());
            }
            ArrayList<String> largeImageUrlList = new ArrayList<String>();
            for (int id = 0; id < listRoom.size(); id++) {
                // Each group is shown with the compare base of its first sub group
                ArrayList<RoomSubGroupModel> temp = dbManager.getRoomSubGroups(listRoom.get(id).getGroupID());
                // Reading index 0 requires every group to have at least one sub group.
                largeImageUrlList.add(temp.get(0).getCompareBase());
            }

            RoomListAdapter adapter = new RoomListAdapter(getActivity(), groupNameList, largeImageUrlList);

            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (getActivity().getClass().getSimpleName().equalsIgnoreCase(ColorDetailActivity.class.getSimpleName())) {

                    } else if (getActivity().getClass().getSimpleName().equalsIgnoreCase(PaletteDetailActivity.class.getSimpleName())) {

                    }
                    // Opens the sub type step for the chosen group in a new dialog. The current
                    // dialog closes on the item click, so only the second list stays on screen.
                    RoomSelectionDialogFragment.create(false, listRoom.get(which).getGroupID(), subTypeSelectedListener).show(getFragmentManager(), "RoomSubTypeDialog");
                }
            });
        } else {
            builder.setTitle(getResources().getString(R.string.room_selection_dialog_fragment_subtype_title));

            // In this mode roomTypeId is the group id that the first step passed to create.
            final ArrayList<RoomSubGroupModel> listSubRoom = dbManager.getRoomSubGroups(roomTypeId);
            ArrayList<String> titleList = new ArrayList<String>();
            for (int id = 0; id < listSubRoom.size(); id++) {
                titleList.add(listSubRoom.get(id).getTitle());
            }
            ArrayList<String> imageList = new ArrayList<String>();
            for (int id = 0; id < listSubRoom.size(); id++) {
              imageList.add(listSubRoom.get(id).getCompareBase());
            }
            RoomListAdapter adapter = new RoomListAdapter(getActivity(), titleList, imageList);

            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Reports the parent group id first and the chosen sub group's room id second.
                    subTypeSelectedListener.onSubTypeSelected(roomTypeId, listSubRoom.get(which).getRoomId());
                }
            });
        }

        Dialog dialog = builder.create();
        // A tap outside closes the dialog without calling the listener, which is only called from
        // an item click.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    /**
     * Arguments carry the mode and the group id. roomTypeId is read only in sub type mode, so a
     * first-step caller's value is never used.
     */
    public static RoomSelectionDialogFragment create(boolean isRoomType, int roomTypeId, RoomSelectionDialogFragment.onSubTypeSelectedListener listener) {
        RoomSelectionDialogFragment fragment = new RoomSelectionDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("isRoomType", isRoomType);
        arguments.putInt("roomTypeId", roomTypeId);
        fragment.setArguments(arguments);
        RoomSelectionDialogFragment.subTypeSelectedListener = listener;

        return fragment;
    }


    /**
     * parentId receives the room group id and id receives the chosen sub group's room id.
     */
    public interface onSubTypeSelectedListener {
        void onSubTypeSelected(int parentId, int id);
    }
}
