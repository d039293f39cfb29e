package com.drarotor.common.util;

/**
 * 
 * An old id to new id pair.
 * 
 * 
 * @param <S> The old id type.
 * @param <T> The new id type.
 * 
 */
public class IdMapping<S, T> {

	/**
	 * The old id.
	 */
	private S sourceId;

	/**
	 * The new id.
	 */
	private T targetId;

	/**
	 * Construct a new instance.
	 */
	public IdMapping() {
	}

	/**
	 * Construct a new instance.
	 * 
	 * @param sourceId
	 *            the old id.
	 * @param targetId
	 *            the new id.
	 */
	public IdMapping(final S sourceId, final T targetId) {
		// Either id may be null; no check is made here or in the no-argument constructor, which
		// leaves both ids null.
		this.sourceId = sourceId;
		this.targetId = targetId;
	}

	/**
	 * Get the old id.
	 * 
	 */
	public final S getSourceId() {
		return sourceId;
	}

	/**
	 * Get the new id.
	 * 
	 */
	public final T getTargetId() {
		return targetId;
	}
}
