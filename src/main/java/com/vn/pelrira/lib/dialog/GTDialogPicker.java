/*
 * A bottom-sheet wheel picker for any item type. Data, selected position and title can be set
 * before the view exists. They are stored in fields and pushed into the wheel in onViewLoaded, or
 * immediately if the wheel already exists. Finish passes the item under the wheel's current
 * position to the listener and then dismisses.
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

public class GTDialogPicker<E> extends GTDialogFragmentDefault {
    TextView btFinish;
    TextView tvTitle;
    TextView btClose;
    private WheelPicker wheelPicker;

    FrameLayout frContentDialog;
    private List<E> listObject;
    private int selectedPostion;
    private IPickerInterface<E> pickerInterface;
    private String dialogTitle;
    private E selectObject;

    public void setPickerInterface(IPickerInterface<E> pickerInterface) {
        this.pickerInterface = pickerInterface;
    }

    @Override public int onGetLayoutId() { return R.layout.dialog_picker_bottom; }

    @Override public void onViewLoaded() {
        super.onViewLoaded();
        ButterKnife.bind(this, rootView);
        btFinish = rootView.findViewById(R.id.btFinish);
        tvTitle = rootView.findViewById(R.id.tvDialogTitle);
        btClose = rootView.findViewById(R.id.btClose);
        frContentDialog = rootView.findViewById(R.id.frContentDialog);
        wheelPicker = rootView.findViewById(R.id.wheelPicker);

        btFinish.setOnClickListener(v -> {
            // A negative position is treated as the first item. With an empty or null list, the
            // tap does nothing and the dialog stays open.
            int selectedInx = wheelPicker.getCurrentItemPosition();
            if (selectedInx < 0)
                selectedInx = 0;

            if (listObject == null || listObject.size() == 0)
                return;

            selectObject = listObject.get(selectedInx);
            if (selectObject != null) {
                if (pickerInterface != null) pickerInterface.onPicker(selectObject);
            }
            dismissAllowingStateLoss();
        });
        btClose.setOnClickListener(v -> dismissAllowingStateLoss());

        // The title view is hidden when no title has been set, or an empty one.
        if (TextUtils.isEmpty(dialogTitle)) tvTitle.setVisibility(View.GONE);
        else tvTitle.setText(dialogTitle);

        if (wheelPicker != null) {wheelPicker.setData(listObject); wheelPicker.setSelectedItemPosition(selectedPostion);}
    }

    /**
     * The position is stored so it survives until the wheel is created. If the wheel already
     * exists, it is applied right away.
     */
    public void setSelectedPosition(int selectedPostion) {
        this.selectedPostion = selectedPostion;
        if (wheelPicker != null) wheelPicker.setSelectedItemPosition(selectedPostion);
    }

    public void addContentLayout(View contentLayout) {
        frContentDialog.removeAllViews();
    }

    /**
     * Before the view loads, wheelPicker is null, so the list is only stored and onViewLoaded
     * applies it.
     */
    public void setDataSource(List<E> listData) {
        this.listObject = listData;

        if (wheelPicker == null) {
            return;
        }
        wheelPicker.setData(listData);
        wheelPicker.setSelectedItemPosition(selectedPostion);
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

}
