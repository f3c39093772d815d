/*
 * Builds a filter screen as a list of groups, each group type showing its own editor, that fills
 * in a HotelFilter and returns it through a picker listener. onViewLoaded adds a header and
 * footer, wires Apply and Reset, adds three fixed groups, then requests options from the server,
 * which appends guest rating, amenity and category groups. onBindItemView binds each editor to the
 * shared _filter object, and the editor writes changes back into it as the user edits. Apply hands
 * that object to the listener and closes the screen. The typed hotel name is also saved in
 * GTAppSettings on every change and cleared on reset.
 */
package com.vn.pelrira.lib.ui.hotelnew.result;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;

import com.vn.pelrira.core.dialogs.IPickerInterface;
import com.vn.pelrira.core.fragments.FgBaseComplexRecycleView;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.utils.ViewHelper;
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder;
import com.vn.pelrira.gtdhotel.newhotelapi.HotelFilter;
import com.vn.pelrira.gtdhotel.newhotelapi.NewHotelApi;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hotelFilterOption.FilterOption;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hotelFilterOption.GuestRating;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hotelFilterOption.PropertyAmenity;
import com.vn.pelrira.gtdhotel.newhotelapi.response.hotelFilterOption.PropertyCategory;
import com.vn.pelrira.lib.GTAppSettings;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.GTB2CHeaderView;
import com.vn.pelrira.lib.ui.hotelnew.HotelFilterGroup;
import com.vn.pelrira.lib.ui.hotelnew.components.GTFilterGroupView;
import com.vn.pelrira.lib.ui.hotelnew.components.GTHotelStarView;
import com.vn.pelrira.lib.ui.hotelnew.components.GTRangePriceView;

import java.util.ArrayList;

public class FgFilterHotel extends FgBaseComplexRecycleView<HotelFilterGroup> {
    /**
     * Receives the finished filter on Apply; when it is null, apply does nothing.
     */
    private IPickerInterface<HotelFilter> pickerInterface;

    public void setPickerListener(IPickerInterface<HotelFilter> pickerInterface) {
        this.pickerInterface = pickerInterface;
    }

    public FgFilterHotel() {
    }

    /**
     * Filter edited in place by every group editor; created empty in onViewLoaded if none was
     * passed, and replaced by reset.
     */
    private HotelFilter _filter;

    public FgFilterHotel(HotelFilter filter) {
        this._filter = filter;
    }

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        setPullToRefreshEnable(false);
        if (this._filter == null) {
            this._filter = new HotelFilter();
        }
        GTB2CHeaderView header = GTB2CHeaderView.whiteHeader(getContext());
        header.setCloseListener(v -> closeFragment());
        addHeader(header);
        addFooter(ViewHelper.getViewByInflateByChild(getContext(), R.layout.headers_group, R.id.vFooterApplyButton));
        // Apply saves the current name, passes the filter on and closes the screen; Reset clears
        // the filter and rebinds the rows.
        new ViewHelper.ViewBuilder(getRootView()).sTap(R.id.btApply, v -> {
            GTAppSettings.saveSearchNameHotel(getContext(), _filter.filterHotelName);
            apply();
            closeFragment();
        }).sTap(R.id.btReset, v -> {
            reset();
        });

