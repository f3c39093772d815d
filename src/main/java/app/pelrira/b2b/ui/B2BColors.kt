/*
 * Empty open class with no members, available for subclassing.
 */
package app.pelrira.b2b.ui

open class B2BColors {
}
