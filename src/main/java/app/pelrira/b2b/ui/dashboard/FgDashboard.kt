/*
 * Runs the agent dashboard screen. onViewLoaded wires the buttons, the header fade, the balance
 * toggle, the referral banner and two lists. Each onResume then calls loadDashBoard, which fires
 * three requests: the summary balance, booked bookings still awaiting payment, and accounting
 * entries. Their callbacks fill the shared fields balance, items, itemsShort and itemsActivity,
 * which showBalance and the adapters read. AppState events and a local broadcast also reach the
 * screen. onViewLoaded must run before any load, because it sets the lateinit views and adapter
 * that the callbacks use.
 */
package app.pelrira.b2b.ui.dashboard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import app.pelrira.b2b.B2BAppSetting
import app.pelrira.b2b.B2BApplication
import app.pelrira.b2b.B2BPaymentActivity
import app.pelrira.b2b.GTB2BAppSettings
import app.pelrira.b2b.MainActivityB2B
import app.pelrira.b2b.R
import app.pelrira.b2b.apib2b.GTB2BApi
import app.pelrira.b2b.apib2b.response.LeaderBoardRes
import app.pelrira.b2b.apib2b.response.SumaryResponse
import app.pelrira.b2b.apib2b.response.TransactionResponse
import app.pelrira.b2b.models.DashboardModel
import app.pelrira.b2b.models.GTAccountingModel
import app.pelrira.b2b.models.GTTransaction
import app.pelrira.b2b.ui.BaseFragment
import app.pelrira.b2b.ui.depositmoney.FgTopUpInstruction
import app.pelrira.b2b.ui.finace.FgFinanceDetail
import app.pelrira.b2b.ui.finace.FinanceAdapter
import app.pelrira.b2b.ui.referen.FgReference
import app.pelrira.b2b.ui.user.FgCreatePassword
import app.pelrira.b2b.ui.widgets.B2BTabBar

import com.facebook.shimmer.ShimmerFrameLayout
import com.vn.pelrira.core.GlobalConst
import com.vn.pelrira.core.activities.GTActivity
import com.vn.pelrira.core.activities.GTActivityFragment
import com.vn.pelrira.core.networking.APIListener
import com.vn.pelrira.core.utils.GTDevicesUtils
import com.vn.pelrira.core.utils.GTStringUtils
import com.vn.pelrira.core.utils.ViewHelper
import com.vn.pelrira.gtdflight.model.BookHistory
import com.vn.pelrira.gtdflight.model.FlightTrip
import com.vn.pelrira.lib.AppState
import com.vn.pelrira.lib.GTAppSettings
import com.vn.pelrira.lib.GTLogger
import com.vn.pelrira.lib.activities.ActivityPaymentFinish
import com.vn.pelrira.lib.activities.GTActivityFlightB2B
import com.vn.pelrira.lib.api.booking.GTBookingAPI
import com.vn.pelrira.lib.ui.booking.history.FgBookDetails
import com.vn.pelrira.lib.ui.combo.ComboSearchActivity
import com.vn.pelrira.lib.ui.combo.models.Booking
import com.vn.pelrira.lib.ui.custom.GTHorizonViewPromo
import com.vn.pelrira.lib.ui.hotelnew.ActivityHotelResult

import java.nio.charset.StandardCharsets
import java.util.Observable
import java.util.Observer

/**
 * Registers as an AppState Observer in onViewLoaded and removes itself in onDestroyView, so update
 * only reloads while a view exists.
 */
class FgDashboard : BaseFragment(), Observer {

    /**
     * Image file name passed to GTDevicesUtils.getImage in updateUI; if that returns null, the
     * header image is left as the layout set it.
     */
    private val headerBGName = "pelrira_agent_header.png"
    /**
     * Last known purchasing power. It starts from B2BApplication.getLastBalance so a value shows
     * at once, and the summary response overwrites it.
     */
    private var balance : Double = 0.0

