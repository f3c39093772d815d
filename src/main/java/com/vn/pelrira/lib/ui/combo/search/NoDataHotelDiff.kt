/*
 * Adapter row shown in place of the hotel list, holding only an id and a message.
 */
package com.vn.pelrira.lib.ui.combo.search

import com.idanatz.oneadapter.external.interfaces.Diffable

class NoDataHotelDiff(
    val id: Long,
    val text: String
) : Diffable {

    override fun getUniqueIdentifier(): Long {
        return id
    }

    override fun areContentTheSame(other: Any): Boolean {
        // Only the id is compared, so a changed text alone does not count as new content.
        return other is NoDataHotelDiff && other.id == id
    }
}
