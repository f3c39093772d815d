/*
 * Shows the sort options from GTHotelSortModel as a list in a dialog, highlighting the row at
 * _currentIndex with a green title and a check mark. Tapping a row moves the highlight and rebinds
 * the list; the choose button reports the highlighted position to the picker listener and
 * dismisses. Ins is the way to preset the highlighted row before the view loads.
 */
package app.pelrira.gtdhotelui.fragments.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.pelrira.gtdhotelui.R;

import com.vn.pelrira.core.dialogs.IPickerInterface;
import com.vn.pelrira.core.fragments.FgBaseRecycleView;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdhotel.model.GTHotelSortModel;

import java.util.List;
import java.util.Objects;

public class FgSortHotelNew extends FgBaseRecycleView<GTHotelSortModel> {
    private IPickerInterface<Integer> pickerInterface;
    /**
     * Highlighted row position, preset by Ins; the choose button does nothing while it is -1.
     */
    private int _currentIndex = 0;

    public void setPickerListener(IPickerInterface<Integer> pickerListener) {
        this.pickerInterface = pickerListener;
    }

    public static FgSortHotelNew Ins(int _index) {
        FgSortHotelNew f = new FgSortHotelNew();
        f._currentIndex = _index;
        return f;
    }


    @Override
    public int onGetViewContentId() {
        return R.layout.hotel_sort;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        this.setRecyclerView(R.id.rcvSort);
        this.setItemViewId(R.layout.hotel_item_sort);

        List<GTHotelSortModel> items = GTHotelSortModel.getSortList(Objects.requireNonNull(getContext()));

        getItems().addAll(items);
        reloadData();
        sTap(R.id.btClose, v -> {
            getAttachDialog().dismiss();
        });
        sTap(R.id.btn_choose, v -> {
            // The listener is optional; the dialog still closes without one.
            if (_currentIndex != -1) {
                if (pickerInterface != null) {
                    pickerInterface.onPicker(_currentIndex);
                }
                getAttachDialog().dismiss();
            }
        });
    }


    @Override
    public void onBindItemView(GTBaseViewHolder holder, GTHotelSortModel model, int possion) {
        super.onBindItemView(holder, model, possion);
        TextView textView = holder.itemView.findViewById(R.id.txtTile);
        ImageView imageView= holder.itemView.findViewById(R.id.chkItem);
        // Every row is rebound on selection change, so the previous row falls into the else branch
        // and loses its check.
        if (_currentIndex == possion) {
            textView.setTextColor(getColor(R.color.main_green));
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_check_black_24dp);
        } else {

            textView.setTextColor(getColor(R.color.text_black));
            imageView.setImageResource(R.drawable.ic_check_transparent_24dp);
        }
        textView.setText(model.name);
    }

    @Override
    public void onItemViewClick(int possion, GTHotelSortModel item) {
        super.onItemViewClick(possion, item);
        // Only the highlight changes here; the listener hears of the choice when the choose button
        // is pressed.
        _currentIndex = possion;
        log("select sort:" + _currentIndex);
        notifyDatasetchange();

    }
}
