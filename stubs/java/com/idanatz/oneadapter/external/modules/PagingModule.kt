// Stand-in for idanatz OneAdapter (PagingModule), which no registry serves, with only the members
// this app calls.
package com.idanatz.oneadapter.external.modules

/**
 * Endless scrolling: once the last visible row is within visibleThreshold rows of the end, the
 * loading row (layout from config) is shown and onLoadMore runs; the next change of items hides it.
 */
abstract class PagingModule {
    internal var layoutResource = 0
    internal var visibleThreshold = 0
    internal var loadMore: (() -> Unit)? = null

    fun config(block: PagingModuleConfig.() -> Unit) {
        PagingModuleConfig().apply(block).also {
            layoutResource = it.layoutResource
            visibleThreshold = it.visibleThreshold
        }
    }

    fun onLoadMore(block: () -> Unit) {
        loadMore = block
    }
}

class PagingModuleConfig {
    internal var layoutResource = 0
    internal var visibleThreshold = 0

    fun setLayoutResource(resource: Int) {
        layoutResource = resource
    }

    fun setVisibleThreshold(threshold: Int) {
        visibleThreshold = threshold
    }
}
