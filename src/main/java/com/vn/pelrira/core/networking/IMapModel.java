package com.vn.pelrira.core.networking;

/**
 * The Interface IMapModel.
 *
 * @param <T> the generic type
 * @param <E> the element type
 */
public interface IMapModel<T, E> {

	/**
	 * Gets the entity.
	 *
	 * @param value the value
	 * @return the entity
	 */
	public E getEntity(T value);
}
