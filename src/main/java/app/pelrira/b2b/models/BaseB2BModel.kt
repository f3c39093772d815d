/*
 * Declares an empty open base class with no state or behavior.
 */
package app.pelrira.b2b.models

open class BaseB2BModel {
}
