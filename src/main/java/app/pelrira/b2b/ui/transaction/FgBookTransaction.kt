/*
 * Shows a paged list of online booking transactions, narrowed by a supplier tab and a filter
 * dialog, and lets the user open a booking's details or pay for it. Selecting a tab builds a fresh
 * adapter over the shared items list and starts a one-second timer. When the timer finishes,
 * onRefreshData resets the paging state and loadBookWithStatus sets the supplier on the filter.
 * loadData then requests page pageIndex of sizePerPage rows through GTBookingAPI, appends the
 * ONLINE rows to items, and loadDataToView notifies the adapter. Reaching the end of the list
 * requests the next page only while hasLoadMore is set and no request is running.
 */
package app.pelrira.b2b.ui.transaction

import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import app.pelrira.b2b.R
import app.pelrira.b2b.apib2b.response.B2BSupplierResponse
import app.pelrira.b2b.models.B2BFilterBookingModel
import app.pelrira.b2b.models.GTTransaction
import app.pelrira.b2b.ui.BaseListFragment
import app.pelrira.b2b.ui.widgets.GTTabLayoutNoSelectWhenLoading
import com.google.android.material.tabs.TabLayout
import com.vn.pelrira.core.GlobalConst
import com.vn.pelrira.core.activities.GTActivity
import com.vn.pelrira.core.activities.GTActivityFragment
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.utils.GTDateUtils
import com.vn.pelrira.core.utils.GTStringUtils
import com.vn.pelrira.core.viewadapter.GTBaseComplexAdapter
import com.vn.pelrira.core.viewadapter.GTSimpleViewHolder
import com.vn.pelrira.gtdflight.model.BookHistory
import com.vn.pelrira.lib.activities.ActivityPayment
import com.vn.pelrira.lib.activities.ActivityPaymentB2B
import com.vn.pelrira.lib.api.booking.GTBookingAPI
import com.vn.pelrira.lib.helpers.UtilsDialog
import com.vn.pelrira.lib.ui.booking.history.FgBookDetails
import com.vn.pelrira.lib.ui.booking.history.GTDialogActionHistory
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class FgBookTransaction : BaseListFragment<GTTransaction>() {

	/**
	 * Keeps onReachEndList from starting a second page request while one is running. loadData sets
	 * it, and both the success and error callbacks clear it.
	 */
	var isLoading = false
	private lateinit var swTransaction: GTTabLayoutNoSelectWhenLoading

	private lateinit var tranAdapter: TransactionAdapter
	private var lastMonth = 0
	private var lastMonthPosition = 0
	/**
	 * Holds the one pending delayed refresh. startLoadData cancels it before replacing it, and
	 * onDetach cancels it so it cannot fire after the fragment is detached.
	 */
	private var timer: CountDownTimer? = null
	var suppliers : List<B2BSupplierResponse>? = null
	/**
	 * Holds the current query. onReachEndList reuses it for the next page, so later pages keep the
	 * same supplier, status and date range as the first.
	 */
	private var filter : B2BFilterBookingModel = B2BFilterBookingModel()
	/**
	 * A response with fewer raw rows than this ends paging.
	 */
	private val sizePerPage = 15
	/**
	 * Set only by getInstance. While it is true, loadBookWithStatus keeps the filter passed in and
	 * only overwrites its supplier. A tab selection clears it, and after that each refresh starts
	 * from an empty filter.
	 */
	private var fromDashBoard = false

	override fun onGetViewContentId(): Int = R.layout.fg_transactions

	/**
	 * initLayout must run before onRefreshData. onRefreshData reads
	 * swTransaction.selectedTabPosition, and loadData calls swTransaction.setLoading, so the
	 * lateinit field would throw if it were not yet assigned.
	 */
	override fun onViewLoaded() {
		super.onViewLoaded()

		setHeaderText(getString(R.string.bookting_title))
		initLayout()
		onRefreshData()
		requireView().findViewById<LinearLayout>(R.id.llHeaderButton).setOnClickListener{
			showFilter()
		}
		setLoadMoreEnable(true)
		swTransaction.getTabAt(0)?.select()
		setPullToRefreshEnable(false)
	}
	/**
	 * The activity intent is cleared after it is handled, so the same intent is not handled again
	 * on the next resume or load.
	 */
	override fun onResume() {
		super.onResume()
		this.activity?.intent?.apply {
			handleIntent(this)
		}
		this.activity?.intent = null
	}
	override fun onDetach() {
		timer?.let {
			it.cancel()
		}
		super.onDetach()
	}


	/**
	 * loadData calls this only for page 0, so loading later pages does not cover the rows already
	 * shown.
	 */
	override fun showLoading() {
		isLoadingData = true
		requireView().findViewById<View>(R.id.flCustomLoading)?.visibility = View.VISIBLE
	}
	override fun hideLoading() {
		isLoadingData = false
		requireView().findViewById<View>(R.id.flCustomLoading)?.visibility = View.GONE
	}
	private fun initLayout() {

		swTransaction = fV(R.id.swTransaction)
		swTransaction.apply {
			addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
				override fun onTabReselected(tab: TabLayout.Tab?) {

				}

				override fun onTabUnselected(tab: TabLayout.Tab?) {

				}

				// Clears the rows and puts a new adapter on the list before loading. The load
				// itself is deferred through startLoadData rather than run at once.
				override fun onTabSelected(tab: TabLayout.Tab?) {
					if (fromDashBoard){
						fromDashBoard = false
					}
					items.clear()
					tranAdapter = TransactionAdapter(gtActivity, items, GTBaseComplexAdapter.ItemViewListener<GTTransaction> { _, i ->
						onItemClick(i)
					})
					recycleView.adapter = tranAdapter
					startLoadData()
				}

			})
		}

		requireView().findViewById<LinearLayout>(R.id.llHeaderButton).visibility = View.VISIBLE
		requireView().findViewById<ImageButton>(R.id.imageButton).setImageResource(R.drawable.ic_filter_transaction_new)
		requireView().findViewById<TextView>(R.id.headerTitleButton).text = getString(R.string.transaction_filter_title)


	}

	/**
	 * CountDownTimer(1000, 1000) calls onFinish once, after one second. Because each call cancels
	 * the pending timer, three tab switches within a second lead to a single refresh for the last
	 * tab.
	 */
	private fun startLoadData() {
		timer?.let{
			 it.cancel()
		}
		timer = object : CountDownTimer(1000, 1000) {
			override fun onTick(p0: Long) {
				//Do nothing
			}

			override fun onFinish() {
				onRefreshData()
			}

		}


		timer?.start()

	}
	/**
	 * status is the selected tab position: 0 all, 1 flight, 2 hotel, 3 combo. Any other position
	 * leaves the supplier unchanged.
	 */
	private fun loadBookWithStatus(status: Int) {
		if (!fromDashBoard) {
			filter = B2BFilterBookingModel()
		}
		when(status){
			0 -> filter.supplier = B2BFilterBookingModel.FILTER_SUPPLIER_ALL
			1 -> filter.supplier = B2BFilterBookingModel.FILTER_SUPPLIER_FLIGHT
			2 -> filter.supplier = B2BFilterBookingModel.FILTER_SUPPLIER_HOTEL
			3 -> filter.supplier = B2BFilterBookingModel.FILTER_SUPPLIER_COMBO
		}
		loadData(filter)
	}

	private fun loadData(fil: B2BFilterBookingModel) {

		this.activity?.intent?.apply {
			handleIntent(this)
		}
		this.activity?.intent = null

		if (pageIndex == 0){
			showLoading()
		}

		filter = fil
		isLoading = true
		swTransaction.setLoading(true)
		// The ALL supplier is sent as null so the request is not narrowed by supplier. The other
		// filter fields, pageIndex and sizePerPage are passed as they are.
		GTBookingAPI.getBookingHistoryV2(
			if (fil.supplier!= B2BFilterBookingModel.FILTER_SUPPLIER_ALL) fil.supplier else null, filter.status,
			filter.bookingNumber,null,
			filter.bookingDateFrom, filter.bookingDateTo, pageIndex, sizePerPage, object : APIListener<List<BookHistory>> {
				override fun onRequestSuccess(result: List<BookHistory>) {
					// A page-0 response replaces the whole list, so any rows left over from an
					// earlier load are dropped here.
					if (pageIndex == 0) {
						items.clear()
					}
					val newData = arrayListOf<GTTransaction>()
					for (res in result) {
						// Only rows whose channelType equals ONLINE, ignoring case, are shown. All
						// other rows are discarded.
						if (res.channelType.equals("ONLINE", true)) {
							newData.add(GTTransaction(res))
						}
					}
					// This test counts raw results, not the kept rows. A full page of 15 with 4
					// non-online rows shows only 11 rows, but paging continues.
					if (result.size < sizePerPage) {
						hasLoadMore = false
					}
					isLoading = false
					swTransaction.setLoading(false)
					items.addAll(newData)
					loadDataToView(newData)
					hideLoading()
				}

				// On failure, paging stops and the rows already loaded stay in place. The loading
				// flags are cleared so the tabs and scrolling respond again.
				override fun onRequestError(code: Int, msg: String?) {
					hideLoading()
					hasLoadMore = false
					isLoading = false
					swTransaction.setLoading(false)
				}
			})
	}

	private fun handleIntent(inten: Intent) {
		when (inten.action) {
			Intent.ACTION_VIEW -> {
				val data = inten.data
				if (data != null) {
					data.lastPathSegment
				}
			}
		}
	}

	/**
	 * listData holds only the rows just appended. The existing comment below uses its size to find
	 * where they start.
	 */
	private fun loadDataToView(listData: List<GTTransaction>) {

		// Returns without touching the views if the layout has no empty-state view.
		if (requireView().findViewById<LinearLayout>(R.id.vNoresult) == null) return
		// The empty-state view is shown only when the first page produced no online rows. An empty
		// later page just leaves the list as it is.
		if (items.size == 0 && pageIndex == 0) {
			recycleView.visibility = View.GONE
			requireView().findViewById<LinearLayout>(R.id.vNoresult).visibility = View.VISIBLE
			return
		}
		requireView().findViewById<LinearLayout>(R.id.vNoresult).visibility = View.GONE
		recycleView.visibility = View.VISIBLE
		if (gtActivity != null) {
			// An adapter is built here only when no tab selection has built one yet.
			if (!::tranAdapter.isInitialized) {
				tranAdapter = TransactionAdapter(gtActivity!!, items, GTBaseComplexAdapter.ItemViewListener<GTTransaction> { _, i ->
					onItemClick(i)
				})
				recycleView.adapter = tranAdapter
			}
		}
		// Page 0 replaced the whole list. Later pages add rows at the tail of items: with 27 items
		// after appending 12, the range is positions 15 to 26.
		if (pageIndex == 0) recycleView.adapter?.notifyDataSetChanged()
		else recycleView.adapter?.notifyItemRangeInserted(items.size - listData.size, listData.size)
	}

	/**
	 * Applying the dialog replaces the filter and reloads from page 0. The page-0 response then
	 * replaces the current rows.
	 */
	private fun showFilter(){
		val dialog = FgB2BFilter(filter, suppliers) { dataFilter ->
			filter = dataFilter
			pageIndex = 0
			loadData(filter)
		}
		dialog.showAsDialogFullScreen(context)
	}

	/**
	 * Booking numbers containing "F" do nothing. Otherwise the details screen opens with the combo
	 * flag set for supplierType "COMBO" and the air flag for "AIR".
	 */
	private fun onItemClick(entity: GTTransaction?){
		entity?.bookingNumber?.let { book ->
			if (book.contains("F")) return
			GTActivityFragment.showFragment(gtActivity, FgBookDetails.Ins(book, null, "COMBO" == entity.supplierType, "AIR" == entity.supplierType))
		}
	}

	/**
	 * Loads the next page with the current filter only when no request is running. Once
	 * hasLoadMore is false, load-more is switched off instead.
	 */
	override fun onReachEndList() {
		if (!isLoading){
			if (hasLoadMore){
				pageIndex += 1
				loadData(filter)
			}else{
				setLoadMoreEnable(false)
			}
		}
	}

	/**
	 * Resets all paging state and reloads page 0 for the supplier of the selected tab.
	 */
	override fun onRefreshData() {
		super.onRefreshData()
		items.clear()
		pageIndex = 0
		lastMonth = 0
		lastMonthPosition = 0
		hasLoadMore = true
		loadBookWithStatus(swTransaction.selectedTabPosition)
	}

	companion object{
		@JvmStatic
		fun getInstance(filter: B2BFilterBookingModel, fromDashboard: Boolean) : FgBookTransaction{
			return FgBookTransaction().also {
				it.filter = filter
				it.fromDashBoard = fromDashboard
			}
		}
	}
	/**
	 * A ListAdapter whose diffing runs on its own single-thread executor. The rows given at
	 * construction are submitted in init, and COMBO rows get a separate layout.
	 */
	private class TransactionAdapter(private val context: GTActivity, items: List<GTTransaction>, private val listener: GTBaseComplexAdapter.ItemViewListener<GTTransaction> ) : ListAdapter<GTTransaction, GTSimpleViewHolder<GTTransaction>>(AsyncDifferConfig.Builder<GTTransaction>(GTTransactionDiffCallBack()).setBackgroundThreadExecutor(Executors.newSingleThreadExecutor()).build()) {
		private val inflater: LayoutInflater = LayoutInflater.from(context)
		/**
		 * getStatusString overwrites this on each bind, so it always holds the color of the row
		 * bound last.
		 */
		private var statusColor = -11890462
		private var status = ""
		init {
			submitList(items)
		}
		/**
		 * Type 0 is used for COMBO rows, compared ignoring case. Type 1 is used for every other
		 * row.
		 */
		override fun getItemViewType(position: Int): Int {
			if (getItem(position).supplierType.equals("COMBO", true)) {
				return 0
			}
			return 1
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GTSimpleViewHolder<GTTransaction> {
			val view = when (viewType) {
				0 -> inflater.inflate(R.layout.row_transaction_booking_combo, parent, false)
				1 -> inflater.inflate(R.layout.row_transaction_booking, parent, false)
				else -> inflater.inflate(R.layout.row_transaction_booking, parent, false)
			}
			return GTSimpleViewHolder(view)
		}
		override fun onBindViewHolder(holder: GTSimpleViewHolder<GTTransaction>, position: Int) {
			val item = getItem(position)
			// The click handler reads the row at the position captured when the row was bound.
			holder.itemView.setOnClickListener {
				listener.onItemClick(position, getItem(position))
			}

			var canPayment = false
			// canPayment is true only when none of the listed supplier, booking or payment states
			// apply. It decides the visibility of the pay button, the action button and the
			// countdown text.
			if (!item.supplierBookingStatus.equals("EXPIRED", true) && !item.supplierBookingStatus.equals("FAILED", true) && !item.supplierBookingStatus.equals("CONFIRMED", true) && !item.status.equals("PENDING", true) && !item.status.equals("CANCELLED", true) && !item.paymentStatus.equals("SUCCEEDED", true)) {
				canPayment = true
			}

			// The remaining time is clamped at zero. For example, 3,725,000 ms gives 1 hour, 62 −
			// 60 = 2 minutes and 3725 − 3600 − 120 = 5 seconds. Each part below 10 gets a leading
			// "0", giving 01, 02 and 05.
			val time = (GTDateUtils.getTimeFromUTC(item.timeToLive)-System.currentTimeMillis()).coerceAtLeast(0L)
			val hour =  TimeUnit.MILLISECONDS.toHours(time)
			val minutes = TimeUnit.MILLISECONDS.toMinutes(time)-TimeUnit.HOURS.toMinutes(hour)
			val seconds = TimeUnit.MILLISECONDS.toSeconds(time)-TimeUnit.HOURS.toSeconds(hour) - TimeUnit.MINUTES.toSeconds(minutes)
			val formatTimeToLive = context.getString(R.string.time_to_live_hour_new_format, if (hour >= 10) hour else "0$hour",if (minutes >= 10) minutes else "0$minutes",if (seconds >= 10) seconds else "0$seconds")
			val timeToDue =  String.format(formatTimeToLive)
			// This must run before the view builder below, because getStatusString sets the
			// statusColor that sTextAndColor uses.
			status = getStatusString(item.getBookingStatus())
			when (getItemViewType(position)) {
				0 -> {
					val airTitle = GTStringUtils.getTimeNewFormat(item.departureDateStr, "AIR") + " | " + item.supplierNameDeparture
					val rtnTitle = GTStringUtils.getTimeNewFormat(item.returnDateStr, "AIR") + " | " +item.supplierNameReturn
					val checkin = GTStringUtils.getTimeNewFormat(item.checkIn, "COMBO")
					// The check-out date uses the AIR format for OneWay trips and the COMBO format
					// otherwise.
					val checkout = GTStringUtils.getTimeNewFormat(item.checkOut , if ("OneWay".equals(item.roundType, true)) "AIR" else "COMBO" )
					holder.viewBuilder
							.goneOrVisible(R.id.btPaymentBooking, !canPayment)
							.goneOrVisible(R.id.btHistoryAction, canPayment)
							.sText(R.id.tvBookingNumber, item.bookingNumber)
							.sTextAndColor(R.id.tvBookingStatus, status, statusColor)
							.sText(R.id.tvBookingLocation, item.fromCity + " - " + item.toCity + " | " +getRoundType(item.roundType) + " | "+ item.totalPax + " " + context.getString(R.string.transaction_passenger_title))
							.sText(R.id.tvHotelName,item.hotelName+ " | " + item.totalRoom + " " + context.getString(R.string.transaction_room_title)+  " | "+ item.totalPax + " " + context.getString(R.string.transaction_passenger_title))

							.sText(R.id.tvDateFrom, airTitle)
							.sText(R.id.tvDateTo, rtnTitle)
							.goneOrVisible(R.id.llDateTo, item.returnDateStr.isNullOrEmpty())
							.sText(R.id.tvCheckIn, checkin)
							.sText(R.id.tvCheckOut, checkout)
							.sText(R.id.tvBookingAmount, GTStringUtils.priceString(item.totalFare).toString() + GlobalConst.VND_CURRENCY)
							.sText(R.id.tvBookOwner, item.bookCreateUser)
							.sText(R.id.tvTimeToLive, timeToDue)
							.goneOrVisible(R.id.tvTimeToLive, !canPayment)
							.sTap(R.id.btPaymentBooking){

								ActivityPaymentB2B.payforBookingHistory(context, item.bookingNumber)
							}
							.sTap(R.id.btHistoryAction){
								showAction(item)
							}

				}
				1 -> {
					// Hotel dates are formatted as UTC dates without a time. Other rows use the
					// local time followed by the date.
					val departString = if (item.supplierType == "HOTEL") com.vn.pelrira.lib.utils.GTDateUtils.strTimeUTCDateWithPattern(context, item.departureDateStr, " EEE dd/MM/yyyy") else com.vn.pelrira.lib.utils.GTDateUtils.strTimeLocalDateWithPattern(context, item.departureDateStr, "HH:mm, EEE dd/MM/yyyy")
					val returnString = if (item.supplierType == "HOTEL") com.vn.pelrira.lib.utils.GTDateUtils.strTimeUTCDateWithPattern(context, item.returnDateStr, " EEE dd/MM/yyyy") else com.vn.pelrira.lib.utils.GTDateUtils.strTimeLocalDateWithPattern(context, item.returnDateStr, "HH:mm, EEE dd/MM/yyyy")
					// For hotels the title is only the date and a trailing space. For other rows
					// it is the date, a bar and the supplier name.
					val departTitle = departString + " " + if (item.supplierType == "HOTEL") "" else "| " + item.supplierNameDeparture
					val returnTitle = returnString + " " + if (item.supplierType == "HOTEL") "" else "| " + item.supplierNameReturn
					val dateFromTitle = if (item.supplierType == "HOTEL") context.getString(R.string.check_in_title) else context.getString(R.string.flight_depart_title)
					val dateToTitle = if (item.supplierType == "HOTEL") context.getString(R.string.check_out_title) else context.getString(R.string.flight_return_title)
					holder.viewBuilder
							.goneOrVisible(R.id.btPaymentBooking, !canPayment)
							.goneOrVisible(R.id.btHistoryAction, canPayment)
							.sText(R.id.tvBookingNumber, item.bookingNumber)
							.sText(R.id.tvDateFromTitle, dateFromTitle)
							.sText(R.id.tvDateToTitle, dateToTitle)
							.sTextAndColor(R.id.tvBookingStatus, status, statusColor)
							.sText(R.id.tvBookingLocation, if(item.supplierType != "HOTEL")item.getItineraries() + " | " + getRoundType(item.roundType) + " | " + item.totalPax + " " + context.getString(R.string.transaction_passenger_title) else item.getItineraries() + " | " + item.totalRoom + " " + context.getString(R.string.transaction_room_title)+  " | "+ item.totalPax + " " + context.getString(R.string.transaction_passenger_title) )
							.sText(R.id.tvDateFrom, departTitle)
							.sText(R.id.tvDateTo, returnTitle)
							.goneOrVisible(R.id.llDateTo, item.returnDateStr.isNullOrEmpty())
							.goneif(R.id.tvDateTo, TextUtils.isEmpty(item.returnDateStr))
							.sText(R.id.tvBookingAmount, GTStringUtils.priceString(item.totalFare).toString() + GlobalConst.VND_CURRENCY)
							.sText(R.id.tvBookOwner, item.bookCreateUser)
							.loadDrawable(R.id.ivBookingIcon, if(item.supplierType == "HOTEL") R.drawable.ic_hotel_history else if (item.supplierType== "COMBO") R.drawable.ic_combohotelflight else R.drawable.ic_plane)
							.sText(R.id.tvTimeToLive, timeToDue)
							.goneOrVisible(R.id.tvTimeToLive, !canPayment)
							.sTap(R.id.btPaymentBooking) {
								ActivityPaymentB2B.payforBookingHistory(context, item.bookingNumber)
							}
							.sTap(R.id.btHistoryAction) {
								showAction(item)
							}
				}
			}

		}

		/**
		 * Any value other than OneWay, ignoring case and including null, is shown as a round trip.
		 */
		private fun getRoundType(roundType: String?): String {
			return if ("OneWay".equals(roundType, true)) {
				context.getString(R.string.transaction_round_type_one_way)
			} else {
				context.getString(R.string.transaction_round_type_round_trip)
			}
		}

		/**
		 * Combo and flight bookings are titled with their from and to location codes. Any other
		 * booking is titled with its departure location name.
		 */
		private fun showAction(entity: GTTransaction){
			val dialog = GTDialogActionHistory()
			if (entity.supplierType.equals(B2BFilterBookingModel.FILTER_SUPPLIER_COMBO, true)){
				dialog.setDialogTitle(entity.fromLocationCode + " - " + entity.toLocationCode, entity.getBookingStatus())
			}else if (entity.supplierType.equals(B2BFilterBookingModel.FILTER_SUPPLIER_FLIGHT, true)){
				dialog.setDialogTitle(entity.fromLocationCode + " - " + entity.toLocationCode, entity.getBookingStatus())
			}else{
				dialog.setDialogTitle(entity.fromLocationName, entity.getBookingStatus())
			}

			dialog.setPickerInterface {
				when (it) {
					GTDialogActionHistory.ACTION_PAYMENT -> { //Payment
						// The dialog's payment action goes through ActivityPayment, while the
						// row's pay button uses ActivityPaymentB2B.
						ActivityPayment.payforBookingHistory(context, entity.bookingNumber, "")
					}
					GTDialogActionHistory.ACTION_DETAIL -> { //Show details
						GTActivityFragment.showFragment(context, FgBookDetails.Ins(entity.bookingNumber, null, "COMBO" == entity.supplierType, "AIR" == entity.supplierType))
					}
					GTDialogActionHistory.ACTION_REMOVE -> { //Delete booking
						UtilsDialog.showDialogCustom(context, context.getString(R.string.fg_history_delete_msg) + " " + entity.bookingNumber, context.getString(R.string.fg_history_delete_title), context.getString(R.string.agree), R.drawable.background_dialog_error, 2, R.color.colorDialogTitle, R.color.black, R.color.white) {

						}
					}
				}
			}
			dialog.showDefault(context)
		}

		/**
		 * Returns the status text and, as a side effect, sets statusColor to match. Any status not
		 * listed here is shown as failed.
		 */
		private fun getStatusString(status: Int): String {
			return when (status) {
				GTTransaction.WAIT -> {
					statusColor = context.getColor(R.color.transaction_booked)
					context.getString(R.string.payment_hold_transaction_title)
				}
				GTTransaction.TICKET_ON_PROCESS -> {
					statusColor = context.getColor(R.color.transaction_in_process)
					context.getString(R.string.transaction_booking_in_process)
				}
				GTTransaction.CONFIRMED -> {
					statusColor = context.getColor(R.color.transaction_success)
					context.getString(R.string.transaction_booking_successed)
				}
				GTTransaction.REFUND -> {
					statusColor = context.getColor(R.color.transaction_refunded)
					context.getString(R.string.transaction_booking_refunded)
				}
				GTTransaction.EXPIRED -> {
					statusColor = context.getColor(R.color.transaction_expired)
					context.getString(R.string.transaction_booking_expired)
				}
				else -> {
					statusColor = context.getColor(R.color.transaction_failed)
					context.getString(R.string.transaction_booking_failed)
				}
			}
		}


	}
}
