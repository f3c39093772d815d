/*
 * A search bar view that reports user actions to actionListener as integer codes: filter taps,
 * keyboard search submissions and clear taps. initView inflates the layout, binds the child views
 * and wires their listeners, so the lateinit fields must not be used before it runs. The clear
 * button follows the text: it is visible only while the trimmed text is non-empty.
 * updateFilterStatus toggles the imgRedDot indicator held in imgFilter.
 */
package app.pelrira.b2b.ui

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import app.pelrira.b2b.R

import com.vn.pelrira.core.ui.GTBaseView
import com.vn.pelrira.lib.GTLogger

class SearchBarView(context: Context, attrs: AttributeSet) : GTBaseView<String>(context, attrs) {

    lateinit var edtSearch: EditText
    lateinit var btClearText: View
    lateinit var btFilter: View
    lateinit var imgFilter: ImageView

    /**
     * These codes go as the first argument to onViewAction; filter and clear send null, and search
     * sends the trimmed query.
     */
    companion object Factory {
        val ACTION_FILTER = 0
        val ACTION_SEARCH = 1
        val ACTION_CLEAR = 2
    }

    override fun initView() {
        super.initView()

        setContentView(R.layout.search_bar)

        edtSearch = findViewById(R.id.edtSearch)
        btClearText = findViewById(R.id.btClearText)
        btFilter = findViewById(R.id.btFilter)
        imgFilter = findViewById(R.id.imgRedDot)

        btClearText.visibility = View.GONE

        // Clearing the text fires the TextWatcher, which hides this button before ACTION_CLEAR is
        // sent.
        btClearText.setOnClickListener {
            edtSearch.setText("")
            actionListener?.onViewAction(ACTION_CLEAR, null)
        }

        btFilter.setOnClickListener {
            actionListener?.onViewAction(ACTION_FILTER, null)
        }

        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                GTLogger.log("text change:" + s)

                // The text is trimmed, so whitespace-only input such as three spaces also hides
                // the clear button.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    btClearText.visibility = GONE
                } else {
                    btClearText.visibility = VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // Only the keyboard search action is consumed; any other action returns false so its
        // default handling runs.
        edtSearch.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                actionListener?.onViewAction(ACTION_SEARCH, v.text.toString().trim())
                return@OnEditorActionListener true
            }
            false
        })

        this.clipToPadding = false
        this.elevation = 2f
    }

    fun setHint(text: String) {
        edtSearch.hint = text
    }

    fun getText(): String {
        return edtSearch.text.toString().trim()
    }

    fun setText(text: String) {
        edtSearch.setText(text)
    }

    /**
     * True hides the red dot; false shows it to mark active filters.
     */
    fun updateFilterStatus(isNoFilter: Boolean) {
        if (isNoFilter) {
            imgFilter.visibility = View.GONE
        } else {
            imgFilter.visibility = View.VISIBLE
        }
    }
}
