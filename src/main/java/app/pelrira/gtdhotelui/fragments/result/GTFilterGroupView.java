/*
 * Shows filter options as a list of check boxes, keeping the checked options in listSelected and
 * telling the listener after each change. getMinOption and getMaxOption read the lowest and
 * highest selected values as ints, and setRangeOption checks every option whose value lies in a
 * given range.
 */
package app.pelrira.gtdhotelui.fragments.result;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import app.pelrira.gtdhotelui.R;

import com.vn.pelrira.core.ui.GTBaseListView;

import java.util.ArrayList;
import java.util.List;

public class GTFilterGroupView extends GTBaseListView<HotelFilterGroup.FilterOption> {

    /**
     * Checked options; contains and remove rely on FilterOption equality.
     */
    List<HotelFilterGroup.FilterOption> listSelected = new ArrayList<>();
    private OnSelectFilteOption onSelectFilteOption;

    public void setOnSelectFilteOptionListener(OnSelectFilteOption listener) {
        this.onSelectFilteOption = listener;
    }

    public GTFilterGroupView(Context context) {
        super(context);
    }

    public GTFilterGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        super.initView();
        setItemLayoutId(R.layout.hotel_filter_groupview);
        if (isInEditMode()) {
            addItem(new HotelFilterGroup.FilterOption());
        }
    }

    @Override
    public void onBindItemView(View itemView, int possion) {
        super.onBindItemView(itemView, possion);
        CheckBox chkBox = itemView.findViewById(R.id.chkOption);
        chkBox.setText(getEntity(possion).name);
        if (listSelected.contains(getEntity(possion))) {
            chkBox.setChecked(true);
        }
        chkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // The listener is told after the selection list is updated, so it reads the new
                // state.
                addSelect(possion);
            } else {
                removeSelect(possion);
            }

            if (onSelectFilteOption != null) {
                onSelectFilteOption.onSelectChange(this);
            }
        });

    }

    public List<HotelFilterGroup.FilterOption> getOptionSelected() {
        return listSelected;
    }

    private void addSelect(int index) {
        listSelected.add(getEntity(index));
    }


    private void removeSelect(int index) {
        listSelected.remove(getEntity(index));
    }

    /**
     * 0 means unset, so the first selected value seeds min; e.g. values 3, 1, 5 give 1, and an
     * empty selection gives 0.
     */
    public int getMinOption() {
        int min = 0;
        for (HotelFilterGroup.FilterOption tmp : listSelected) {
            if (min == 0) {
                min = (int) tmp.value;
            }
            if (tmp.value < min) {
                min = (int) tmp.value;
            }
        }
        return min;
    }

    /**
     * Same seeding as getMinOption; e.g. values 2, 7, 4 give 7, and an empty selection gives 0.
     */
    public int getMaxOption() {
        int max = 0;
        for (HotelFilterGroup.FilterOption tmp : listSelected) {
            if (max == 0) {
                max = (int) tmp.value;
            }
            if (tmp.value > max) {
                max = (int) tmp.value;
            }

        }
        return max;
    }

    /**
     * Bounds are inclusive and only add to the selection, never remove; e.g. "2" and "4" over
     * values 1 to 5 add 2, 3 and 4. An empty bound returns at once, and a non-numeric one is
     * caught with the list left unchanged.
     */
    public void setRangeOption(String min, String max) {
        if (TextUtils.isEmpty(min) || TextUtils.isEmpty(max)) {
            return;
        }
        try {

            int a = Integer.parseInt(min);
            int b = Integer.parseInt(max);
            for (HotelFilterGroup.FilterOption option : getItems()) {
                if (option.value >= a && option.value <= b && !listSelected.contains(option)) {
                    listSelected.add(option);
                }
            }

            refreshList();
        } catch (Exception w) {
            w.printStackTrace();
        }

    }

    public interface OnSelectFilteOption {
        void onSelectChange(GTFilterGroupView view);
    }
}
