package com.drarotor.common.util.command;

/**
 * Implementations decide whether the rest of the chain runs by calling commandChain.apply or not.
 */
public interface Command<T> {

    /**
     * Applies some action to T
     * @param object the object to perform action on
     * @param commandChain the chain of commands so the method can control the chain end
     */
    void apply(T object, CommandChain<T> commandChain);

}