    /**
     * True means the balance is masked; the value is read from and saved under IS_VIEW_BALANCE, so
     * it survives restarts.
     */
    private var isHideAmount : Boolean = false
    /**
     * Scroll offset, in the same units as NestedScrollView's scrollY, at which the sticky header
     * becomes fully opaque.
     */
    private val scrollAnchor = 480
    /**
     * More matches than this shows the "more" link. The short list is always filled with exactly
     * items[0] and items[1], so changing this value alone does not change how many rows appear.
     */
    private val maxTransactionDisplay = 2
    private lateinit var adapter: DashBoardAdapter
    /**
     * Backing list for the horizontal FinanceAdapter; the accounting callback clears and refills
     * it.
     */
    private lateinit var itemsActivity: MutableList<GTAccountingModel>
    /**
     * Every pending booking from the last history response; the dashboard adapter is built around
     * this list.
     */
    private lateinit var items: MutableList<DashboardModel>
    /**
     * First two entries of items, handed to the adapter when items is longer than
     * maxTransactionDisplay.
     */
    private lateinit var itemsShort: MutableList<DashboardModel>
    private lateinit var rcDashBoard: RecyclerView
    override fun onGetViewContentId(): Int = R.layout.fg_dashboard
    private lateinit var header : View
    private lateinit var scroll: NestedScrollView
    lateinit var recycleViewActivity: RecyclerView
    var gtPromotion: GTHorizonViewPromo? = null
    override fun onViewLoaded() {
        B2BAppSetting.saveIsLogin(getGTActivity(),true)
        AppState.getIns().addObserver(this)
        gtPromotion = fv(R.id.gtPromotion)
        if (gtPromotion != null) {
            gtPromotion!!.loadPromotion()
        }
            header = fV(R.id.vHeaderDashBoard)
            header.setAlpha(0f)
            isHideAmount = GTB2BAppSettings.getBoolean(getGTActivity(),GTB2BAppSettings.IS_VIEW_BALANCE)
        setUpScroll()
        rcDashBoard = fV(R.id.rcDashboard)
        rcDashBoard.layoutManager = LinearLayoutManager(context)
        itemsActivity = mutableListOf()
        items = mutableListOf()
        itemsShort = mutableListOf()
        adapter = DashBoardAdapter(getGTActivity(), items)
        rcDashBoard.adapter = adapter
        // supplierType is compared case-sensitively, so only exactly "COMBO" or "AIR" set the
        // flags; any other type opens the details with both false.
        adapter.setItemViewListener{_,model->
            var isCombo : Boolean = false
            var isAir : Boolean = false
            isCombo = model.book.supplierType.equals("COMBO")
            isAir = model.book.supplierType.equals("AIR")
            GTActivityFragment.showFragment(getGTActivity(), FgBookDetails.Ins(model.book.bookingNumber,null,isCombo,isAir))
        }
        // Clearing both stored strings keeps the banner hidden on later loads, because the checks
        // further down see them empty.
        requireView().findViewById<ImageView>(R.id.ivCloseRe).setOnClickListener(View.OnClickListener {
            requireView().findViewById<LinearLayout>(R.id.llReferenceHome).visibility = View.GONE
            GTB2BAppSettings.saveNameAgent(context,"")
            GTB2BAppSettings.saveContentNotifi(context,"")
        })
        requireView().findViewById<LinearLayout>(R.id.llReferenceHome).setOnClickListener(View.OnClickListener {
            GTActivityFragment.showFragment(getGTActivity(), FgReference(), R.color.colorPrimaryDark)
        })


            // Header buttons and body buttons map to the same four actions, so both entry points
            // behave the same.
            rootView.let {ViewHelper.ViewBuilder(rootView).sTap(R.id.btHeaderFlight){ startFlight() }
                .sTap(R.id.btHeaderHotel){ startHotel() }
                .sTap(R.id.btHeaderCombo){ searchCombo() }
                .sTap(R.id.btHeaderTopup){ startDepositMoney() }
                .sTap(R.id.bookFlightBtn){ startFlight() }
                .sTap(R.id.bookHotelBtn){ startHotel() }.sTap(R.id.bookComboBtn){ searchCombo() }
                .sTap(R.id.btnDashMore){ startDepositMoney() }
            }
            balance = B2BApplication.getLastBalance()
            sTap(R.id.btHideAmount){
            isHideAmount = !isHideAmount
            showBalance(isHideAmount)
            GTB2BAppSettings.putBoolean(getGTActivity(),GTB2BAppSettings.IS_VIEW_BALANCE,isHideAmount)
        }
            updateUI()
        recycleViewActivity  = fV(R.id.rcActivity)

        // The snap helper stops the horizontal accounting list on one card per fling.
        val snapHelper: PagerSnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(recycleViewActivity)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recycleViewActivity.setLayoutManager(layoutManager)
        // Starts with the still-empty itemsActivity; the accounting callback replaces this adapter
        // once data arrives.
        recycleViewActivity.setAdapter(FinanceAdapter(context,itemsActivity) { _, model ->
            GTActivityFragment.showFragment(getGTActivity(), FgFinanceDetail(model))
        })

        rootView.tag = this.javaClass.canonicalName



        // The stored agent text is the full string, and the fixed phrase is the part styled green
        // and bold, so that phrase must appear inside the stored text.
        if (!TextUtils.isEmpty(GTB2BAppSettings.getNameAgent(context))){
            requireView().findViewById<LinearLayout>(R.id.llReferenceHome).visibility = View.VISIBLE
            val agent = GTB2BAppSettings.getNameAgent(context)
            setTextWithSpan(requireView().findViewById(R.id.txtText),agent.toString(),"áp dụng thành công",
                StyleSpan(Typeface.BOLD),false)
        }
        // Runs after the agent block and writes the same TextView, so a stored notice replaces the
        // agent text; its empty styled part leaves it unstyled.
        if (!TextUtils.isEmpty(GTB2BAppSettings.getContentNotifi(context))){
            requireView().findViewById<LinearLayout>(R.id.llReferenceHome).visibility = View.VISIBLE
            val agent = GTB2BAppSettings.getContentNotifi(context)
            setTextWithSpan(requireView().findViewById(R.id.txtText),agent.toString(),"",
                StyleSpan(Typeface.BOLD),false)
        }
        loadTopBoard()
        // Cooperation class "CA", in any case, always hides the banner. Otherwise it is hidden
        // only when neither stored string has text.
        if (GTAppSettings.user.cooperationClass.equals("CA",true)){
            requireView().findViewById<LinearLayout>(R.id.llReferenceHome).visibility = View.GONE

        }else if (TextUtils.isEmpty(GTB2BAppSettings.getNameAgent(context)) && TextUtils.isEmpty(GTB2BAppSettings.getContentNotifi(context))){
            requireView().findViewById<LinearLayout>(R.id.llReferenceHome).visibility = View.GONE
        }
    }

