package com.drarotor.common.util.command;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple implementation of the command chain that runs the commands in list order, each command deciding whether
 * the next one is applied
 * @param <T>
 */
public final class SimpleCommandChain<T> implements CommandChain<T> {

    /**
     * This default list is always replaced by the constructor argument, which is kept by
     * reference, not copied.
     */
    private List<Command<T>> commands = new ArrayList<Command<T>>();
    private int currentIndex = 0;

    public SimpleCommandChain(List<Command<T>> commands) {
        this.commands = commands;
    }

    /**
     * The index is advanced before the command runs, so a command calling apply again reaches the
     * next command; once all commands have run, apply does nothing.
     */
    public void apply(T object) {
        int nextIndex = currentIndex;
        if (nextIndex < commands.size()) {
            currentIndex ++;
            commands.get(nextIndex).apply(object, this);
        }
    }
}
