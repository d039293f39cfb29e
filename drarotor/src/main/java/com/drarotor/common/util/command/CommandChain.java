package com.drarotor.common.util.command;

/**
 * Used to weave a group of commands and give the ability to the command at hand to proceed (or not) with the next item
 * in the chain
 * @param <T>
 */
public interface CommandChain<T> {

    /**
     * Applies the next command in the chain to the object, if one remains.
     */
    void apply(T object);

}
