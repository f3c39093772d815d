/*
 * Bottom dialog that shows a list in a wheel and hands the chosen entry to an IPickerInterface.
 * The caller sets the data and the listener before or after the view exists, and onViewLoaded
 * binds the buttons and the wheel from the layout. Finish reads the wheel's current position,
 * looks that index up in the stored list, reports the entry and dismisses.
 */
package com.vn.pelrira.lib.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.WheelPicker;
import com.vn.pelrira.core.dialogs.GTDialogFragmentDefault;
import com.vn.pelrira.core.dialogs.IPickerInterface;
import com.vn.pelrira.lib.R;

import java.util.List;

public class GTDialogPickerBirthday<E> extends GTDialogFragmentDefault {

    TextView btClose;
    TextView btFinish;
    TextView tvTitle;

    private IPickerInterface<E> pickerInterface;
    FrameLayout contentView;
    private List<E> listObject;
    private E selectObject;
    private String dialogTitle;

    public void setPickerInterface(IPickerInterface<E> pickerInterface) {
        this.pickerInterface = pickerInterface;
    }

    @Override
    public int onGetLayoutId() {
        return R.layout.dialog_picker_date;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        ButterKnife.bind(this,rootView);
        btFinish = rootView.findViewById(R.id.btFinish);
        btClose = rootView.findViewById(R.id.btClose);
        tvTitle = rootView.findViewById(R.id.tvDialogTitle);
        contentView = rootView.findViewById(R.id.frContentDialog);

        wheelPicker = new WheelPicker(getContext());


        btFinish.setOnClickListener(view -> {

            // The wheelPicker field is reassigned further down in onViewLoaded, before any tap can
            // happen, so this reads the wheel taken from the layout and not the one built with new
            // above.
            int position = wheelPicker.getCurrentItemPosition();
            selectObject = listObject.get(position);
            // Nothing is reported if the entry at that position is null or no listener was set.
            // The dialog is dismissed in every case.
            if(selectObject != null && pickerInterface != null) {
                pickerInterface.onPicker(selectObject);
            }
            dismissAllowingStateLoss();
        });


        btClose.setOnClickListener(view -> {
            dismissAllowingStateLoss();
        });

        // With no title text, the title view is removed from the layout entirely, not just left
        // blank.
        if(TextUtils.isEmpty(dialogTitle)) {
            tvTitle.setVisibility(View.GONE);
        }
        wheelPicker  = rootView.findViewById(R.id.wheelPicker);
        // Applies a list that setDataSource stored before the view was loaded.
        if(listObject != null)
            wheelPicker.setData(listObject);

    }

    public void hideLoadingInside() {

    }

    public void showLoadinInside() {

    }

    public void addContentLayout(View view) {

        contentView.removeAllViews();

    }

    private WheelPicker wheelPicker ;

    public void setDataSource(List<E> list) {

        listObject = list;

        // Before onViewLoaded the wheel does not exist yet, so the list is only stored here and
        // applied once the view loads. After that, the wheel is updated at once.
        if(wheelPicker == null)
            return;
        wheelPicker.setData(listObject);
    }
}
