/*
 * Turns one TransactionResponse into a displayable accounting row by copying its fields in the
 * constructor. The init block runs after the property initializers, so each field it assigns
 * replaces its default. status, countInMonth and the inherited viewDisplayType are never assigned,
 * so they keep their empty string or zero. The companion holds the transaction type strings as
 * constants.
 */
package app.pelrira.b2b.models

import app.pelrira.b2b.apib2b.response.TransactionResponse

import com.vn.pelrira.core.utils.GTDateUtils

import java.util.Date

class GTAccountingModel(result: TransactionResponse): BaseModel(){

    var accountId: Int? = 0
    var createDate: String? = ""
    var transactionType: String? = ""
    var description: String? = ""
    var amount: Double? = 0.0
    var balance: Double? = 0.0
    var status: String? = ""
    var ownner: String? = ""
    var bookingNumber: String? = ""
    var bookingRefNumber: String? = ""
    var countInMonth: Int? = 0
    var transCode: String? = ""
    var transToken:String? = ""
    var paymentType:String? = ""
    var accountName:String? = ""
    var lastBalance:Double? = 0.0
    var lastTransCode: String? = ""
    var lastTransDate: String? = ""
    var transactionDate:Date? = null

    init {
        this.transactionType = result.transType
        this.amount = result.amount
        // createdBy is stored under the ownner name.
        this.ownner = result.createdBy
        this.createDate = result.createdDate
        this.bookingNumber = result.bookingNumber
        this.bookingRefNumber = result.bookingRefNumber
        // transDate is the only value converted rather than copied: GTDateUtils parses it from UTC
        // text into a Date.
        this.transactionDate = GTDateUtils.getDateFromUTC(result.transDate)
        this.description = result.reason
        this.paymentType = result.paymentType
        this.accountName = result.accountName
        this.lastBalance = result.lastBalance
        this.transCode = result.transCode
        this.balance = result.balance
        this.accountId = result.accountId
        this.transToken = result.transToken
        this.lastTransCode = result.lastTransCode
        this.lastTransDate = result.lastTransDate
    }

    companion object{
        const val TRANSACTION_DEPOSIT:String = "DEPOSIT"
        const val TRANSACTION_DEDUCT:String = "DEDUCT"
        const val TRANSACTION_REFUND:String = "REFUND"
        const val TRANSACTION_HOTEL:String = "HOTEL_TRANSACTION"
        const val TRANSACTION_COMBO:String = "COMBO_TRANSACTION"
        const val TRANSACTION_TICKET:String = "TICKET_TRANSACTION"
    }
}
