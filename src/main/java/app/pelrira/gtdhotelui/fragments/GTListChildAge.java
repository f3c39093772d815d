/*
 * Shows one row per child with that child's age text. Tapping a row opens a bottom wheel dialog to
 * change the age, and updateAge grows or shrinks the rows as the child count changes. The limit
 * and isCombo flags choose which age list both the dialog and newly added rows draw from, so set
 * them before rows are added or tapped.
 */
package app.pelrira.gtdhotelui.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.pelrira.gtdhotelui.R;
import app.pelrira.gtdhotelui.fragments.search.GTCacheRepository;

import com.vn.pelrira.core.ui.GTBaseListView;
import com.vn.pelrira.gtdhotel.model.AgeModel;

public class GTListChildAge extends GTBaseListView<AgeModel> {
    /**
     * When true, ages come from a limited list rather than the full one; isCombo then picks which
     * limited list.
     */
    boolean limit = false;
    boolean isCombo = false;
    public GTListChildAge(Context context) {
        super(context);
    }

    public GTListChildAge(Context context, AttributeSet attr) {
        super(context,attr);
    }

    @Override
    public void initView() {
        super.initView();
        setItemLayoutId(R.layout.hotel_item_child_age);
    }

    @Override
    public void onBindItemView(View view, int position) {
        super.onBindItemView(view, position);
        getViewBuilder(view)
                .sText(R.id.tvChildAge, getEntity(position).displayText);
        // position is captured at bind time, so the click edits the entity at that index.
        view.setOnClickListener(v -> {
            pickAge(getEntity(position));
        });
    }
    public void setLimit(boolean limit) {
        this.limit = limit;
    }
    public void setCombo(boolean isCombo) {
        this.isCombo = isCombo;
    }

    private void pickAge(AgeModel ageModel) {
        DialogAgesPicker pickerDialog = new DialogAgesPicker(getContext());
        // Nested ternary: limit and isCombo together give the limited list called with 2 and 12,
        // limit alone gives the default limited list, and no limit gives the full list.
        pickerDialog.setItems(limit ? isCombo ?
                GTCacheRepository.Ins().getAgesLimit(getContext(), 2, 12)
                : GTCacheRepository.Ins().getAgesLimit(getContext())
                : GTCacheRepository.Ins().getAges(getContext()));
        // The chosen age and label are written into the tapped model itself, then the list is
        // redrawn to show them.
        pickerDialog.setListener((age, displayText) -> {
            ageModel.age = age;
            ageModel.displayText = displayText;
            refreshList();
        });

        pickerDialog.showFromBottom();
    }

    /**
     * Changes the list by at most one entry per call. With 2 rows, childs 3 adds one row and
     * childs 1 removes the last row. Zero clears every row, and an equal count does nothing.
     */
    public void updateAge(int childs) {
        if(childs == 0) {
            getItems().clear();
            refreshList();
            return;
        } else if(childs == getItems().size()) {
            return;
        } else if(childs > getItems().size()) {
            String s =(limit ? isCombo ? GTCacheRepository.Ins().getAgesLimit(getContext(), 2, 12)
                    : GTCacheRepository.Ins().getAgesLimit(getContext())
                    : GTCacheRepository.Ins().getAges(getContext())).get(0);

            // New rows start at age 0 with the first label of the active age list as their text.
            getItems().add(new AgeModel(0, s));
        } else {
            getItems().remove(getItems().size()-1);
        }
        refreshList();
    }
}
