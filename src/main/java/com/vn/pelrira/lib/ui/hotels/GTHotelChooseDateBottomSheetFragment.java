/*
 * Shows a bottom-sheet dialog with a scrolling list of date labels from a string-array resource
 * and keeps the index the user lands on. A caller may preset that index with setNumberSelect
 * before the view is built. onCreateView hands the index to the list, and the list's selection
 * callback writes each new index back into the same field, so selectDefault holds both the
 * starting choice and the current one. onCreateDialog lets a back press or an outside tap cancel
 * the sheet, while its show listener stops the sheet from being dragged away.
 */
package com.vn.pelrira.lib.ui.hotels;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.hotels.inteface.PelriraBasePopupItemSelectedListener;

import java.util.Arrays;

public class GTHotelChooseDateBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {


    /**
     * Index into the date array: 0 by default, replaced by setNumberSelect, then overwritten on
     * each selection in the list.
     */
    private int selectDefault;
    private PelriraBasePopupItemSelectedListener listener;

    public GTHotelChooseDateBottomSheetFragment()
    {
        selectDefault = 0;
    }

    public static GTHotelChooseDateBottomSheetFragment newInstance()
    {
        return new GTHotelChooseDateBottomSheetFragment();
    }

    public void setChooseDateListener(PelriraBasePopupItemSelectedListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // requestFeature only works before the window's content is set, so it is called on the
        // freshly created dialog rather than later.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface shownDialog) {
                // Looked up in onShow, once the fragment's view sits in the dialog; the null check
                // skips the change if the container is absent. With hideable false, dragging the
                // sheet down no longer dismisses it.
                FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior.from(bottomSheet).setHideable(false);
                }
            }
        });
        return dialog;
    }

    public void setNumberSelect(int selectDefault) {
        this.selectDefault = selectDefault;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(getContext(), R.layout.fragment_pelrira_hotel_choose_date, null);
        PelriraHotelChooseDateView numberView = rootView.findViewById(R.id.choose_date_birthday);
        View btnCancel = rootView.findViewById(R.id.btn_cancel);
        View btnDone = rootView.findViewById(R.id.btn_done);
        btnCancel.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        String[] numbers = getContext().getResources().getStringArray(R.array.pelrira_hotel_date_arrays);
        numberView.setOffset(2);
        numberView.setItems(Arrays.asList(numbers));
        numberView.setOnChooseDateViewListener(new PelriraHotelChooseDateView.OnChooseDateViewListener() {
            @Override
            public void onSelected(int index, String item) {
                // Each scroll to a new row replaces the preset value, so the field always reflects
                // the latest choice while this fragment lives.
                selectDefault = index;
            }
        });
        // Applied after setItems so the index refers to the loaded list; with the default 0 the
        // first label is selected.
        numberView.setSeletion(selectDefault);
        return rootView;
    }

}
