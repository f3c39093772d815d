/*
 * Offers a wheel of saved travellers whose passengerAge equals contactAge. If the
 * GTCacheRepository traveller list is empty, it first fetches up to COUNTER_TRAVELLER travellers
 * from offset 0 and caches them. It then filters that cache into the picker's data source.
 */
package com.vn.pelrira.lib.dialog;

import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.core.networking.APIListener;
import com.vn.pelrira.lib.api.auth.B2CUsers;
import com.vn.pelrira.lib.repository.GTCacheRepository;

import java.util.ArrayList;
import java.util.List;

public class GTContactPicker  extends GTDialogPicker<GTTraveller>{
    public static final int COUNTER_TRAVELLER = 1000;
    /**
     * Set this before the view loads. It must exactly match passengerAge, and with the default of
     * 0 only travellers of age 0 are listed.
     */
    public int contactAge = 0;

    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        if (GTCacheRepository.Ins().getTravellerPicker().size() == 0){
            loadContact();
        }else{
            setDataSource(getByAge(contactAge));
        }
    }

    private void loadContact(){
        // The fetch runs asynchronously. The wheel stays empty until the success callback sets the
        // data, and on error nothing is shown.
        B2CUsers.getTraveller(0, COUNTER_TRAVELLER, new APIListener<List<GTTraveller>>() {
            @Override
            public void onRequestSuccess(List<GTTraveller> lstTraveller) {
                GTCacheRepository.Ins().saveCacheTraveller(lstTraveller);
                setDataSource(getByAge(contactAge));
            }

            @Override
            public void onRequestError(int errorCode, String description) {

            }
        });
    }

    /**
     * A linear scan of the cache that keeps the cache's order. For example, ages [0, 5, 0] with
     * age 0 give the first and third travellers.
     */
    private List<GTTraveller> getByAge(int age){
        List<GTTraveller> list = new ArrayList<>();
        for (GTTraveller dt : GTCacheRepository.Ins().getTravellerPicker()) {
            if (dt.passengerAge == age){
                list.add(dt);
            }
        }
        return  list;
    }
}
