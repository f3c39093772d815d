// Stand-in for idanatz OneAdapter (ItemModule and what its blocks receive), which no registry
// serves, with only the members this app calls.
package com.idanatz.oneadapter.external.modules

import android.view.View
import com.idanatz.oneadapter.external.interfaces.Diffable
import java.lang.reflect.ParameterizedType

/**
 * Shows the items of one model class M: the layout given in config, filled by the onBind block.
 * M is read from the subclass's declaration, e.g. `class HotelItem : ItemModule<HotelDiff>()`.
 */
abstract class ItemModule<M : Diffable> {
    internal var layoutResource = 0
    private var binder: ((M, ViewBinder, Metadata) -> Unit)? = null

    internal val modelClass: Class<*> by lazy {
        var type: Class<*> = javaClass
        while (type.superclass != ItemModule::class.java) type = type.superclass
        (type.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
    }

    fun config(block: ItemModuleConfig.() -> Unit) {
        ItemModuleConfig().apply(block).also { layoutResource = it.layoutResource }
    }

    fun onBind(block: (model: M, viewBinder: ViewBinder, metadata: Metadata) -> Unit) {
        binder = block
    }

    @Suppress("UNCHECKED_CAST")
    internal fun bind(model: Diffable, viewBinder: ViewBinder, metadata: Metadata) {
        binder?.invoke(model as M, viewBinder, metadata)
    }
}

class ItemModuleConfig {
    internal var layoutResource = 0

    fun setLayoutResource(resource: Int) {
        layoutResource = resource
    }
}

/** The views of one row. */
class ViewBinder(val rootView: View) {
    fun <T : View> findViewById(id: Int): T = rootView.findViewById(id)
}

/** Where the bound item stands in the list. */
class Metadata(val position: Int)
