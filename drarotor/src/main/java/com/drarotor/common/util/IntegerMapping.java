package com.drarotor.common.util;

/**
 * An {@link IdMapping} implementation where both the source id and the target
 * id are Integers.
 */
public class IntegerMapping extends IdMapping<Integer, Integer> {
}
