// Stand-in for idanatz OneAdapter (Diffable), which no registry serves, with only the members this
// app calls.
package com.idanatz.oneadapter.external.interfaces

/** An item OneAdapter can tell apart (same identifier) and compare (same content). */
interface Diffable {
    fun getUniqueIdentifier(): Long
    fun areContentTheSame(other: Any): Boolean
}
