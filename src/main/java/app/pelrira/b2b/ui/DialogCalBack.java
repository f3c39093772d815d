/*
 * Generic single-method callback that hands one value of type E to its listener.
 */
package app.pelrira.b2b.ui;

public interface DialogCalBack<E> {
    void onCallBack(E e);
}
