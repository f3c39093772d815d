/*
 * Vertical single-choice list that builds one child row per data entry and tracks which row is
 * selected. Data set through setData flows into reloadListView, which rebuilds the children, lets
 * subclasses fill each row through bindItemView, wires click handlers and selects the first row.
 * Selection state is shared by _index, _views and _selectView. Clicks go through switchViewTo,
 * which notifies the picker listener, while setSelectOption changes the selection from code
 * without notifying. itemViewId must be set before data is loaded, because each row's initView
 * reads it for its content.
 */
package com.vn.pelrira.lib.ui.base;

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

    /**
     * Replaced by reference in setData, so the caller's list object is the one this view reads.
     */
    List<E> _data = new ArrayList<E>();
    /**
     * Index of the selected row, or -1 after setNoneSelected; reset to 0 on each reload that
     * yields rows.
     */
    int _index = 0;
    int itemViewId;
    /**
     * Row views in data order; the indices passed to setSelectOption and switchViewTo address this
     * array.
     */
    View[] _views;
    E _selectedEntity;
    /**
     * Currently highlighted row, or null when none; used to clear the old highlight when the
     * selection moves.
     */
    View _selectView;
    public boolean isHistory = false;

    public GTBaseOptGroupView(Context context) {
        super(context);
        initView();
    }

    public GTBaseOptGroupView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    private IPickerInterface<E> _listener;

    public void setOptionChanged(IPickerInterface<E> event) {
        _listener = event;
    }

    public IPickerInterface<E> getListener() {
        return _listener;
    }

    public void initView() {

        this.setOrientation(LinearLayout.VERTICAL);
    }

    public void setItemViewId(int arg) {
        itemViewId = arg;
    }

    public void setData(List<E> data) {
        _data = data;
        reloadListView();
    }

    public List<E> getItems() {
        return _data;
    }

    public void setData(List<E> data, int id) {
        itemViewId = id;
        _data = data;
        reloadListView();
    }

    /**
     * Returns null when _index is -1 or past the end, as after setNoneSelected or with an empty
     * list; otherwise it also caches the entry in _selectedEntity.
     */
    public E getSelectedEntity() {
        if (_index < 0 || _index >= _data.size()) {
            return null;
        }

        _selectedEntity = _data.get(_index);
        return _selectedEntity;
    }

    public void reloadListView() {

        // Children are cleared before the null check, so passing null data leaves an empty view.
        removeAllViews();

        if (_data == null)
            return;

        for (E aData : _data) {

            // Each row is added to the layout before bindItemView runs, so subclasses bind a row
            // that already has a parent.
            OptionItemView view = new OptionItemView(getContext(), aData);
            addView(view);
            bindItemView(view, aData);
        }

        int count = getChildCount();

        if (count == 0)
            return;

        _views = new View[count];
        for (int i = 0; i < count; ++i) {
            _views[i] = getChildAt(i);

            // Copied into a final local so each click listener captures its own row index.
            final int n = i;
            _views[i].setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GTLogger.log("select posion : "+n);
                    switchViewTo(n);
                }
            });
        }
        // The first row is highlighted by default, and the listener is not called for this initial
        // selection.
        _views[0].setSelected(true);
        _selectView = _views[0];
        _index = 0;
    }

    public void setNoneSelected(){
        setSelectOption(-1);
    }

    public void setSelectedPosion(int optionIndex){
        setSelectOption(optionIndex);
    }

    public int getSelectBefore(){
        return getSelect();
    }

    public int getSelect(){
        return _index;
    }
    public int getItem(){
        return _data.size();
    }

    /**
     * Programmatic selection: -1 clears the highlight, and any other value must be a valid index
     * into _views. Unlike switchViewTo it never calls the listener.
     */
    public void setSelectOption(int optionIndex){
        GTLogger.log("set index:"+optionIndex);

        if (optionIndex == -1){
            _index = optionIndex;
            if (_selectView !=null)
                _selectView.setSelected(false);

            _selectView = null;
            return;
        }



        // Calling setSelectOption(0) right after a reload returns here and does nothing, since
        // _index is already 0.
        if (_index==optionIndex)
            return;

        _index = optionIndex;

        View v = _views[optionIndex];

        if (_selectView != null){
            if (v.equals(_selectView)){
                return;
            }
            _selectView.setSelected(false);
        }

        v.setSelected(true);
        _selectView = v;

    }

    /**
     * Click path: _index is updated even when the row is already selected, but in that case it
     * returns before notifying.
     */
    public void switchViewTo(int itemIndex) {

        _index = itemIndex;
        View v = _views[itemIndex];

        if (_selectView != null){
            if (v.equals(_selectView)){
                return;
            }
            _selectView.setSelected(false);
        }

        v.setSelected(true);
        _selectView = v;

        // The listener receives the entry at the new index, so a click on the third row sends
        // _data.get(2).
        if (_listener != null)
            _listener.onPicker(_data.get(_index));

    }

    /**
     * Hook for subclasses to fill a row from its entry; empty here.
     */
    public void bindItemView(View view, E entity) {

    }

    /**
     * Row whose content comes from the outer itemViewId and which stores its entry through
     * setValue.
     */
    class OptionItemView extends GTBaseView<E> {

        public OptionItemView(Context mContext) {
            super(mContext);
        }

        public OptionItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public OptionItemView(Context context, E entity) {
            super(context);
            setValue(entity);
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
