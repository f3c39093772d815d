/*
 * A custom banner view that shows one banner model at a time: an optional title with arrow, a main
 * image card with optional text inside and under it, and a horizontal list of item images. Data
 * comes in through setData, which calls updateUI() to pick a model, and updateUI(model) then fills
 * the views. Bitmaps come from GTDCache or are downloaded on a single background thread, and the
 * view is updated in a posted callback on the UI thread. The card look, inner text, description,
 * parent, product and listener settings are only read when a model is rendered and when its
 * adapter is built, so changing them later has no effect until a different model is rendered.
 */
package com.vn.pelrira.lib.ui.newface

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import com.smarteist.autoimageslider.IndicatorView.utils.DensityUtils
import com.vn.pelrira.core.GTDCache
import com.vn.pelrira.lib.R
import com.vn.pelrira.lib.api.bannerad.BannerCMSAPI
import com.vn.pelrira.lib.api.bannerad.model.BannerModel
import java.net.URL
import java.text.DecimalFormat
import java.util.concurrent.Executors
import kotlin.math.roundToInt

class HomePageBanner(context: Context, attrs: AttributeSet) : ConstraintLayout(context,attrs) {

    private var mainBannerCard: LinearLayout? = null
    private var bannerTitle: TextView? = null
    private var arrowBlack: ImageView? = null
    private var bannerImg: ImageView? = null
    private var bannerText: TextView? = null
    private var itemList: RecyclerView? = null
    private var data : List<BannerModel>? = null
    /**
     * Single thread, so main-image downloads run one at a time in the order they were submitted.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private var cardLook = true
    private var bannerAdapter: BannerAdapter? = null
    private var cache = com.vn.pelrira.core.GTDCache(context)
    /**
     * Holds a Fragment. Together with performProduct it turns off the click-through on both the
     * main card and the items.
     */
    private var parentActivity: Fragment? = null
    private var performProduct: String? = null
    /**
     * The last model rendered. updateUI(model) compares against it by equality and skips a
     * re-render of the same model.
     */
    private var currentData: BannerModel? = null
    private var innerText = false
    private var hasDescription = false
    private var listenerHomeBanner: IHomeBannerListener? = null
    fun setParentActivity(parentActivity: Fragment?) {
        this.parentActivity = parentActivity
    }

    fun setPerformProduct(product: String) {
        this.performProduct = product
    }
    fun setListener(listener: IHomeBannerListener){
        this.listenerHomeBanner = listener
    }

    /**
     * Shows the chip strip and links chip1, chip2 and chip3 to entries 0, 1 and 2 of data, so
     * picking a chip renders that entry through updateUI(model).
     */
    fun enableChoice(){
        findViewById<HorizontalScrollView>(R.id.choiceLayout)?.visibility = View.VISIBLE
        val chipGroup = findViewById<ChipGroup>(R.id.chipGroup)
        chipGroup?.setOnCheckedChangeListener { _, item ->
            when (item) {
                R.id.chip1 -> {
                    updateUI(data?.get(0)!!)
                }
                R.id.chip2 -> {
                    updateUI(data?.get(1)!!)
                }
                R.id.chip3 -> {
                    updateUI(data?.get(2)!!)
                }
            }
        }
    }

    fun enableInnerText(enable: Boolean){ this.innerText = enable }
    fun enableDescription(enable: Boolean){ this.hasDescription = enable }
    fun setCardLook(cardLook: Boolean){ this.cardLook = cardLook }
    /**
     * Inflates the layout into this view and caches its children. The updateUI() call at the end
     * runs with no data, so the banner starts GONE.
     */
    init {
        val inflate = LayoutInflater.from(context).inflate(R.layout.b2c_new_banner, this, true)
        mainBannerCard = inflate.findViewById(R.id.mainBannerCard)
        bannerTitle = inflate.findViewById(R.id.bannerTitle)
        arrowBlack = inflate.findViewById(R.id.arrowBlack)
        bannerImg = inflate.findViewById(R.id.banner)
        bannerText = inflate.findViewById(R.id.bannerText)
        itemList = inflate.findViewById(R.id.itemList)
        itemList?.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        updateUI()
    }

