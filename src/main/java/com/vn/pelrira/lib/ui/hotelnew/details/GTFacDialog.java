/*
 * Shows a room's facilities in a full-screen dialog, as a vertical RecyclerView list with a close
 * button. Inst keeps the list both in a field and in the arguments bundle. onViewLoaded reads it
 * from whichever one holds it and builds FacilitiesListApter from it.
 */
package com.vn.pelrira.lib.ui.hotelnew.details;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vn.pelrira.core.dialogs.GTDialogFragmentDefault;
import com.vn.pelrira.gtdhotel.model.HotelRoom;
import com.vn.pelrira.lib.R;

import java.util.ArrayList;

public class GTFacDialog extends GTDialogFragmentDefault {
    RecyclerView rvFacilities;
    TextView btCloseNearby;
    ArrayList<HotelRoom.Facilities> facilities;
    public static GTFacDialog Inst(ArrayList<HotelRoom.Facilities> facilities) {
        GTFacDialog f = new GTFacDialog();
        Bundle args = new Bundle();
        // Stored as a Serializable in the arguments so the list survives the dialog being
        // recreated; a recreated instance starts with the field null.
        args.putSerializable("facilities", facilities);
        f.setArguments(args);
        f.facilities = facilities;
        return f;
    }

    @Override
    public int onGetLayoutId() {
        return R.layout.dialog_fac;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before content is added to the window, so the title
        // bar is removed here, on the newly created dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        isFullScreen = true;
        rvFacilities = rootView.findViewById(R.id.rvFacilities);
        btCloseNearby = rootView.findViewById(R.id.btCloseNearby);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvFacilities.setLayoutManager(linearLayoutManager);
        // The adapter gets the list passed to Inst as is, or, once the dialog is rebuilt, the
        // copy kept in its arguments. A null list reaches the adapter unchanged.
        if (facilities == null && getArguments() != null) {
            facilities = (ArrayList<HotelRoom.Facilities>) getArguments().getSerializable("facilities");
        }
        FacilitiesListApter mFacilitiesListApter = new FacilitiesListApter(facilities, getContext());
        rvFacilities.setAdapter(mFacilitiesListApter);
        mFacilitiesListApter.notifyDataSetChanged();
        // The close button only dismisses the dialog; nothing is passed back to the caller.
        btCloseNearby.setOnClickListener(v -> {
            onClose();
        });
    }

    private void onClose() {
        this.dismiss();
    }
}
