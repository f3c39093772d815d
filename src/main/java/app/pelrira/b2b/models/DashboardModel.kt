/*
 * Holds a type code, a book and a transaction, each preset to fresh instances.
 */
package app.pelrira.b2b.models

import app.pelrira.b2b.apib2b.response.TransactionResponse

class DashboardModel {
    var type:Int = 0
    var book: GTTransaction = GTTransaction()
    var transaction: TransactionResponse = TransactionResponse()
}
