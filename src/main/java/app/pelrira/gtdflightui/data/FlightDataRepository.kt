package app.pelrira.gtdflightui.data

/**
 * Has no fields, so instances carry no state between calls.
 */
class FlightDataRepository {
    fun getRecentPlace(){
    }
    //end getRecentPlace

}
//end class FlightDataRepository
