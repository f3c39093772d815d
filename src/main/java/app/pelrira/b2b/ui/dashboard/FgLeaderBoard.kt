/*
 * Shows an agency leaderboard with a switchable rules web page and a summary of the current
 * agency's rank. onViewLoaded finds the views, wires the switch, sets the row layout and starts
 * loadBoard, while scrolling to the end and pull-to-refresh change the base class's pageIndex and
 * load again. Each successful response updates the rules address, hands the items to the list and
 * fills the current-agency fields. Rows show masked emails, and the first three positions show cup
 * images in place of a number.
 */
package app.pelrira.b2b.ui.dashboard

import android.view.View
import android.webkit.WebView
import app.pelrira.b2b.B2BApplication
import app.pelrira.b2b.R
import app.pelrira.b2b.apib2b.GTB2BApi
import app.pelrira.b2b.apib2b.response.LeaderBoardRes
import app.pelrira.b2b.ui.BaseListFragment
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.ui.GTSwichView
import com.vn.pelrira.core.viewadapter.GTBaseViewHolder

class FgLeaderBoard : BaseListFragment<LeaderBoardRes.AgencyBoardItem>() {

    var swResult: GTSwichView? = null
    /**
     * Starts at a fixed address and is replaced by the server's rules value after each successful
     * load; the switch reloads whatever value is current then.
     */
    var rules = "https://rules.example/program/"
    var webRules: WebView? = null


    override fun onGetViewContentId(): Int {
        return R.layout.fg_leaderboard
    }

    override fun onViewLoaded() {
        super.onViewLoaded()
        webRules = fv(R.id.webViewRules)
        // The first load uses the fixed address, because loadBoard has not answered yet.
        webRules?.loadUrl(rules)
        swResult = fv(R.id.swResult)
        // Value 1 shows the rules and reloads them; any other value hides the web view.
        swResult!!.setGTSwitchListener {
            if (it == 1) {
                webRules!!.visibility = View.VISIBLE
                webRules?.loadUrl(rules)
                return@setGTSwitchListener
            }
            webRules!!.visibility = View.GONE
        }

        setItemViewId(R.layout.item_leaderboard)


        loadBoard()
    }


    private fun loadBoard() {
        showLoading()

        GTB2BApi.getLeaderBoard(object : APIListener<LeaderBoardRes> {
            override fun onRequestSuccess(result: LeaderBoardRes?) {
                hideLoading()
                // A null result only hides the loading indicator and leaves the list and summary
                // as they were.
                if (result == null) return
                rules = result.rules

                try {
                    reloadData(result.agencyBoardItems)
                    if (result.agencyBoardItems.size > 0) sViewDisplay(R.id.tvNoResult, View.GONE)
                    // A missing index is treated as 0, and index -1 is passed to the
                    // tvNoTransaction check.
                    val indexOfCurrentAgency = result.indexOfCurrentAgency ?: 0
                    viewBuidler.sText(R.id.tvMyIndex, indexOfCurrentAgency.toString())
                        .sText(R.id.tvMyAmount, "${numberString(result.currentAgencyRevenue)}đ")
                        .sText(R.id.tvMyEmail, B2BApplication.user.email)
                        .goneif(R.id.vNoRank, indexOfCurrentAgency > 0)
                        .sText(R.id.tvEmailNoRank, B2BApplication.user.email)
                        .goneif(R.id.tvNoTransaction, indexOfCurrentAgency == -1)


                } catch (e: Exception) {
                    // Any failure while filling the views is printed and ignored, so part of the
                    // summary may stay unfilled.
                    e.printStackTrace()
                }

            }

            override fun onRequestError(code: Int, msg: String?) {
                hideLoading()
                showAlertServerConnection()
            }

        })


    }

    // keeps the local part of the address and masks the domain
    fun getHidenEmail(email: String): String {
        return try {
            var name = email.split("@")
            "${name[0]}@" + "*"
        } catch (e: Exception) {
            email
        }
    }

    override fun onReachEndList() {
        super.onReachEndList()
        log("end list...")
        // Moves to the next page before asking the server again.
        pageIndex++
        loadBoard()
    }

    override fun onRefreshData() {
        super.onRefreshData()
        // Goes back to the first page before reloading.
        pageIndex = 0
        loadBoard()
    }

    override fun onBindItemView(
        holder: GTBaseViewHolder<*>?,
        entity: LeaderBoardRes.AgencyBoardItem?,
        pos: Int
    ) {
        super.onBindItemView(holder, entity, pos)
        if (holder == null) return
        if (entity == null) return
        holder.sText(R.id.tvEmail, getHidenEmail(entity.agencyEmail))
        holder.sText(
            R.id.tvAmount,
            "${numberString(entity.agencyRevenue)}đ"
        )

        // Positions 0, 1 and 2 get gold, silver and brass cups; every later position gets a gray
        // circle.
        var cup: Int? = null
        when (pos) {
            0 -> cup = R.drawable.ic_gold_cup
            1 -> cup = R.drawable.ic_sliver_cup
            2 -> cup = R.drawable.ic_brass_cup
            else -> cup = R.drawable.bg_circle_gray
        }
        when (pos) {
            0 -> {
                // The first three rows clear the index text so only the cup image shows.
                holder.itemView.findViewById<View>(R.id.tvIndex).setBackgroundResource(cup)
                holder.sText(R.id.tvIndex, "")
            }
            1 -> {
                holder.itemView.findViewById<View>(R.id.tvIndex).setBackgroundResource(cup)
                holder.sText(R.id.tvIndex, "")
            }
            2 -> {
                holder.itemView.findViewById<View>(R.id.tvIndex).setBackgroundResource(cup)
                holder.sText(R.id.tvIndex, "")
            }
            else -> {
                holder.itemView.findViewById<View>(R.id.tvIndex).setBackgroundResource(cup)
                // Later rows show a 1-based rank, so position 3 shows "4".
                holder.sText(R.id.tvIndex, "${(pos + 1)}")
            }
        }

    }
}
