// Stand-in for idanatz OneAdapter, which no registry serves, with only the members this app calls.
package com.idanatz.oneadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.idanatz.oneadapter.external.interfaces.Diffable
import com.idanatz.oneadapter.external.modules.ItemModule
import com.idanatz.oneadapter.external.modules.Metadata
import com.idanatz.oneadapter.external.modules.PagingModule
import com.idanatz.oneadapter.external.modules.ViewBinder

/**
 * Binds Diffable items into the RecyclerView, each row by the ItemModule of its class, and pages
 * through the PagingModule when the list is scrolled near its end.
 */
class OneAdapter(recyclerView: RecyclerView, block: Modules.() -> Unit) {

    class Modules {
        val itemModules = mutableListOf<ItemModule<*>>()
        var pagingModule: PagingModule? = null
    }

    private val modules = Modules().apply(block)
    private val items = mutableListOf<Diffable>()
    /** The loading row shows at the end while a page is awaited. */
    private var loading = false
    private var loadPosted = false
    private val adapter = RowAdapter()

    val itemCount: Int
        get() = items.size

    init {
        recyclerView.adapter = adapter
        modules.pagingModule?.let { paging ->
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                    val last = (view.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: return
                    if (loading || loadPosted || items.isEmpty() || last < items.size - 1 - paging.visibleThreshold) return
                    // Rows may not change while the RecyclerView lays out, which is when this runs.
                    loadPosted = true
                    view.post {
                        loadPosted = false
                        loading = true
                        adapter.notifyItemInserted(items.size)
                        paging.loadMore?.invoke()
                    }
                }
            })
        }
    }

    /** Replaces all items; rows of unchanged items stay. */
    fun setItems(newItems: List<Diffable>) {
        endLoading()
        val old = items.toList()
        items.clear()
        items.addAll(newItems)
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(o: Int, n: Int) = sameItem(old[o], newItems[n])
            override fun areContentsTheSame(o: Int, n: Int) = old[o].areContentTheSame(newItems[n])
        }).dispatchUpdatesTo(adapter)
    }

    fun add(newItems: List<Diffable>) {
        endLoading()
        val start = items.size
        items.addAll(newItems)
        adapter.notifyItemRangeInserted(start, newItems.size)
    }

    fun clear() {
        endLoading()
        val count = items.size
        items.clear()
        adapter.notifyItemRangeRemoved(0, count)
    }

    /** Binds the row at this position again. */
    fun update(position: Int) {
        adapter.notifyItemChanged(position)
    }

    /** Puts each given item in place of the shown item it matches; changed content is bound again. */
    fun update(changed: List<Diffable>) {
        changed.forEach { item ->
            val position = items.indexOfFirst { sameItem(it, item) }
            if (position < 0) return@forEach
            val same = items[position].areContentTheSame(item)
            items[position] = item
            if (!same) adapter.notifyItemChanged(position)
        }
    }

    private fun sameItem(a: Diffable, b: Diffable) =
        a.javaClass == b.javaClass && a.getUniqueIdentifier() == b.getUniqueIdentifier()

    private fun endLoading() {
        if (!loading) return
        loading = false
        adapter.notifyItemRemoved(items.size)
    }

    private inner class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = items.size + if (loading) 1 else 0

        /** The index of the item's module; -1 for the loading row. */
        override fun getItemViewType(position: Int): Int =
            if (position == items.size) -1
            else modules.itemModules.indexOfFirst { it.modelClass.isInstance(items[position]) }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = if (viewType == -1) modules.pagingModule!!.layoutResource
            else modules.itemModules[viewType].layoutResource
            val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (position == items.size) return
            modules.itemModules[holder.itemViewType]
                .bind(items[position], ViewBinder(holder.itemView), Metadata(position))
        }
    }
}
