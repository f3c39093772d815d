package app.pelrira.b2b.ui.customer

/**
 * Callback carrying a changed entity; FgCustomerList uses it to reload customers.
 */
interface IDataChanged<E> {
    fun onChanged(entity: E)
}
