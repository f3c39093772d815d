/*
 * Shows one hotel room's details: an image slider of its images, its name, and its description
 * rendered from HTML. A close control dismisses the fragment.
 */
package com.vn.pelrira.lib.ui.hotelnew;

import android.text.Html;
import android.text.SpannableStringBuilder;

import com.vn.pelrira.core.ui.GTImageSlideView;
import com.vn.pelrira.gtdhotel.model.HotelRoom;
import com.vn.pelrira.lib.R;
import com.vn.pelrira.lib.ui.base.FgBase;

public class FgHotelRoomInfo extends FgBase {

    /**
     * The room must be set through this factory before the view loads, since onViewLoaded reads
     * its name and description.
     */
    public static FgHotelRoomInfo Ins(HotelRoom room){
        FgHotelRoomInfo f = new FgHotelRoomInfo();
        f._room = room;
        return f;
    }

    HotelRoom _room;

    @Override
    public int onGetViewContentId() {
        return R.layout.hotel_detail_room;
    }

    @Override
    public void onViewLoaded() {
        GTImageSlideView vImageSlide = fV(R.id.gtImageSlideView);

        if (_room != null)
            vImageSlide.setImages(_room.images);

        sTap(R.id.vCloseScreen, v -> {
            closeFragment();
        });

        sText(R.id.tvHotelRoomName, _room.roomName);
        // The HTML result is cast to SpannableStringBuilder before it is passed to sText.
        sText(R.id.tvRoomDescription, (SpannableStringBuilder) Html.fromHtml(_room.roomDescription));
    }
}
