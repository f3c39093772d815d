/*
 * Bottom list dialog that reports a selected entry to an IPickerInterface when Finish is tapped
 * and closes on either button. It uses the same title rule and listener contract as the wheel
 * picker, but the list is only stored here and is not bound to any view in this class.
 */
package com.vn.pelrira.lib.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vn.pelrira.core.dialogs.GTDialogFragmentDefault;
import com.vn.pelrira.core.dialogs.IPickerInterface;
import com.vn.pelrira.lib.R;

import java.util.List;

public class GTDialogPickerList<E> extends GTDialogFragmentDefault {

    TextView btClose;
    TextView btFinish;
    TextView tvTitle;

    private IPickerInterface<E> pickerInterface;
    FrameLayout contentView;
    private List<E> listObject;
    private E selectObject;
    private String dialogTitle;
    FrameLayout recycleView;

    public void setPickerInterface(IPickerInterface<E> pickerInterface) {
        this.pickerInterface = pickerInterface;
    }

    @Override
    public int onGetLayoutId() {
        return R.layout.dialog_picker_bottom_list;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        ButterKnife.bind(this,rootView);
        btFinish = rootView.findViewById(R.id.btFinish);
        btClose = rootView.findViewById(R.id.btClose);
        tvTitle = rootView.findViewById(R.id.tvDialogTitle);
        contentView = rootView.findViewById(R.id.frContentDialog);

        btFinish.setOnClickListener(view -> {
            // Finish reports selectObject only when it is non-null and a listener is set, then
            // dismisses either way. Close just dismisses.
            if(selectObject != null && pickerInterface != null) {
                pickerInterface.onPicker(selectObject);
            }
            dismissAllowingStateLoss();
        });


        btClose.setOnClickListener(view -> {
            dismissAllowingStateLoss();
        });

        // The title view is hidden whenever dialogTitle is null or empty.
        if(TextUtils.isEmpty(dialogTitle)) {
            tvTitle.setVisibility(View.GONE);
        }

    }

    public void hideLoadingInside() {

    }

    public void showLoadinInside() {

    }

    public void addContentLayout(View view) {

        contentView.removeAllViews();

    }

    /**
     * Replaces the stored list without touching any view, so it can be called before or after the
     * view loads.
     */
    public void setDataSource(List<E> list) {

        listObject = list;
    }
}
