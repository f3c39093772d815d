/*
 * Gson shapes for a payment-fee reply. ResponseContent carries the success flag, duration and a
 * list of PeymentFee, each with a payment type, a Float amount and a valueType string. Both are
 * inner, not static, classes, so Java code can create them only through a GTPaymentFee instance.
 */
package app.pelrira.payment.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GTPaymentFee {
    public class ResponseContent {

        @SerializedName("success")
        @Expose
        public Boolean success;
        @SerializedName("infos")
        @Expose
        public Object infos;
        @SerializedName("errors")
        @Expose
        public Object errors;
        @SerializedName("textMessage")
        @Expose
        public Object textMessage;
        @SerializedName("duration")
        @Expose
        public Integer duration;
        /**
         * Mapped from the JSON key spelled peymentFees; the list stays null when that key is
         * absent.
         */
        @SerializedName("peymentFees")
        @Expose
        public List<PeymentFee> peymentFees = null;

    }
    public class PeymentFee {

        @SerializedName("paymentType")
        @Expose
        public String paymentType;
        @SerializedName("amount")
        @Expose
        public Float amount;
        @SerializedName("valueType")
        @Expose
        public String valueType;
    }
}
