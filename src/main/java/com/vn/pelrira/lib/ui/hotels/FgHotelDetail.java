/*
 * Shows one hotel's details: header, description, dates, guests, image slider, amenities, rooms
 * and a map. The hotel and search are attached by the Ins factory, not the constructor, and read
 * in onViewLoaded. The stay dates and guest counts come from the GTHomeData singleton. Tapping
 * dates or guests reopens the hotel search and closes this activity. Picking a room starts a
 * booking. The map loads asynchronously, so the marker is drawn in onMapReady when the map was not
 * yet available during view setup.
 */
package com.vn.pelrira.lib.ui.hotels;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.smarteist.autoimageslider.SliderView;
import com.vn.pelrira.core.activities.GTActivityAnimation;
import com.vn.pelrira.core.utils.GTDateUtils;
import com.vn.pelrira.core.utils.GTHomeData;
import com.vn.pelrira.gtdhotel.Utils.GTHotelAmentityEnums;
import com.vn.pelrira.gtdhotel.model.HotelAmentity;
import com.vn.pelrira.gtdhotel.model.HotelImage;
import com.vn.pelrira.gtdhotel.model.HotelModel;
import com.vn.pelrira.gtdhotel.model.HotelRoom;
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;
import com.vn.pelrira.gtdhotel.model.Product;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.activities.ActivityBooking;
import com.vn.pelrira.lib.activities.ActivityHotelResearch;
import com.vn.pelrira.lib.dialog.GTDialogHelper;
import com.vn.pelrira.lib.ui.GTHeaderViewNew;
import com.vn.pelrira.lib.ui.base.FgBaseDetails;
import com.vn.pelrira.lib.ui.hotelnew.details.FgHotelDetailMap;
import com.vn.pelrira.lib.ui.hotels.helpers.HotelDetailAmentityAdapter;
import com.vn.pelrira.lib.ui.hotels.helpers.HotelDetailImageSliderAdapter;
import com.vn.pelrira.lib.ui.hotels.helpers.HotelDetailRoomAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class FgHotelDetail extends FgBaseDetails implements OnMapReadyCallback {
    /**
     * Most images picked for the slider preview when a hotel has more than this many.
     */
    public static final int MAX_IMAGE_SHOW = 4;
    /**
     * Line count of the collapsed description; cycleTextViewExpansion toggles between this and the
     * full line count.
     */
    private static final int MAX_LINES = 3;
    private HotelModel hotelData = null;
    private HotelSearchInfo search;
    private GTHeaderViewNew gtHeader;
    private GoogleMap map;

    /**
     * Builds the fragment and stores the hotel and search directly in its fields, which must be
     * set before onViewLoaded runs.
     */
    public static FgHotelDetail Ins(HotelModel item, HotelSearchInfo search) {
        FgHotelDetail fg = new FgHotelDetail();
        fg.hotelData = item;
        fg.search = search;
        return fg;
    }

    @Override
    public int onGetViewContentId() {
        return R.layout.fg_hotel_detail;
    }

    /**
     * updateMap here draws nothing if the map is not ready yet; onMapReady calls it again once the
     * map arrives.
     */
    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        initView(hotelData);
        initMaps();
        updateDate(GTHomeData.getInstance().dayFrom.getTime(), GTHomeData.getInstance().dayTo.getTime());
        updateMap(hotelData);
        updateView(hotelData);
    }

    /**
     * Wires the taps that open the amenity and policy detail modals, and the button that scrolls
     * to the room list.
     */
    private void initView(HotelModel hotelData) {
        gtHeader = fV(R.id.gtHeader);
        //region Section Hotel Convenient Detail
        sTap(R.id.tv_hotel_detail_convenient, v -> {
            addModalFragment(FgHotelDetailConvenient.show(hotelData.name, this.hotelData.amentities));
        });
        //endregion
        //region Section Hotel Policy Detail
        sTap(R.id.tv_hotel_detail_policy, v -> {
            addModalFragment(FgHotelDetailPolicy.show(hotelData.name, hotelData.checkInInstructions, hotelData.specialCheckInInstructions, hotelData.checkIn, hotelData.checkOut));
        });
        //endregion
        //region Scroll to product
        sTap(R.id.btn_hotel_detail_select_room, v -> {
            // After a 200 ms delay this scrolls to the room section if it is visible, otherwise to
            // the top of the page.
            NestedScrollView scroll = fV(R.id.scroll);
            View product = fV(R.id.hotel_detail_product);
            if (product != null && product.getVisibility() == View.VISIBLE) {
                new Handler().postDelayed(() -> scroll.smoothScrollTo(0, product.getTop()), 200);
            } else {
                new Handler().postDelayed(() -> scroll.smoothScrollTo(0, 0), 200);
            }
        });
        //endregion
        sTap(R.id.imgHeaderRight, v -> {
        });
        sTap(R.id.img_hotel_detail_favourite, v -> {
        });
    }

    private void initMaps() {
        // MapView needs onCreate forwarded before getMapAsync, which later calls onMapReady on
        // this fragment.
        MapView mapView = fV(R.id.lite_listrow_map);
        if (mapView != null) {
            mapView.onCreate(null);
            mapView.getMapAsync(this);
        }
    }

    /**
     * An empty short description becomes an empty Spanned, which hides the description view.
     * Otherwise the more/less link toggles its expansion.
     */
    private void updateView(HotelModel hotelData) {
        gtHeader.setHeaderTitle(hotelData.name);
        gtHeader.setHeaderSubTitle(hotelData.city);
        String desc = !TextUtils.isEmpty(hotelData.shortDescription) ? hotelData.shortDescription : "";
        Spanned result = Html.fromHtml(desc);
        TextView tvDesc = fV(R.id.tv_hotel_detail_description);
        if (!TextUtils.isEmpty(result)) {
            tvDesc.setText(result);
            //region Section Hotel Description Detail
            sTap(R.id.tv_hotel_detail_more, v -> {
                cycleTextViewExpansion(tvDesc);
                // The label is chosen from the maxLines value read right after the animation is
                // started.
                if (tvDesc.getMaxLines() > MAX_LINES) {
                    sText(R.id.tv_hotel_detail_more, getString(R.string.hotel_detail_more));
                } else {
                    sText(R.id.tv_hotel_detail_more, getString(R.string.hotel_detail_less));
                }
            });
            //endregion
        } else {
            tvDesc.setVisibility(View.GONE);
        }
        updateMapAreaText(hotelData);
        updateRating(hotelData);
        updateRoomPerson();
        updateImageSlider(hotelData.hotelImages, hotelData.urlImage, hotelData.name);
        updateHotelConvenient(hotelData.amentities);
        updateProduct(hotelData.products);
    }

    private void updateMapAreaText(HotelModel item) {
        sText(R.id.tvHotelDetailName, item.name);
        sText(R.id.tvHotelAddress, item.address);
        sText(R.id.tvHotelCategory, item.hotelCategory);
    }

    private void updateRating(HotelModel item) {
        RatingBar rating = fV(R.id.rt_hotel_detail_rating);
        rating.setRating(item.star);
        RatingBar trip = fV(R.id.trip_advisor_rating);
        trip.setRating((float) item.tripAdvisorRating);
    }

    /**
     * Both dates are shown as dd/MM/yyyy in the summary and again in the booking area, along with
     * weekday names and the night count from daysBetween.
     */
    private void updateDate(Date f, Date t) {
        Calendar cFrom = Calendar.getInstance();
        cFrom.setTime(f);
        Calendar cTo = Calendar.getInstance();
        cTo.setTime(t);
        sText(R.id.tvDateHotelFrom, GTDateUtils.getTimeFromCalendarTime(cFrom, "dd/MM/yyyy"));
        sText(R.id.tvDateHotelTo, GTDateUtils.getTimeFromCalendarTime(cTo, "dd/MM/yyyy"));
        sText(R.id.tvDateHotelBookFrom, GTDateUtils.getTimeFromCalendarTime(cFrom, "dd/MM/yyyy"));
        sText(R.id.tvDateHotelBookTo, GTDateUtils.getTimeFromCalendarTime(cTo, "dd/MM/yyyy"));
        sText(R.id.tvHotelBookNameDateFrom, GTDateUtils.getNameOfDayOfWeek(getContext(), cFrom));
        sText(R.id.tvHotelBookNameDateTo, GTDateUtils.getNameOfDayOfWeek(getContext(), cTo));
        sText(R.id.tvHotelDetailNight, GTDateUtils.daysBetween(f, t) + " " + getString(R.string.hotel_detail_night));
        //region Section Date Detail
        sTap(R.id.tvDateHotelFrom, v -> {
            showReSearch();
        });
        sTap(R.id.tvDateHotelTo, v -> {
            showReSearch();
        });
        //endregion Date Detail
    }

    /**
     * Room and adult counts are always shown; the child label is made visible and filled only when
     * the child count is above zero.
     */
    private void updateRoomPerson() {
        String room = GTHomeData.getInstance()._room + " " + getString(R.string.lbl_room);
        String adult = GTHomeData.getInstance()._adult + " " + getString(R.string.s_adult);
        sText(R.id.tvHotelDetailRoom, room);
        sText(R.id.tvHotelDetailAdult, adult);
        sText(R.id.tvHotelDetalBookRoom, room);

        if (GTHomeData.getInstance()._childs > 0) {
            goneOrVisibleBy(R.id.tvHotelDetailChild, false);
            sText(R.id.tvHotelDetailChild, GTHomeData.getInstance()._childs + " " + getString(R.string.s_child));
        }
        sTap(R.id.tvHotelDetailRoom, v -> {
            showReSearch();
        });
        sTap(R.id.tvHotelDetailAdult, v -> {
            showReSearch();
        });
        sTap(R.id.tvHotelDetailChild, v -> {
            showReSearch();
        });
    }

    /**
     * With more than MAX_IMAGE_SHOW images, four random indices are drawn independently, so the
     * same image can appear twice. With 10 images, four draws from 0 to 9 are made. With no
     * images, a single Cover item built from the cover URL is shown.
     */
    private void updateImageSlider(List<HotelImage> images, String cover, String name) {
        ArrayList<HotelImage> listImagePreview = new ArrayList<>();
        if (images != null && images.size() > 0) {
            sText(R.id.tv_hotel_detail_image_size, String.valueOf(images.size()));
            if (images.size() > MAX_IMAGE_SHOW) {
                for (int i = 0; i < MAX_IMAGE_SHOW; i++) {
                    listImagePreview.add(images.get(new Random().nextInt(images.size())));
                }
            } else {
                listImagePreview = new ArrayList<>(images);
            }
        } else {
            HotelImage item = new HotelImage();
            item.caption = "Cover";
            item.orginal = cover;
            listImagePreview.add(item);
        }
        SliderView sliderView = fV(R.id.img_slider_hotel_detail);
        HotelDetailImageSliderAdapter adapter = new HotelDetailImageSliderAdapter(listImagePreview);
        sliderView.setSliderAdapter(adapter);
        // The album button and slider taps are enabled only with more than one preview image from
        // a real image list, so a lone cover image opens no album.
        if (listImagePreview.size() > 1 && images != null && images.size() > 0) {
            sText(R.id.tv_hotel_detail_image_size, String.valueOf(images.size()));
            goneOrVisibleBy(R.id.tv_hotel_detail_image_size, false);
            goneOrVisibleBy(R.id.btn_hotel_detail_show_more_image, false);
            sTap(R.id.btn_hotel_detail_show_more_image, v -> {
                addModalFragment(FgHotelDetailAlbum.show(name, new ArrayList<HotelImage>(images)));
            });
            adapter.setListener(v -> {
                addModalFragment(FgHotelDetailAlbum.show(name, new ArrayList<HotelImage>(images)));
            });
        }
    }

    /**
     * A latitude of exactly 0.0 is treated as having no location, and nothing is drawn until the
     * map is ready.
     */
    private void updateMap(HotelModel item) {
        if (map == null || item.latitude == 0.0) {
            return;
        }
        LatLng hotelPosition = new LatLng(item.latitude, item.longtitude);
        map.addMarker(new MarkerOptions().position(hotelPosition).title(item.name).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pelrira_marker)));
        // Moves straight to zoom 16 on the hotel, then animates one extra zoom step in.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(hotelPosition, 16f));
        map.animateCamera(CameraUpdateFactory.zoomIn());
    }

    /**
     * The highlight section is passed true first and switched with false only when at least one
     * amenity id maps to an enum whose icon is not ic_empty. Amenities without an icon are
     * dropped.
     */
    private void updateHotelConvenient(ArrayList<HotelAmentity> amentities) {
        goneOrVisibleBy(R.id.hotel_detail_hilight_convenient, true);
        if (amentities == null || amentities.size() <= 0) return;
        ArrayList<GTHotelAmentityEnums> a = new ArrayList<>();
        for (int i = 0; i < amentities.size(); i++) {
            GTHotelAmentityEnums item = GTHotelAmentityEnums.getAmentityEnums(String.valueOf(amentities.get(i).id));
            if (item.getIdImage() != R.drawable.ic_empty) {
                a.add(item);
            }
        }
        if (a.size() > 0) {
            goneOrVisibleBy(R.id.hotel_detail_hilight_convenient, false);
            RecyclerView rcl_hotel_detail_convenient = fV(R.id.rcl_hotel_detail_convenient);
            rcl_hotel_detail_convenient.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            HotelDetailAmentityAdapter adapter = new HotelDetailAmentityAdapter(getContext(), a);
            rcl_hotel_detail_convenient.setAdapter(adapter);
        }
    }

    /**
     * With no products the room section gets true, which the room button's scroll checks through
     * its visibility.
     */
    private void updateProduct(List<Product> products) {
        if (products != null && products.size() > 0) {
            goneOrVisibleBy(R.id.hotel_detail_product, false);
            RecyclerView rcl_hotel_room = fV(R.id.rv_hotel_details_room);
            rcl_hotel_room.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // Selecting a room books it; the more action does nothing.
            HotelDetailRoomAdapter adapter = new HotelDetailRoomAdapter(getContext(), products, hotelData.supplierCode, new HotelDetailRoomAdapter.onClick() {
                @Override
                public void onSelectRoom(Product product, HotelRoom room) {
                    bookProduct(product, room);
                }

                @Override
                public void onMoreClick(Product product, HotelRoom room) {
                }
            });
            rcl_hotel_room.setAdapter(adapter);
        } else {
            goneOrVisibleBy(R.id.hotel_detail_product, true);
        }
    }

    /*
     * Cycle between expanded and collapsed text view states.
     */
    private void cycleTextViewExpansion(TextView tv) {
        // A TextView at exactly the collapsed limit animates to its full line count, and any other
        // value animates back to three lines, over 200 ms.
        final int collapsedMaxLines = MAX_LINES;
        ObjectAnimator animation = ObjectAnimator.ofInt(tv, "maxLines", tv.getMaxLines() == collapsedMaxLines ? tv.getLineCount() : collapsedMaxLines);
        animation.setDuration(200).start();
    }

    /**
     * Starts the search activity with the current search and finishes this one, so returning does
     * not show this detail page.
     */
    private void showReSearch() {
        ActivityHotelResearch.searchHotel(getGTActivity(), search);
        getGTActivity().finish();
    }

    private void bookProduct(Product product, HotelRoom room) {
        String hotelId = hotelData.hotelId;
        String productId = product.id;
        // The room count sent to booking is the size of the product's room list, not the
        // GTHomeData room count.
        int room_number = product.rooms.size();

        // Booking starts only when a network is available; otherwise a warning dialog is shown and
        // nothing else happens.
        if (isNetworkAvailable()) {
            ActivityBooking.createBookHotel(getGTActivity(), hotelId, productId, room.id, room_number);
        } else {
            GTDialogHelper.warning(getContext(), getString(R.string.warning_title), getString(R.string.alert_network), null);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        MapsInitializer.initialize(getGTActivity());
        this.map = googleMap;
        this.map.getUiSettings().setMapToolbarEnabled(false);
        this.map.setOnMapClickListener(latLng -> {
            GTActivityAnimation.showFragment(getGTActivity(), FgHotelDetailMap.Ins(hotelData));
        });
        if (hotelData != null) {
            updateMap(hotelData);
        }
    }
}
