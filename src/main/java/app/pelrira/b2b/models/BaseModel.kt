/*
 * Open base class carrying one nullable display type, zero by default.
 */
package app.pelrira.b2b.models

open class BaseModel {
    var viewDisplayType:Int? = 0
}
