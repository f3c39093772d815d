/*
 * List view of booking contacts in which each row is a GTContactView. onGetItemView creates the
 * rows, and onBindItemView fills each one from its entity and forwards the row's picker selection
 * to the IChangeContact listener. isValidData and getItems walk the current child rows rather than
 * the stored data, so they see what the user has typed. replaceContact resets the list to a single
 * contact.
 */
package com.vn.pelrira.lib.ui.booking.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vn.pelrira.core.models.GTContact;
import com.vn.pelrira.core.ui.GTBaseListView;
import com.vn.pelrira.core.ui.GTBaseView;

import java.util.ArrayList;
import java.util.List;

public class GTContactList extends GTBaseListView<GTContact> {
    public boolean isContactChange = false;
    IChangeContact iChangeContact;
    public void setChangeContact(IChangeContact iChangeContact){
        this.iChangeContact=iChangeContact;
    }
    public interface IChangeContact{
        void IChange(GTContact contact);
    }
    public GTContactList(Context context) {
        super(context);
    }

    public GTContactList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GTBaseView onGetItemView() {
        return new GTContactView(getContext());
    }

    public void onBindItemView(View view, int position) {
        super.onBindItemView(view, position);
        if (view instanceof GTContactView) {
            GTContactView gtContactView = (GTContactView) view;
            // A fresh callback is installed on every bind. It checks iChangeContact only when it
            // fires, so a listener set after binding still receives picks.
            gtContactView.setCallBackContact(gtContact -> {
               if (iChangeContact!=null)
                   iChangeContact.IChange(gtContact);
            });
            gtContactView.setValue(getEntity(position));
        }
    }

    public boolean isValidData() {
        // Stops at the first row that fails validation. Children that are not GTContactView are
        // skipped, and a list with no rows counts as valid.
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof GTContactView) {
                if (!((GTContactView) childAt).isValidEntity()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public List<GTContact> getItems() {
        List<GTContact> items = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof GTContactView) {
                items.add(((GTContactView) childAt).getUpdateEntity());
            }
        }
        return items;

    }

    /**
     * Replaces all existing rows with a one-item list holding the given contact.
     */
    public void replaceContact(GTContact customer) {
        List<GTContact> items = new ArrayList<>();
        items.add(customer);
        setData(items);
    }
}
