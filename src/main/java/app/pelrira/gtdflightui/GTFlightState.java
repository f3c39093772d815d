/*
 * Broadcasts flight-state keys from a single Observable to its observers. Observable notifies only
 * after setChanged, so each sender sets that flag first. notifyBookingHasCreate stores the order
 * number in a static field before notifying, so observers can read it when they receive the
 * booking key.
 */
package app.pelrira.gtdflightui;

import java.util.Observable;

public class GTFlightState extends Observable {

    static GTFlightState instance;
    public static String flightBookingNumber;

    public static final String NOTITY_CREATE_BOOKING = "booking_create";


    public static GTFlightState getIns()
    {
        if(instance == null)
        {
            instance = new GTFlightState();
        }

        return instance;
    }

    /**
     * Uses instance directly, so getIns must have been called at least once beforehand.
     */
    public static void notify(String key)
    {
        instance.setChanged();
        instance.notifyObservers(key);
    }

    public void notifyBookingHasCreate(String orderNumber)
    {
        setChanged();
        flightBookingNumber = orderNumber;
        notifyObservers(NOTITY_CREATE_BOOKING);
    }

}
