/*
 * Identifies one itinerary in a ticket draft booking by search id, group id and fare source code,
 * all nullable and mapped by Gson.
 */
package com.vn.pelrira.lib.ui.combo.models

import com.google.gson.annotations.SerializedName

class ItineraryInfos{
    @SerializedName("searchId")
    var searchId : String? =null
    @SerializedName("groupId")
    var groupId : String? =null
    @SerializedName("fareSourceCode")
    var fareSourceCode : String? =null
}