    /**
     * Puts the drawable over the first occurrence of atText through a VerticalImageSpan, sized
     * imgWidth by imgHeight. mutate() gives this drawable its own state apart from other users of
     * the resource. If the drawable cannot be loaded, the text is left unchanged.
     */
    private fun TextView.addImage(atText: String, @DrawableRes imgSrc: Int, imgWidth: Int, imgHeight: Int){
        val ssb = SpannableStringBuilder(this.text)
        ContextCompat.getDrawable(this.context, imgSrc)?.apply {
            mutate()
            setBounds(0, 0, imgWidth, imgHeight)
            val start = this@addImage.text.indexOf(atText)
            ssb.setSpan(VerticalImageSpan(this), start, start + atText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            this@addImage.setText(ssb, TextView.BufferType.SPANNABLE)
        }

    }

    /**
     * Styles the first occurrence of styledPart inside fullText in bold green, optionally
     * underlined.
     */
    private fun setTextWithSpan(textView:TextView, fullText:String, styledPart:String, style:StyleSpan, isUnderLine: Boolean) {
        val spannableString = SpannableStringBuilder(fullText)
        // styledPart must occur in fullText. indexOf returns -1 otherwise, and setSpan rejects a
        // negative start. An empty styledPart matches at 0 and gives an empty span, so nothing is
        // styled.
        val fromLenth: Int = fullText.indexOf(styledPart)
        val toLenth: Int = fromLenth + styledPart.length
        spannableString.setSpan(style, fromLenth, toLenth,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(getColor(R.color.text_green)),
            fromLenth,
            toLenth,
            0
        )
        if(isUnderLine) {
            spannableString.setSpan(UnderlineSpan(), fromLenth, toLenth, 0)
        }
        textView.setText(spannableString)
    }
    /**
     * Same span logic as setTextWithSpan but in black. The broadcast receiver uses it, so its
     * value2 must occur in value1 for setSpan to accept the start.
     */
    private fun setTextWithSpanBlack(textView:TextView, fullText:String, styledPart:String, style:StyleSpan, isUnderLine: Boolean) {
        val spannableString = SpannableStringBuilder(fullText)
        val fromLenth: Int = fullText.indexOf(styledPart)
        val toLenth: Int = fromLenth + styledPart.length
        spannableString.setSpan(style, fromLenth, toLenth,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(
            ForegroundColorSpan(getColor(R.color.black)),
            fromLenth,
            toLenth,
            0
        )

        if(isUnderLine) {
            spannableString.setSpan(UnderlineSpan(), fromLenth, toLenth, 0)
        }
        textView.setText(spannableString)
    }
    /**
     * Fades the header in with scroll position: scrollY 0 or less gives alpha 0, 240 gives 240/480
     * = 0.5, and 481 or more gives 1.
     */
    private fun setUpScroll(){
        scroll = fV(R.id.scrollView)
        scroll.setOnScrollChangeListener(object :NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                if (scrollY >= scrollAnchor+1) {
                    header.alpha = 1.0f
                }
                if (scrollY <= 0) {
                    header.alpha = 0f
                }
                if (scrollY in 1..scrollAnchor) {
                    header.alpha = scrollY.toFloat()/scrollAnchor
                }

            }
        })
    }



