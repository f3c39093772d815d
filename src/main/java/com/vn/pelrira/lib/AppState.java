/*
 * Process-wide event hub built on java.util.Observable. getIns creates one shared instance on
 * first use, and screens register with it as observers. Each notify method calls setChanged before
 * notifyObservers, because Observable delivers nothing unless the changed flag is set, and it
 * clears the flag after delivery. Observers receive the argument on the calling thread and must
 * tell events apart by its type or value: String tags, a Boolean login flag, a hotel List, a
 * GTTraveller or a PromoEntity. Static fields such as lastBookingNumber and paymentFinishUrl hold
 * state outside the observer mechanism.
 */
package com.vn.pelrira.lib;

import android.content.Context;

import com.vn.pelrira.core.models.GTTraveller;
import com.vn.pelrira.gtdhotel.model.HotelModel;
import com.vn.pelrira.lib.api.bannerad.model.PromoEntity;

import java.util.List;
import java.util.Observable;

public class AppState extends Observable {
    static AppState instance;


    /**
     * Writing this field directly, instead of through setHasLogin, tells no observer.
     */
    public boolean hasLogin;

    public boolean hasFinishPayment = false;
    public boolean hasBackMomo = false;
    public static String lastBookingNumber = "";
    public static String paymentFinishUrl = "";
    public static int notificationCount =0 ;
    public boolean travellerHasUpdate = false;
    public boolean hasChangeFlightSearch = false;

    public static AppState getIns() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public void setHasLogin(boolean hasLogin) {
        this.hasLogin = hasLogin;
        setChanged();
        // The argument is the new Boolean value, not a String tag.
        notifyObservers(hasLogin);

    }

    /**
     * call back for update data for any activity
     */
    public void notify(String str) {
        setChanged();
        notifyObservers(str);
    }

    /**
     * call back context == booking create
     */
    public void notifyBookingCreate() {
        setChanged();
        notifyObservers("booking_create");
    }

    /**
     * call back for hotel booking
     */
    public void notifyHotelBook() {
        setChanged();
        notifyObservers("booking_hotel");
    }

    /**
     * call back home create
     */
    public void notifyHomeCreate() {
        setChanged();
        notifyObservers("home_create");
    }

    /**
     * call back when user login
     */
    public void notifyUserLogin() {
        setChanged();
        // Sends two events in order: the user_login tag, then a Boolean true from setHasLogin.
        notifyObservers("user_login");
        setHasLogin(true);
    }

    public void updateSearchFlightChange() {
        setChanged();
        notifyObservers("research_flight");
    }

    public void updateStatusResearch(List<HotelModel> hotelList) {
        setChanged();
        // Observers receive the list itself as the argument.
        notifyObservers(hotelList);
    }

    public void updateStatusResearchList(List<HotelModel> hotelList) {
        setChanged();
        // Same as updateStatusResearch: observers receive the same list and cannot tell which
        // method sent it.
        notifyObservers(hotelList);
    }



    public void updateNotification() {
        setChanged();
        notifyObservers("change_notifi");
    }


    public void callBackOTP() {
        setChanged();
        notifyObservers("change_otp");
    }


    public void callBackWithString(String str) {
        setChanged();
        notifyObservers(str);
    }

    public void logOut(Context context) {
        // The order is the reverse of notifyUserLogin: Boolean false first, then the user_logout
        // tag.
        setHasLogin(false);
        setChanged();
        notifyObservers("user_logout");
    }

    public void updatePassenger(GTTraveller traveller) {
        setChanged();
        notifyObservers(traveller);
    }

    public void notifyNewPushTokenUpdate(){
        setChanged();
        notifyObservers("create_token");
    }

    public void searchHotelPromotion(PromoEntity data){
        setChanged();
        notifyObservers(data);
    }
}
