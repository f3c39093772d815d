/*
 * Holds leaderboard data as parsed by Gson: a list of AgencyBoardItem rows plus figures, rules
 * text and a banner URL for the current agency.
 */
package app.pelrira.b2b.apib2b.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaderBoardRes {

    /**
     * This is a static nested class with field initializers, and Gson creates it through its
     * implicit constructor, so any key a row omits keeps "" or 0.
     */
    public static class AgencyBoardItem {
        @SerializedName("agencyEmail")
        @Expose
        public String agencyEmail = "";
        @SerializedName("agencyRevenue")
        @Expose
        public  double agencyRevenue = 0;
        @SerializedName("agencyNumberOfBooking")
        @Expose
        public int agencyNumberOfBooking = 0;

    }

    @SerializedName("enable")
    @Expose
    public Boolean enable;
    @SerializedName("agencyBoardItems")
    @Expose
    public List<AgencyBoardItem> agencyBoardItems = null;
    @SerializedName("currentAgencyRevenue")
    @Expose
    public Double currentAgencyRevenue;
    /**
     * The Java name differs from the JSON key currentAgencyIndex; only the annotation value is
     * matched.
     */
    @SerializedName("currentAgencyIndex")
    @Expose
    public Integer indexOfCurrentAgency;
    @SerializedName("rules")
    @Expose
    public String rules;
    @SerializedName("imgBannerUrl")
    @Expose
    public String imgBannerUrl;

}
