/*
 * Holds one agent's account data as a plain bean with getters and setters. The profile constructor
 * copies a B2BUserProfile field by field and keeps the profile itself, while the no-argument
 * constructor leaves every field null, false or zero. Only the id and the activated flag are
 * converted on the way in; every other field is copied as is, and several fields are filled from
 * the same profile value.
 */
package app.pelrira.b2b.models;

import app.pelrira.b2b.apib2b.response.B2BUserProfile;

/**
 * The agent signed in to the B2B app, built from the api/user-profiles answer. json keeps that
 * answer (agencyCACodes). The names fullName, agencyName, address1... of the profile become
 * userName, vatFullName/vatAgentName, vatAddress... here.
 */
public class B2BUser {
    /**
     * Primitive, so it stays 0 when the profile has no id or the empty constructor is used;
     * agencyId stays a nullable Integer.
     */
    private int id;
    private Integer agencyId;
    private String userLogin;
    private String userName;
    private String email;
    private String vatAgentName;
    private String vatFullName;
    private String vatAddress;
    private String userPhoneNumber;
    private String mobile;
    private String avatar;
    private String userRoles;
    private String stateName;
    private String stateCode;
    private String customer_email;
    private String countryName;
    private String city;
    private String agentName;
    private String agentBranch;
    private String address1;
    private boolean activated;
    /**
     * Not set from the profile; it is false until setUserLogout is called.
     */
    private boolean userLogout;
    private B2BUserProfile json;

    /**
     * Used for a logged-out or not yet loaded user; every getter then returns null, false or 0.
     */
    public B2BUser() {
    }

    /**
     * A null profile leaves the object exactly as the empty constructor would, with json also
     * null.
     */
    public B2BUser(B2BUserProfile profile) {
        if (profile == null) return;
        json = profile;
        // Unboxing a null Integer into the int field would throw a NullPointerException, hence the
        // check.
        if (profile.id != null) id = profile.id;
        agencyId = profile.agencyId;
        userLogin = profile.loginUsername;
        userName = profile.fullName;
        email = profile.email;
        // Both VAT names come from agencyName, so they are equal until one is set separately.
        vatAgentName = profile.agencyName;
        vatFullName = profile.agencyName;
        // vatAddress and address1 both take address1 from the profile.
        vatAddress = profile.address1;
        // Both phone fields hold the profile's mobile number.
        userPhoneNumber = profile.mobile;
        mobile = profile.mobile;
        avatar = profile.avatar;
        userRoles = profile.displayRoles;
        stateName = profile.stateName;
        stateCode = profile.stateCode;
        customer_email = profile.customerCareEmail;
        countryName = profile.countryName;
        city = profile.cityName;
        agentName = profile.agentName;
        agentBranch = profile.branchName;
        address1 = profile.address1;
        // Case-insensitive, with the literal first so a null status gives false: "Activated" or
        // "ACTIVATED" give true, while "PENDING" or null give false.
        activated = "ACTIVATED".equalsIgnoreCase(profile.status);
    }

    /**
     * Plain accessors follow; none of them checks or converts the value it stores or returns.
     */
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public Integer getAgencyId() { return agencyId; }
    public void setAgencyId(Integer agencyId) { this.agencyId = agencyId; }
    public String getUserLogin() { return userLogin; }
    public void setUserLogin(String userLogin) { this.userLogin = userLogin; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getVatAgentName() { return vatAgentName; }
    public void setVatAgentName(String vatAgentName) { this.vatAgentName = vatAgentName; }
    public String getVatFullName() { return vatFullName; }
    public void setVatFullName(String vatFullName) { this.vatFullName = vatFullName; }
    public String getVatAddress() { return vatAddress; }
    public void setVatAddress(String vatAddress) { this.vatAddress = vatAddress; }
    public String getUserPhoneNumber() { return userPhoneNumber; }
    public void setUserPhoneNumber(String userPhoneNumber) { this.userPhoneNumber = userPhoneNumber; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getUserRoles() { return userRoles; }
    public void setUserRoles(String userRoles) { this.userRoles = userRoles; }
    public String getStateName() { return stateName; }
    public void setStateName(String stateName) { this.stateName = stateName; }
    public String getStateCode() { return stateCode; }
    public void setStateCode(String stateCode) { this.stateCode = stateCode; }
    public String getCustomer_email() { return customer_email; }
    public void setCustomer_email(String customer_email) { this.customer_email = customer_email; }
    public String getCountryName() { return countryName; }
    public void setCountryName(String countryName) { this.countryName = countryName; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getAgentName() { return agentName; }
    public void setAgentName(String agentName) { this.agentName = agentName; }
    public String getAgentBranch() { return agentBranch; }
    public void setAgentBranch(String agentBranch) { this.agentBranch = agentBranch; }
    public String getAddress1() { return address1; }
    public void setAddress1(String address1) { this.address1 = address1; }
    public boolean isActivated() { return activated; }
    public void setActivated(boolean activated) { this.activated = activated; }
    public boolean getUserLogout() { return userLogout; }
    public void setUserLogout(boolean userLogout) { this.userLogout = userLogout; }
    /**
     * The profile this user was built from, or null when it was built empty or from a null
     * profile.
     */
    public B2BUserProfile getJson() { return json; }
    public void setJson(B2BUserProfile json) { this.json = json; }
}
