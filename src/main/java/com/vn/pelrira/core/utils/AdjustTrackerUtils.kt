package com.vn.pelrira.core.utils

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

open class AdjustTrackerUtils {

    companion object {
        /**
         * Publish an event
         * @param event the eventID
         */
        @JvmStatic
        fun trackEvent(event: String) {
            // A new event is built for every call, so no parameters carry over.
            val adjustEvent = AdjustEvent(event)
            Adjust.trackEvent(adjustEvent)
        }

        /**
         * Publish an event with custom parameter
         * @param event the eventID
         * @param map a HashMap object contains key value pair
         */
        @JvmStatic
        fun trackEventWithParameter(
            event: String,
            map: HashMap<String, String>
        ) {
            val adjustEvent = AdjustEvent(event)
            // HashMap iteration order is not fixed. An empty map sends the event with no partner
            // parameters.
            for ((k, v) in map) {
                adjustEvent.addPartnerParameter(k, v)
            }
            Adjust.trackEvent(adjustEvent)
        }
    }
}