    /**
     * Wraps the single model in a fresh one-element list, so there is no list-equality short-cut
     * here; a repeated model is skipped later by the currentData check.
     */
    fun setData(data: BannerModel) {
        val list = mutableListOf<BannerModel>()
        this.data = list
        list.add(data)
        updateUI()
    }

    fun setData(data: List<BannerModel>) {
        // Equal lists are ignored. A null or empty list falls through, and updateUI() then hides
        // the whole banner.
        if (this.data != null && this.data == data) return
        this.data = data
        updateUI()
    }

    /**
     * A null bitmap hides the card. Otherwise the image height is scaled to the screen width minus
     * 12dp, keeping the bitmap's aspect ratio. For example, a 1080px-wide screen at density 3
     * gives 1080 - 36 = 1044, and a 1200x600 bitmap then gets a height of 1044 * 600 / 1200 =
     * 522px. The context must be an Activity for the cast.
     */
    fun setImg(bitmap: Bitmap?) {
        if (bitmap == null) {
            mainBannerCard?.visibility = View.GONE
        }else {
            mainBannerCard?.visibility = View.VISIBLE
            bannerImg?.setImageBitmap(bitmap)
            val displayMetrics = DisplayMetrics()
            (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
            val newHeight: Int =
                ((displayMetrics.widthPixels - DensityUtils.dpToPx(12)).toDouble() * bitmap.height / bitmap.width).toInt()
            bannerImg?.layoutParams?.height = newHeight
        }
    }

    /**
     * With exactly one model it renders that model. With more than one it only reveals the chip
     * strip, and nothing is rendered until a chip is picked.
     */
    fun updateUI(){
        if (data.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        if (data?.size == 1){
            updateUI(data?.get(0)!!)
        }
        if (data!!.size > 1){
            findViewById<HorizontalScrollView>(R.id.choiceLayout)?.visibility = View.VISIBLE
        }
    }

    /**
     * Tears down the previous adapter's download thread and drops the adapter, so each new model
     * gets a new adapter built with the current settings.
     */
    fun updateUI(data: BannerModel){
        if (currentData == data) return
        bannerAdapter?.executor?.shutdown()
        bannerAdapter = null
        if (data.bannerTitle.isNullOrEmpty()) {
            bannerTitle!!.visibility = View.GONE
            arrowBlack!!.visibility = View.GONE
        }else {
            bannerTitle!!.visibility = View.VISIBLE
            arrowBlack!!.visibility = View.VISIBLE
            bannerTitle!!.text = data.bannerTitle
        }
        // In mainBannerImg, first is the image URL, second is the text shown inside the banner and
        // third is the link opened on click.
        if (data.mainBannerImg?.first == null){
            mainBannerCard!!.visibility = View.GONE
        }else{
            // The card stays INVISIBLE until setImg runs. When the bitmap has to be downloaded,
            // the innerText and underBannerText checks below still see INVISIBLE, so they hide
            // their text. The posted callback then sets bannerText and the inner text again once
            // the image arrives.
            mainBannerCard!!.visibility = View.INVISIBLE
            // The cache is keyed by the image URL. A hit renders synchronously below; a miss
            // downloads the image.
            var bitmap = cache?.getBitmap(data.mainBannerImg?.first!!)
            if (bitmap == null) {
                executor.execute {
                    // Any failure while opening or decoding leaves the bitmap null, and setImg
                    // then hides the card.
                    bitmap = try {
                        URL(data.mainBannerImg?.first).openStream().use { BitmapFactory.decodeStream(it) }
                    } catch (e: Exception) {
                        null
                    }
                    // Only successful downloads are cached, for GTDCache.ONE_DAY.
                    bitmap?.let { cache?.put(data.mainBannerImg?.first!!, it, GTDCache.ONE_DAY) }
                    // Runs on the UI thread after the download. It uses the model captured here
                    // and repeats the text steps that were skipped while the card was still
                    // INVISIBLE.
                    post{
                        setImg(bitmap)
                        if (innerText && mainBannerCard!!.visibility == View.VISIBLE && !data.mainBannerImg?.second.isNullOrEmpty()) {
                            findViewById<ConstraintLayout>(R.id.bannerTextGroup).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.inbannerText).text = data.mainBannerImg?.second
                        }
                        if (data.underBannerText.isNullOrEmpty()) {
                            bannerText!!.visibility = View.GONE
                        }else {
                            bannerText!!.visibility = View.VISIBLE
                            bannerText!!.text = data.underBannerText
                        }
                    }
                }
            } else {
                setImg(bitmap)
                if (data.underBannerText.isNullOrEmpty()) {
                    bannerText!!.visibility = View.GONE
                }else {
                    bannerText!!.visibility = View.VISIBLE
                    bannerText!!.text = data.underBannerText
                }
            }
            // The click-through is removed when there is no link, or when both performProduct and
            // a parent Fragment are set.
            if (data.mainBannerImg?.third.isNullOrEmpty() || (!performProduct.isNullOrEmpty() && parentActivity != null)) {
                mainBannerCard?.setOnClickListener(null)

            }else {
                mainBannerCard?.setOnClickListener {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.mainBannerImg?.third)))
                }
            }
        }
        // Only applies when enableInnerText(true) was called, and the text group is shown only if
        // the card is already VISIBLE, which means the image came from the cache.
        if (innerText) {
            if (mainBannerCard!!.visibility == View.VISIBLE) {
                if (data.mainBannerImg?.second.isNullOrEmpty()) {
                    findViewById<ConstraintLayout>(R.id.bannerTextGroup).visibility = View.GONE
                } else {
                    findViewById<ConstraintLayout>(R.id.bannerTextGroup).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.inbannerText).text = data.mainBannerImg?.second
                }
            }else {
                findViewById<ConstraintLayout>(R.id.bannerTextGroup).visibility = View.GONE
            }
        }

        // Under-banner text is shown only beside a visible main card; otherwise it is hidden.
        if (mainBannerCard!=null && mainBannerCard?.visibility == View.VISIBLE) {
            if (data.underBannerText.isNullOrEmpty()) {
                bannerText!!.visibility = View.GONE
            } else {
                bannerText!!.visibility = View.VISIBLE
                bannerText!!.text = data.underBannerText
            }
        } else bannerText!!.visibility = View.GONE
        if (data.bannerItems.isNullOrEmpty()) {
            itemList!!.visibility = View.GONE
        } else {
            itemList!!.visibility = View.VISIBLE
            // bannerAdapter was cleared at the start of this method, so a new adapter is always
            // built here from the item list and the current settings.
            if (bannerAdapter == null) bannerAdapter = BannerAdapter(
                context,
                data.bannerItems,
                cardLook,
                innerText,
                hasDescription,
                listenerHomeBanner,
                parentActivity,
                performProduct
            )
            itemList!!.adapter = bannerAdapter
        }
        visibility = View.VISIBLE
        // Recorded last, so a model is only treated as current once all of its views have been
        // set.
        currentData = data
    }

    /**
     * Each Triple in bannerList is an image URL, text (the inner text or the description) and a
     * link URL.
     */
    open class BannerAdapter(
        private val context: Context,
        private val bannerList: List<Triple<String,String?,String?>>?,
        var cardLook: Boolean,
        var innerText: Boolean,
        var hasDescription: Boolean,
        private var listener: IHomeBannerListener?,
        var parentActivity: Fragment?,
        var performProduct: String?,
    ): RecyclerView.Adapter<BannerAdapter.BannerHolder>(){
        /**
         * Saved from onCreateViewHolder so that background downloads can post their results
         * through its handler.
         */
        var parent: ViewGroup? = null

        // Bitmaps already loaded, keyed by adapter position
        private var imageBitmap: MutableMap<Int,Bitmap>? = mutableMapOf()
        /**
         * Caches the item's child views. The inner-text group starts hidden until binding decides
         * to show it.
         */
        class BannerHolder(itemView: View): RecyclerView.ViewHolder(itemView){
            var imBannerItem: ImageView = itemView.findViewById(R.id.imBannerItem)
            var bannerItemCard: CardView = itemView.findViewById(R.id.bannerItem)
            var bannerItemText: TextView = itemView.findViewById(R.id.bannerText)
            var desTxt : TextView = itemView.findViewById(R.id.desTxt)
            var subDes : TextView = itemView.findViewById(R.id.subDes)
            var bannerTextGroup : ConstraintLayout = itemView.findViewById(R.id.bannerTextGroup)
            var loadingView : LinearLayout = itemView.findViewById(R.id.loadingView)
            var desLayout : LinearLayout = itemView.findViewById(R.id.desLayout)
            init {
                bannerTextGroup.visibility = View.GONE
            }
        }
        /**
         * Each adapter has its own download thread. HomePageBanner shuts it down when it replaces
         * the adapter.
         */
        val executor = Executors.newSingleThreadExecutor()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.b2c_new_banner_item_sq,parent,false)
            this.parent = parent
            return BannerHolder(view)
        }
        /**
         * The item height in dp, and the width of square items.
         */
        val maxHi = 150
        val CurrencyCode = "VND"

        /**
         * loading is one flag for the whole adapter. Whichever holder last called loading or
         * doneLoading sets it, and clicks are ignored while it is true.
         */
        fun loading(holder: BannerHolder){
            loading = true
            holder.loadingView?.visibility = View.VISIBLE
            holder.imBannerItem.visibility = View.INVISIBLE
        }

        fun doneLoading(holder: BannerHolder){
            loading = false
            holder.loadingView?.visibility = View.GONE
            holder.imBannerItem.visibility = View.VISIBLE
        }

        var loading = false
        /**
         * Binding shows the spinner, applies the layout, loads or reuses the bitmap, fills the
         * text, then wires the click. The steps that check visibility see the state before any
         * pending download has finished.
         */
        override fun onBindViewHolder(holder: BannerHolder, position: Int) {
            loading(holder)
            // Without the card look the item gets wrap-content params with no margins, no corner
            // radius and no elevation.
            if (!cardLook) {
                val params =
                    LinearLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    )
                params.setMargins(0, 0, 0, 0)
                holder.bannerItemCard.layoutParams = params
                holder.bannerItemCard.radius = 0f
                holder.bannerItemCard.cardElevation = 0f
            }
            // Resets the card to a 150dp square until setImg resizes it for the real bitmap.
            holder.bannerItemCard.layoutParams.height = DensityUtils.dpToPx(maxHi)
            holder.bannerItemCard.layoutParams.width = DensityUtils.dpToPx(maxHi)
            // Bitmaps already held for this position are reused with no cache lookup.
            if (imageBitmap?.containsKey(position) == true) {
                setImg(imageBitmap?.get(position),holder)
            }else {
                var bitmap = cache?.getBitmap(bannerList!![position].first)
                if (bitmap == null) executor.execute {
                    bitmap = try {
                        URL(bannerList!![position].first).openStream().use { BitmapFactory.decodeStream(it) }
                    } catch (e: Exception) {
                        null
                    }
                    bitmap?.let { cache?.put(bannerList!![position].first, it, GTDCache.ONE_DAY) }
                    // Back on the UI thread, the image is applied only if the holder still shows
                    // this position, so a recycled holder never receives another item's image.
                    parent?.handler?.post {
                        if (bitmap != null)imageBitmap?.set(position,bitmap!!)
                        if (holder.adapterPosition == position) setImg(imageBitmap?.get(position),holder)
                    }
                } else {
                    if (bitmap != null)imageBitmap?.set(position,bitmap!!)
                    setImg(imageBitmap?.get(position),holder)
                }
            }
            if (innerText) {
                if (holder.bannerItemCard.visibility == View.VISIBLE) {
                    if (bannerList!![position].second.isNullOrEmpty()) {
                        holder.bannerTextGroup.visibility = View.GONE
                    } else {
                        holder.bannerTextGroup.visibility = View.VISIBLE
                        holder.bannerItemText.text = bannerList!![position].second
                    }
                }else {
                    holder.bannerTextGroup.visibility = View.GONE
                }
            }
            // The description is split on BannerCMSAPI.priceSap first. The part after it is parsed
            // as a number, multiplied by 1000, grouped and suffixed with VND; for example, "1250"
            // becomes 1250000 and then "1,250,000 VND" when the locale groups with commas. Any "."
            // is replaced with ",". If there is no price separator, BannerCMSAPI.subDes splits
            // title and subtitle, and text with neither separator hides the block.
            if (hasDescription) {
                if (holder.bannerItemCard.visibility == View.VISIBLE) {
                    if (bannerList!![position].second.isNullOrEmpty()) {
                        holder.desLayout.visibility = View.GONE
                    } else {
                        holder.desLayout.visibility = View.VISIBLE
                        val description = bannerList!![position].second
                        val split = description?.split(BannerCMSAPI.priceSap)
                        if (split!!.size>1){
                            holder.desTxt.text = split[0]
                            holder.subDes.text = "${numberString(split[1].toDouble() * 1000).replace(".", ",")} $CurrencyCode"
                            holder.subDes.setTextColor(context.resources.getColor(R.color.price))
                        }
                        else{
                            val split2 = description.split(BannerCMSAPI.subDes)
                            if (split2.size>1){
                                holder.desTxt.text = split2[0]
                                holder.subDes.text = split2[1]
                            }
                            else{
                                holder.desLayout.visibility = View.GONE
                            }
                        }
                    }
                }
            }
            else { holder.desLayout.visibility = View.GONE }
            // Same rule as the main card: no link, or both a product and a parent set, means the
            // item is not clickable.
            if ((bannerList!![position].third).isNullOrEmpty() || (!performProduct.isNullOrEmpty() && parentActivity != null)) {
                holder.bannerItemCard.setOnClickListener(null)
                return
            }
            // Reports the position to the listener before opening the link with ACTION_VIEW.
            holder.bannerItemCard.setOnClickListener {
                if (loading) return@setOnClickListener
                listener?.onSelectedTracker(position)
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(bannerList!![position].third)))
            }
        }

        /**
         * Formats with grouping and no decimals, using DecimalFormat's default half-even rounding,
         * so 1234.5 becomes "1,234". The grouping separator follows the default locale.
         */
        fun numberString(number : Double): String{
            val df = DecimalFormat("#,###")
            return df.format(number)
        }

        var cache: GTDCache? = GTDCache(context)

        /**
         * A null bitmap hides the whole item. Otherwise the height stays at 150dp and the width
         * follows the aspect ratio; for example, a 300x200 bitmap gives 1.5 * 150 = 225dp.
         * doneLoading runs in both cases.
         */
        fun setImg(bitmap: Bitmap?,holder: BannerHolder) {
            if (bitmap == null){
                holder.itemView.visibility = View.GONE
            }else {
                holder.itemView.visibility = View.VISIBLE
                holder.imBannerItem.setImageBitmap(bitmap)
                var width = maxHi
                if (bitmap.width != bitmap.height)
                    width = ((bitmap.width.toDouble() / bitmap.height.toDouble()) * maxHi).roundToInt()
                holder.bannerItemCard.layoutParams.height = DensityUtils.dpToPx(maxHi)
                holder.bannerItemCard.layoutParams.width = DensityUtils.dpToPx(width)
            }
            doneLoading(holder)
        }
        override fun getItemCount(): Int = bannerList!!.size
    }

    companion object{
        const val FLIGHT = "f"
        const val HOTEL = "h"
        const val COMBO = "c"
    }
}
