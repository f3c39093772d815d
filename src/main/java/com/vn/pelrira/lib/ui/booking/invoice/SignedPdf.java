/*
 * Serializable holder for one signed PDF's URL string.
 */
package com.vn.pelrira.lib.ui.booking.invoice;

import java.io.Serializable;

public class SignedPdf implements Serializable {
    public String pdfUrl;
}
