/*
 * Shows a vertical list of option rows, one per element of _data, and keeps at most one row
 * selected. reloadListView discards old rows, builds one OptionItemView per item, lets subclasses
 * fill it through bindItemView, stores the rows in _views and wires each click to switchViewTo
 * with that row's position. Selection state is the pair _index and _selectView. setSelectOption
 * changes it silently, while switchViewTo changes it and reports the chosen item to the listener
 * through onPicker. Rows inflate the layout in itemViewId, so the id must be set before data is
 * loaded.
 */
package app.pelrira.payment.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.vn.pelrira.core.dialogs.IPickerInterface;
import com.vn.pelrira.core.ui.GTBaseView;
import com.vn.pelrira.lib.GTLogger;

import java.util.ArrayList;
import java.util.List;

public abstract class GTBaseOptGroupView<E> extends LinearLayout {
    private IPickerInterface<E> _listener;
    /**
     * setData stores the caller's list itself, so later changes to it show in getItems and
     * getSelectedEntity but not in the rows until reloadListView runs again.
     */
    List<E> _data = new ArrayList<>();
    int itemViewId;
    View _selectView;

    /**
     * Rows in _data order; every index passed to setSelectOption or switchViewTo is used directly
     * on this array.
     */
    View[] _views;
    E _selectedEntity;
    /**
     * -1 means nothing selected, as set by setNoneSelected; otherwise a position in _data.
     */
    int _index = 0;
    /**
     * Not read in this class; GTPaymentOptionView uses it to decide which methods to list.
     */
    public boolean isHistory=false;

    public GTBaseOptGroupView(Context context) {
        super(context);
        initView();
    }

    public GTBaseOptGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setOptionChanged(IPickerInterface<E> listener) {
        _listener = listener;
    }
    public IPickerInterface<E> getListener() {
        return _listener;
    }

    public void initView() {
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public void setItemViewId(int id) {
        itemViewId = id;
    }

    public void setData(List<E> data) {
        _data = data;
        reloadListView();
    }

    public List<E> getItems() {
        return _data;
    }

    public void setData(List<E> data, int itemViewId) {
        this.itemViewId = itemViewId;
        this._data = data;
        reloadListView();
    }

    /**
     * Returns null for -1 or any index past the end, e.g. after setNoneSelected; otherwise caches
     * and returns the item at _index.
     */
    public E getSelectedEntity() {
        if (_index < 0 || _index >= _data.size())
            return null;
        _selectedEntity = _data.get(_index);
        return _selectedEntity;

    }

    /**
     * Rebuilds every child from _data. View 0 is drawn selected and _index is set to 0 to match.
     */
    public void reloadListView() {
        // Clearing first keeps repeated loads from stacking new rows under old ones.
        this.removeAllViews();

        if (_data == null) {
            return;
        }
        for (E item : _data) {
            View itemView = new OptionItemView(getContext(), item);

            addView(itemView);
            // Runs after addView, so the subclass fills a row that is already attached.
            bindItemView(itemView, item);
        }
        int childCount=this.getChildCount();
        if(childCount==0)
            return;

        _views=new View[childCount];

        for(int i=0;i<childCount;i++) {
           _views[i]=this.getChildAt(i);
            // Each listener captures its own copy of the position, since the loop counter can't be
            // captured by the anonymous class.
            final int n=i;
            _views[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GTLogger.log("select posion : " +n);
                    switchViewTo(n);

                }
            });
        }
        // The first row starts selected; callers wanting no default selection must call
        // setNoneSelected afterwards, as GTPaymentOptionView does.
        _views[0].setSelected(true);
        _selectView = _views[0];
        _index = 0;
    }

    public void bindItemView(View component, E itemData) {
    }
    public void setNoneSelected(){
        setSelectOption(-1);
    }

    public void setSelectedPosion(int index) {

        setSelectOption(index);
    }
    public int getSelectBefore() {
        return getSelect();
    }
    public int getSelect() {

        return _index;
    }
    /**
     * Returns the number of items, not an item.
     */
    public int getItem() {
        return _data.size();
    }
    /**
     * Changes selection without notifying the listener. Example: with _index 2, setSelectOption(2)
     * returns at once; setSelectOption(0) deselects row 2 and selects row 0. Any index other than
     * -1 must be inside _views.
     */
    public void setSelectOption(int index) {
        GTLogger.log("set index:" +index);
        if(index==-1) {
            _index = index;
            if (_selectView != null)
                _selectView.setSelected(false);
            _selectView = null;
            return;
        }
        if( _index==index)
            return;
        _index=index;
            View currentView=_views[index];
        if (_selectView != null) {
            // Guards the case where _index and _selectView disagree but already point at the same
            // row, avoiding a deselect-then-reselect.
            if(currentView.equals(_selectView))
                return;
            _selectView.setSelected(false);
        }
        currentView.setSelected(true);
        _selectView=currentView;
    }
    /**
     * Click path: unlike setSelectOption it reports the newly chosen item through onPicker;
     * tapping the row already selected returns early and fires nothing.
     */
    public void switchViewTo(int index) {
        _index=index;
        View currentView=_views[index];
        if (_selectView != null) {
            if(currentView.equals(_selectView))
                return;
            _selectView.setSelected(false);
        }
        currentView.setSelected(true);
        _selectView=currentView;
        if(getListener()!=null){
            getListener().onPicker(_data.get(_index));
        }


    }

    /**
     * Inner rather than static so that initView can read the outer view's itemViewId when
     * inflating each row.
     */
    class OptionItemView extends GTBaseView<E> {

        public OptionItemView(Context context) {
            super(context);

        }



        public OptionItemView(Context context, E data) {
            super(context);
            setValue(data);

        }

        public OptionItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void initView() {
            super.initView();
            setContentView(itemViewId);

        }

        public void bindItemData() {
            getEntity();
        }

    }
}
