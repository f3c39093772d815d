/*
 * Holds the shapes Gson uses for a payment fee reply. The outer class has no fields, so parsing
 * into it fills nothing; the reply fields live in ResponseContent, whose peymentFees array becomes
 * a list of PeymentFee entries, each with a type, a Float amount and a valueType.
 */
package com.vn.pelrira.lib.api.booking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GTPaymentFee {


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

	public class ResponseContent {

		@SerializedName("peymentFees")
		@Expose
		public List<PeymentFee> peymentFees = null;
		@SerializedName("success")
		@Expose
		public Boolean success;
		@SerializedName("textMessage")
		@Expose
		public Object textMessage;
		@SerializedName("infos")
		@Expose
		public Object infos;
		@SerializedName("errors")
		@Expose
		public Object errors;
		@SerializedName("duration")
		@Expose
		public Integer duration;

	}


}
