/*
 * Request body for creating an invoice for one or more booking numbers, carrying customer
 * contacts, business details, agent profile, reason and note. The nested objects start non-null so
 * callers can fill their fields directly.
 */
package com.vn.pelrira.lib.ui.booking.invoice;

import java.util.ArrayList;
import java.util.List;

public class CreateInvoiceRequest {
    public List<String> bookingNumbers = new ArrayList<>();
    public String customerEmail;
    public String customerName;
    public String customerPhoneNumber;
    public Business business = new Business();
    public AgentInvoiceProfile agentInvoiceProfile = new AgentInvoiceProfile();
    public String reason;
    public String note;


    /**
     * This inner class shadows the package-level AgentInvoiceProfile here, so the
     * agentInvoiceProfile field uses this type, whose id is an int.
     */
    public class AgentInvoiceProfile {
        public String email;
        public String fullName;
        public int id;
        public String note;
        public String phoneNumber;
        public String userRefCode;
    }

}
