/*
 * Base fragment offering header text setters, an analytics shortcut and input validators for
 * passwords, emails and phone numbers. Each validator compiles its regex on every call, and the
 * variants that take null return false for it.
 */
package app.pelrira.b2b.ui

import app.pelrira.b2b.AnalyticHelper
import app.pelrira.customer.R

import java.util.regex.Pattern

abstract class BaseFragment: FgBaseB2B() {

    fun setHeaderText(text: String) {
        sText(R.id.tvHeaderText, text)
    }

    fun setHeaderText(text: Int) {
        sText(R.id.tvHeaderText, getString(text))
    }

    fun removeHeaderSpacing() {
        goneOrVisibleBy(app.pelrira.b2b.R.id.vSpace, true)
    }
    fun fireEvent(event:String) {
        AnalyticHelper.getInstance().fireEvent(event)
    }

    /**
     * Checks length only, 8 to 20 characters; isValidPass below also requires a digit and a
     * lowercase letter.
     */
    open fun isValidPassword(password: String): Boolean {
        return password.length in 8..20
    }

    /**
     * The whole string must match one prefix plus digits: 0912345678 passes as 09 followed by
     * eight digits, and 84912345678 passes as 84 followed by nine.
     */
    val MOBILE = "(09)[0-9]{8}|(07)[0-9]{8}|(03)[0-9]{8}|(05)[0-9]{8}|(01)[0-9]{9}|(08)[0-9]{8}|(84)[0-9]{9,10}|(084)[0-9]{8,9}"
    val EMAIL = ("^[_A-Za-z0-9-+]+(\\.[_A-Za-z0-9-+]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,4})$")

    fun isValidPass(pass: String?): Boolean {
        val pattern = Pattern.compile("^(?=.*[0-9])(?=.*[a-z]).{8,20}$")
        return pass != null && pattern.matcher(pass).matches()
    }

    open fun isValidEmail(email: String?): Boolean {
        val pattern = Pattern.compile(EMAIL, Pattern.CASE_INSENSITIVE)
        return email != null && pattern.matcher(email).matches()
    }

    open fun isValidPhone(phone: String?): Boolean {
        val pattern = Pattern.compile(MOBILE, Pattern.CASE_INSENSITIVE)
        return phone != null && pattern.matcher(phone).matches()
    }

    /**
     * Stricter than isValidEmail: the domain must end in a two- or three-letter part, optionally
     * followed by one more part.
     */
    fun isEmailValid(email: String): Boolean {
        val pattern = Pattern.compile("[a-zA-Z0-9_.]+@[a-zA-Z0-9-]+\\.[a-zA-Z]{2,3}(\\.[a-zA-Z]+)?", Pattern.CASE_INSENSITIVE);
        return pattern.matcher(email).matches()
    }


}
