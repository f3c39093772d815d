// Stand-in for AigeStudio WheelPicker (DialogWheelPicker), which no registry serves, with only the
// members this app calls.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with a WheelPicker over the items and an OK button. OK reports the position and
 * text of the item under the wheel to the listener (nothing with no items) and closes the sheet.
 */
public class DialogWheelPicker<T> extends BottomSheetDialog {

    public interface OnItemPickedListener {
        void onItemPicked(int position, String text);
    }

    private final WheelPicker wheelPicker;
    private List<T> items = new ArrayList<>();
    private OnItemPickedListener listener;

    public DialogWheelPicker(Context context) {
        super(context);
        wheelPicker = new WheelPicker(context);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        TextView ok = new TextView(context);
        ok.setText(android.R.string.ok);
        ok.setGravity(Gravity.END);
        ok.setPadding(pad, pad, pad, pad);
        ok.setOnClickListener(v -> {
            int position = wheelPicker.getCurrentItemPosition();
            if (listener != null && position < items.size()) listener.onItemPicked(position, String.valueOf(items.get(position)));
            dismiss();
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(ok, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        content.addView(wheelPicker, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(content);
    }

    public void setItems(List<T> items) {
        this.items = items;
        wheelPicker.setData(items);
    }

    public void setListener(OnItemPickedListener listener) {
        this.listener = listener;
    }

    public void showFromBottom() {
        show();
    }
}
