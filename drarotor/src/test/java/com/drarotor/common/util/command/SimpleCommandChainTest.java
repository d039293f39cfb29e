/*
 * Checks that a command chain runs commands in list order, each one deciding whether the rest run
 * by calling the chain onward.
 */
package com.drarotor.common.util.command;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class SimpleCommandChainTest {

    private static Command<StringBuilder> command(final String name, final boolean proceed) {
        return new Command<StringBuilder>() {
            public void apply(final StringBuilder object, final CommandChain<StringBuilder> commandChain) {
                object.append(name);
                // A command that skips the chain call ends the run: c appends and stops, so d
                // never runs and the log reads "abc".
                if (proceed) {
                    commandChain.apply(object);
                }
            }
        };
    }

    @Test
    public void runsCommandsInOrderUntilOneStops() {
        final StringBuilder log = new StringBuilder();
        new SimpleCommandChain<StringBuilder>(Arrays.asList(command("a", true), command("b", true),
                command("c", false), command("d", true))).apply(log);
        assertEquals("abc", log.toString());
    }
}
