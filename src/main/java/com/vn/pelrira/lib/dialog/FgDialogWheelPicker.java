/*
 * Shows a wheel of strings under a title. When the finish button is tapped, it returns the chosen
 * position and string through ICallback; close only dismisses. Items come from Inst, and when none
 * are given the wheel falls back to keys read from the languages string array. setSelectPostion
 * can preset the selection, but only if it is called before onViewLoaded runs.
 */
package com.vn.pelrira.lib.dialog;

import android.view.View;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.vn.pelrira.core.dialogs.GTDialogFragmentDefault;
import com.vn.pelrira.lib.R;

import java.util.ArrayList;
import java.util.Arrays;

public class FgDialogWheelPicker extends GTDialogFragmentDefault {
    private ICallback iCallback;
    private ArrayList<String> itemList = null;
    private String title = "";
    /**
     * The value -1 means no preset selection, so the wheel keeps its own starting position.
     */
    private int selectPostion = -1;

    public interface ICallback {
        void onCallBack(int pos, String item);
    }

    public static FgDialogWheelPicker Inst(String title, ArrayList<String> itemList,ICallback iCallback) {
        FgDialogWheelPicker dialog = new FgDialogWheelPicker();
        dialog.itemList = itemList;
        dialog.title = title;
        dialog.iCallback = iCallback;
        return dialog;
    }

    @Override
    public int onGetLayoutId() {
        return R.layout.dialog_picker_language;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();

        WheelPicker languageWheel = rootView.findViewById(R.id.wheel_language);

        // A null or empty list is replaced by the text before the first ':' of each array entry.
        // For example, the entry "a:b" contributes "a", and an entry with no ':' is kept whole.
        if (itemList == null || itemList.size() <= 0) {
            itemList = new ArrayList<>();
            String[] languages = getResources().getStringArray(R.array.languages);
            ArrayList<String> languageList = new ArrayList<>(Arrays.asList(languages));

            for (int i = 0; i < languageList.size(); i++) {
                String[] txt = languageList.get(i).split(":");
                String key = txt[0];
                itemList.add(key);
            }

            // Only the fallback list is made non-cyclic; lists passed in keep the wheel's default.
            languageWheel.setCyclic(false);
        }

        // The wheel is given the final itemList, so the positions it reports index directly into
        // that same list.
        languageWheel.setData(itemList);

        ((TextView) rootView.findViewById(R.id.tvDialogTitle)).setText(title);

        // A preset is applied only when it is 0 or more. It is read only here, once the data is
        // set.
        if (selectPostion > -1) {
            languageWheel.setSelectedItemPosition(selectPostion);
        }
        rootView.findViewById(R.id.btFinish).setOnClickListener(view -> {
            if (iCallback != null) {
                // The same current position chooses both the index and the string, so the callback
                // always receives a matching pair.
                iCallback.onCallBack(languageWheel.getCurrentItemPosition(), itemList.get(languageWheel.getCurrentItemPosition()));
            }

            dismissAllowingStateLoss();
        });

        rootView.findViewById(R.id.btClose).setOnClickListener(view -> {
            dismissAllowingStateLoss();
        });
    }

    /**
     * Takes effect only if called before the view loads, because onViewLoaded is the only place
     * that reads it.
     */
    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
    }
}
