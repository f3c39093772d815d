/*
 * Plain data holder for one page of ResultInvoice records, with page counters and flags plus
 * nested Pageable and Sort describing the paging and sorting; it contains no logic of its own.
 */
package com.vn.pelrira.lib.ui.booking.invoice;

import java.util.List;

public class HistoryInvoiceResponse {
    public List<ResultInvoice> content;
    public boolean last;
    public boolean first;
    public int totalPages;
    public int totalElements;
    public boolean empty;
    public int number;
    public Pageable pageable;
    public int numberOfElements;
    public int size;

    public class Pageable {
        public Sort sort;
        public int offset;
        public int pageSize;
        public int pageNumber;
        public boolean paged;
        public boolean unpaged;
    }

    public class Sort {
        public boolean sorted;
        public boolean empty;
        public boolean unsorted;
    }

}