        setGroupItemLayout(R.layout.hotel_filter_items);
        getRootView().setBackgroundColor(Color.GRAY);
        getRootView().setBackgroundColor(requireContext().getColor(R.color.light_gray));
        getRootView().setClickable(true);
        // The fixed groups are shown at once so the list is usable while the server request runs;
        // getFilterData later appends its groups and reloads.
        initFilterData();
        reloadData();
        getFilterData();
    }


    /**
     * Group type drives both the view type and the editor bound: 0 is the name search, 1 the star
     * range and 2 the price range, while server groups use 3.
     */
    public void initFilterData() {
        HotelFilterGroup searchGroup = new HotelFilterGroup();
        searchGroup.displayTitle = getString(R.string.h_search_by_name);
        searchGroup.type = 0;
        getItems().add(searchGroup);

        HotelFilterGroup starGroup = new HotelFilterGroup();
        starGroup.displayTitle = getString(R.string.h_star_rating);
        starGroup.type = 1;
        getItems().add(starGroup);

        HotelFilterGroup priceGroup = new HotelFilterGroup();
        priceGroup.displayTitle = getString(R.string.h_price_room_night);
        priceGroup.type = 2;
        getItems().add(priceGroup);
    }

    @Override
    public int onGetViewType(int position) {
        // Returning the group type as the view type gives each kind of group its own row layout.
        return getItems().get(position).type;
    }

    /**
     * Only the most recently bound name field is kept, so its watcher can be detached on the next
     * bind.
     */
    EditText editText;
    private TextWatcher nameWatcher;

    @Override
    public void onBindItemView(GTBaseViewHolder holder, HotelFilterGroup group, int position) {
        super.onBindItemView(holder, group, position);
        holder.sTextByTag("header_group_text", group.displayTitle);
        if (group.type == 0) {
            // Without removing the old watcher, rebinding would leave several watchers on the same
            // field, each writing the filter.
            if (editText != null && nameWatcher != null) editText.removeTextChangedListener(nameWatcher);
            editText = holder.itemView.findViewById(R.id.edtFilterHotelName);
            // The saved name is restored before the watcher is attached, so restoring the text
            // does not trigger a save.
            if (!TextUtils.isEmpty(GTAppSettings.getSearchNameHotel(getContext())))
                editText.setText(GTAppSettings.getSearchNameHotel(getContext()));
            else editText.setText("");
            nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Both callbacks store the trimmed text and persist it, so "  abc " is kept as
                    // "abc".
                    _filter.filterHotelName = s.toString().trim();
                    GTAppSettings.saveSearchNameHotel(getContext(), _filter.filterHotelName);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    _filter.filterHotelName = s.toString().trim();
                    GTAppSettings.saveSearchNameHotel(getContext(), _filter.filterHotelName);
                }
            };
            editText.addTextChangedListener(nameWatcher);
            // An Enter key-down press triggers the Apply button, the same path as tapping it;
            // returning false still lets the field handle the key itself.
            editText.setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    fv(R.id.btApply).callOnClick();
                }
                return false;
            });
        } else if (group.type == 2) {
            GTRangePriceView view = holder.itemView.findViewById(R.id.gtRanglePriveView);
            view.setValue(_filter.filterFromPrice, _filter.filterToPrice);
            view.setActionListener((fromValue, toValue) -> {
                // Slider positions are scaled by 100000 and stored as text, so a start value of 5
                // becomes 500000.
                _filter.filterFromPrice = "" + view.getStartValue() * 100000;
                _filter.filterToPrice = "" + view.getEndValue() * 100000;
            });
        } else if (group.type == 1) {
            GTHotelStarView view = holder.itemView.findViewById(R.id.gtHotelStar);
            // Star bounds are read from the filter's text fields, and the listener writes the
            // view's min and max back as text.
            view.setMinStar(_filter.filterFromStarRating);
            view.setMaxStar(_filter.filterToStarRating);
            view.setActionListener((minStar, maxStar) -> {
                _filter.filterFromStarRating = "" + view.getMinStar();
                _filter.filterToStarRating = "" + view.getMaxStar();
            });
        } else if (group.type == 3) {
            // One row type serves guest rating, amenities and categories; optionType separates
            // them, with 4 for amenities, 5 for categories and anything else for the guest rating
            // range.
            GTFilterGroupView view = holder.itemView.findViewById(R.id.gtFilterOptionList);
            view.setData(group.options);
            view.setRangeOption(_filter.filterFromGuestRating, _filter.filterToGuestRating);
            view.setOnSelectFilteOptionListener((v, optionType) -> {
                log("select:" + v.getOptionSelected().size() + ",range:" + v.getMinOption() + "-" + v.getMaxOption());
                if (optionType == 4) {
                    _filter.filterAmenities = "" + v.getAmenitiesName();
                    _filter.filterAmenitiesValue = "" + v.getAmenitiesNameValue();
                } else if (optionType == 5) {
                    _filter.filterHotelCategories = "" + v.getAmenitiesName();
                    // Category values are stored with a trailing comma appended; amenity values
                    // are stored without one.
                    _filter.filterHotelCategoriesValue = "" + v.getAmenitiesNameValue() + ",";
                } else {
                    _filter.filterFromGuestRating = "" + v.getMinOption();
                    _filter.filterToGuestRating = "" + v.getMaxOption();
                }
            });
        }
    }

    public void apply() {
        if (pickerInterface != null) {
            pickerInterface.onPicker(_filter);
        }
    }

    /**
     * Clears the filter and the saved name, then rebinds the rows so each editor shows defaults;
     * the server groups stay in the list.
     */
    private void reset() {
        _filter = new HotelFilter();
        GTAppSettings.saveSearchNameHotel(getContext(), "");
        notifyDatasetchange();
    }

    /**
     * Get Data
     **/
    private void getFilterData() {
        showLoading();
        // Options are requested with the language code "vi"; on error only the loader is hidden,
        // and the list keeps just the fixed groups.
        NewHotelApi.getFilterOption("vi", new APIListener<FilterOption>() {
            @Override
            public void onRequestSuccess(FilterOption result) {
                HotelFilterGroup ratingGroup = new HotelFilterGroup();
                ratingGroup.displayTitle = getString(R.string.txt_guest_rating);
                ratingGroup.type = 3;
                ratingGroup.options = new ArrayList<>();
                for (GuestRating g : result.guestRatings) {
                    // A rating option is preselected when its value as text equals the stored
                    // upper guest rating bound, so a value of 8 matches "8".
                    if (String.valueOf(g.value).equals(_filter.filterToGuestRating))
                        ratingGroup.options.add(new HotelFilterGroup.FilterOption(g.name, g.value, true));
                    else
                        ratingGroup.options.add(new HotelFilterGroup.FilterOption(g.name, g.value, false));
                }
                getItems().add(ratingGroup);

                HotelFilterGroup amenitiesGroup = new HotelFilterGroup();
                amenitiesGroup.displayTitle = getString(R.string.txt_convenient);
                amenitiesGroup.type = 3;
                amenitiesGroup.options = new ArrayList<>();
                for (PropertyAmenity g : result.propertyAmenities) {
                    // Amenity options are preselected by matching their name against the stored
                    // amenity text, and are tagged with option type 4 so the row listener fills
                    // the amenity fields.
                    if (String.valueOf(g.name).equals(_filter.filterAmenities))
                        amenitiesGroup.options.add(new HotelFilterGroup.FilterOption(g.name, g.value, true, 4));
                    else
                        amenitiesGroup.options.add(new HotelFilterGroup.FilterOption(g.name, g.value, false, 4));
                }
                getItems().add(amenitiesGroup);

                HotelFilterGroup categoriesGroup = new HotelFilterGroup();
                categoriesGroup.displayTitle = getString(R.string.txt_type_of_residence);
                categoriesGroup.type = 3;
                categoriesGroup.options = new ArrayList<>();
                for (PropertyCategory g : result.propertyCategories) {
                    // Category options use the same name match and carry option type 5 so their
                    // selection fills the category fields.
                    if (String.valueOf(g.name).equals(_filter.filterHotelCategories))
                        categoriesGroup.options.add(new HotelFilterGroup.FilterOption(g.name, g.value, true, 5));
                    else
                        categoriesGroup.options.add(new HotelFilterGroup.FilterOption(g.name, g.value, false, 5));
                }
                getItems().add(categoriesGroup);
                // The three server groups are appended after the fixed ones, and the list is
                // redrawn once they are all added.
                reloadData();

                hideLoading();
            }

            @Override
            public void onRequestError(int statusCode, String mess) {
                hideLoading();
            }
        });
    }
}
