/*
 * Generic request base whose constructor builds one HotelAPI per instance from the shared JSON
 * client, exposed by getApi, alongside paging and search fields; T is the listener's result type.
 */
package com.vn.pelrira.gtdhotel;

import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.core.networking.IMapModel;
import com.vn.pelrira.gtdhotel.model.HotelSearchInfo;

public class GTBaseHotelRequest<E, T> {
    HotelAPI api;
    static int PAGE_SIZE = 20;
    int pageIndex;
    HotelSearchInfo searchInfo;

    public GTBaseHotelRequest() {
        api = GTHotelApiManager.getJsonClient().create(HotelAPI.class);
    }

    public HotelAPI getApi() {
        return api;
    }

    public void request(APIListener<T> apiListener, IMapModel<E, T> mapModel) {

    }
}
