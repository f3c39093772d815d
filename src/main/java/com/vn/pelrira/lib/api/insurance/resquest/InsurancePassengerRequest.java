/*
 * Gson-mapped passenger entry that fills the passengers list of an insurance purchase request.
 * Each field is a string sent under the key of the same name, so dob, gender and identity values
 * get no type check here. A field left null is dropped from the output under Gson's default
 * settings.
 */
package com.vn.pelrira.lib.api.insurance.resquest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsurancePassengerRequest {


	@SerializedName("city")
	@Expose
	public String city;
	@SerializedName("countryCode")
	@Expose
	public String countryCode;
	@SerializedName("countryOfResidence")
	@Expose
	public String countryOfResidence;
	@SerializedName("dob")
	@Expose
	public String dob;
	@SerializedName("email")
	@Expose
	public String email;
	@SerializedName("firstName")
	@Expose
	public String firstName;
	@SerializedName("gender")
	@Expose
	public String gender;
	@SerializedName("identityNo")
	@Expose
	public String identityNo;
	@SerializedName("identityType")
	@Expose
	public String identityType;
	@SerializedName("lastName")
	@Expose
	public String lastName;
	@SerializedName("nationality")
	@Expose
	public String nationality;
	@SerializedName("phoneNumber")
	@Expose
	public String phoneNumber;


}