    /**
     * The receiver for the "myFunction" action is registered here and removed in onPause, so
     * broadcasts are only handled while the screen is resumed. The dashboard also reloads on every
     * return to the screen.
     */
    override fun onResume() {
        super.onResume()


        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mMessageReceiver,
            IntentFilter("myFunction")
        )

        loadDashBoard()

    }

    private fun handleIntent(intent: Intent?) {
        val appLinkAction = intent?.action

        val uri = intent?.data
        if (Intent.ACTION_VIEW == appLinkAction && uri != null) {
            uri.lastPathSegment
        }
    }

    /**
     * Shows the banner only when both extras are non-empty, styling value2 where it occurs inside
     * value1.
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Get extra data included in the Intent
            val value1 = intent.getStringExtra("value1")
            val value2 = intent.getStringExtra("value2")
            if(value1 !=null &&!value1.isNullOrEmpty()&&value2 !=null &&!value2.isNullOrEmpty()){
                requireView().findViewById<LinearLayout>(R.id.llReferenceHome).visibility = View.VISIBLE
                setTextWithSpanBlack(requireView().findViewById(R.id.txtText),value1.toString(),value2.toString(),
                    StyleSpan(Typeface.BOLD),false)
                }

        }
    }

    private fun checkExtraUrl(){
        val intent = activity?.intent
        if (intent !=null &&intent.data != null) {
            val uri = intent.data!!.toString()
            GTLogger.log("url scheme:$uri")
            if (uri.contains("reset/finish?key")){
                val list = uri.split("=");
                GTLogger.log("create pass with key");
                FgCreatePassword().showCreatePass(list[1], B2BApplication.getUser().email, requireContext())
                return
            }
            if ((uri.contains("booking-result") || uri.contains("hotel-booking-result")) &&  !TextUtils.isEmpty(uri)) {
                try {
                    val bookingNumberData : String = uri.split("/").get(5)
                    val dataApi : ByteArray = Base64.decode(bookingNumberData, Base64.DEFAULT)
                    val bookNumberApi : String = String(dataApi, StandardCharsets.UTF_8)
                    GTLogger.log("booking number data:" + bookingNumberData)
                    GTLogger.log("booking number:" + bookNumberApi)
                    ActivityPaymentFinish.finishOfBookingNumber(requireActivity() as GTActivity, bookNumberApi, true)
                    // Clearing the data keeps the same booking result from opening again on the
                    // next call.
                    intent.data = null
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    /**
     * Also called from network callbacks, which can arrive after the fragment detaches; isAdded
     * stops requireView from throwing then.
     */
    fun updateUI(){
        if(!isAdded){
            return
        }
        showBalance(isHideAmount)

        GTDevicesUtils.getImage(context, headerBGName)?.let { bitmap->
            requireView().findViewById<ImageView>(R.id.imgDashHeader).setImageBitmap(bitmap)
        }
    }
    private fun loadDashBoard(){
        showNoInternet(false)
        GTB2BApi.getSumary(object : APIListener<SumaryResponse>{
            override fun onRequestSuccess(result: SumaryResponse?) {
                handleIntent(activity?.intent);
                activity?.intent = null
                balance = result!!.purchasingPower
                // Shares the new balance with the application cache used at the next start, and
                // with the payment screen.
                B2BApplication.setLastBalance(balance)
                B2BPaymentActivity.setBalance(balance)
                updateUI()
                checkExtraUrl()
            }

            override fun onRequestError(code: Int, msg: String) {

            }
        })

        // Puts the pending list into a loading state before the request, so stale rows are hidden
        // while it runs.
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLoadingTransaction)?.startShimmer()
        sViewDisplay(R.id.loadingTransaction, View.VISIBLE)
            rcDashBoard.visibility = View.GONE
        sViewDisplay(R.id.vNoTransaction, View.GONE)
        sViewDisplay(R.id.vMoreTransaction, View.GONE)
        sTap(R.id.vMoreTransaction) {
            showMoreItem()
        }
        GTBookingAPI.getBookingHistoryV2(null, Booking.StatusEnum.BOOKED.value, null,
            null, null,null, 0, 99, object : APIListener<List<BookHistory>> {
                override fun onRequestSuccess(bookHistories: List<BookHistory>) {
                    // The response can arrive after the view is destroyed; the early return avoids
                    // touching views that no longer exist.
                    if (view == null) return
                    requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLoadingTransaction)?.stopShimmer()

                    sViewDisplay(R.id.loadingTransaction, View.GONE)
                    items.clear()
                    // The adapter may still hold itemsShort from an earlier load, so its list is
                    // emptied as well as items.
                    if(adapter._items!=null){
                        adapter._items.clear()
                    }
                    for(item in bookHistories){
                        // Keeps only bookings that are booked but still pending both payment and
                        // issue.
                        if ((item.bookingStatus == Booking.StatusEnum.BOOKED.value) && (item.paymentStatus == Booking.PaymentStatusEnum.PENDING.value) && (item.issuedStatus == Booking.IssuedStatusEnum.PENDING.value)) {
                            val model = DashboardModel()
                            model.book = GTTransaction(item)
                            items.add(model)
                        }

                    }
                    // For example, 5 matches show the more link, the adapter shows items[0] and
                    // items[1], and the count label reads 5. 2 matches show both without the link,
                    // and 0 shows the empty view.
                    if(items.size>0) {
                        rcDashBoard.visibility = View.VISIBLE

                        if (items.size > maxTransactionDisplay) {
                            sViewDisplay(R.id.vMoreTransaction, View.VISIBLE)
                            itemsShort.clear()
                            itemsShort.add(items[0])
                            itemsShort.add(items[1])
                            adapter._items = itemsShort
                        }else{
                            sViewDisplay(R.id.vMoreTransaction, View.GONE)
                            adapter._items = items
                        }
                    }else {
                        rcDashBoard.visibility = View.GONE
                        sViewDisplay(R.id.vNoTransaction, View.VISIBLE)
                    }
                    sText(R.id.tvTransactionCount, items.size.toString())
                    // The flag passed is true exactly when no pending booking matched.
                    goneOrVisibleBy(R.id.tvTransactionCount, !(items.size != 0))
                    adapter.notifyDataSetChanged()
                }

                override fun onRequestError(code: Int, msg: String?) {
                    if (view == null) return
                    showNoInternet(true)
                    requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLoadingTransaction)?.stopShimmer()
                    sViewDisplay(R.id.vNoTransaction, View.VISIBLE)
                    sViewDisplay(R.id.loadingTransaction, View.GONE)
                }
            })
          requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLoadingActivities)?.startShimmer()
        sViewDisplay(R.id.loadingAccounting, View.VISIBLE)
        sViewDisplay(R.id.vNoAccounting, View.GONE)
        sViewDisplay(R.id.rcActivity, View.GONE)
        //accounting
        GTB2BApi.getDashBoardAccounting(object : APIListener<List<TransactionResponse>>{
            override fun onRequestError(code: Int, msg: String?) {
                if (view == null) return
                sViewDisplay(R.id.loadingAccounting, View.GONE)
                sViewDisplay(R.id.vNoAccounting, View.VISIBLE)
                requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLoadingActivities)?.stopShimmer()
            }

            // The FinanceAdapter is rebuilt on each success around the refilled itemsActivity. An
            // empty result shows the empty view and leaves the list hidden.
            override fun onRequestSuccess(result: List<TransactionResponse>?) {
                if (view == null) return
                sViewDisplay(R.id.loadingAccounting, View.GONE)
                requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLoadingActivities)?.stopShimmer()
                itemsActivity.clear()
                if(result!!.size>0){
                    for (item in result){
                        itemsActivity.add(GTAccountingModel(item))
                    }
                    sViewDisplay(R.id.vNoAccounting, View.GONE)
                    recycleViewActivity.adapter = FinanceAdapter(context,itemsActivity){
                        _, model -> GTActivityFragment.showFragment(getGTActivity(), FgFinanceDetail(model))
                    }
                    recycleViewActivity.adapter?.notifyDataSetChanged()
                    sViewDisplay(R.id.rcActivity, View.VISIBLE)
                }else{
                    sViewDisplay(R.id.vNoAccounting, View.VISIBLE)
                }

            }
        })

    }

    /**
     * Matches the event text without regard to case; a null arg becomes "null" and matches neither
     * branch, and any other text is ignored.
     */
    override fun update(o: Observable?, arg: Any?) {
        val act = arg.toString()
        when {
            act.equals("booking_create",true) -> {
                loadDashBoard()
            }
            act.equals("payment_finish",true) -> {
                loadDashBoard()
            }

        }
    }


    private fun startFlight() {
        FlightTrip.newInstance()
        getGTActivity().showActivityReorder(GTActivityFlightB2B::class.java)
        fireEvent("book_ticket")
    }
    private fun startHotel() {
        ActivityHotelResult.showNewSearch(getGTActivity())
    }
    private fun searchCombo() {
        ComboSearchActivity.show(getGTActivity())
    }
    private fun startDepositMoney() {
        FgTopUpInstruction().showAsDialogFullScreen(context)
    }
    /**
     * Hidden shows asterisks, blanks the currency and uses the eye-off icon; otherwise it shows
     * the formatted balance with the VND currency label.
     */
    private fun showBalance(isHide:Boolean){
        if(isHide){
            ViewHelper.ViewBuilder(rootView).sText(R.id.tvBalance,"*******")
                .sText(R.id.tvCurrency,"")
                .loadDrawable(R.id.btHideAmount,R.drawable.ic_eye_off)
        }else{
            ViewHelper.ViewBuilder(rootView).sText(R.id.tvBalance,GTStringUtils.priceString(balance).toString())
                .sText(R.id.tvCurrency,GlobalConst.VND_CURRENCY.toString())
                .loadDrawable(R.id.btHideAmount,R.drawable.ic_eye)
        }
    }
    /**
     * The host activity must be a MainActivityB2B, or the cast throws. The flag is set before the
     * tab at index 1 is selected.
     */
    private fun showMoreItem() {

        val bar = getGTActivity().findViewById<B2BTabBar>(app.pelrira.payment.R.id.tabBar)
        (getGTActivity() as MainActivityB2B).setGoToHistoryFromDashBoard(true)
        if (bar != null) {
            // switch to the booking history tab
            bar!!.currentTab(1)
        }
    }
     fun showNoInternet(isShow:Boolean){
        if(isShow){
            sViewDisplay(R.id.v_noInternet,View.VISIBLE)
        }else{
            sViewDisplay(R.id.v_noInternet,View.GONE)
        }
    }
  /**
   * A null result or any exception hides the banner. A request error is only logged, so the banner
   * keeps whatever state the layout gave it.
   */
  private fun loadTopBoard(){
      GTB2BApi.getLeaderBoard(object : APIListener<LeaderBoardRes>{
          override fun onRequestSuccess(result: LeaderBoardRes?) {
              try {
                  showTopBanner(result!!.enable)
              }catch (e : java.lang.Exception){
                  showTopBanner(false)
              }

          }

          override fun onRequestError(code: Int, msg: String?) {
              log("Load top user error $code")
          }
      })
    }

    /**
     * ivLeaderboard is only ever made visible here, never hidden, while cvLeaderBoard is hidden
     * when disabled. The image is loaded from server_url plus a fixed path in both cases.
     */
    fun showTopBanner(isEnable:Boolean){
        if(isEnable){
            sViewDisplay(R.id.ivLeaderboard, View.VISIBLE)
        }
        viewBuidler.sTap(R.id.ivLeaderboard){
            FgLeaderBoard().showAsDialogFullScreen(context)
        }.goneif(R.id.cvLeaderBoard,!isEnable)
        .loadImage(R.id.ivLeaderboard, getString(R.string.server_url) + "banner/img/leaderboard.png")

    }
    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mMessageReceiver);
    }

    /**
     * Removing the observer first stops later AppState events from calling loadDashBoard, whose
     * requireView would throw once the view is gone.
     */
    override fun onDestroyView() {
        AppState.getIns().deleteObserver(this)
        super.onDestroyView()
    }


}
