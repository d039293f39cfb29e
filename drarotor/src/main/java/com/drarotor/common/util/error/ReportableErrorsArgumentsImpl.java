/*
 * Collects extra message arguments under each message code and appends them to an error's own
 * arguments on request. Both concat helpers hand back one side unchanged, without copying, when
 * the other side is null.
 */
package com.drarotor.common.util.error;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ReportableErrorsArgumentsImpl implements ReportableErrorsArguments {

    private Map<String, Object[]> argumentMap = new HashMap<String, Object[]>();

    public final Object[] getArguments(String messageCode) {
        return argumentMap.get(messageCode);
    }

    public final void add(String messageCode, Object argument) {
        // Each add copies the stored array and appends one value; a null argument is skipped, so
        // add("c", null) on an empty holder stores nothing for c.
        final Object[] currentArgs = argumentMap.get(messageCode);
        final Object[] newArgs = concat(currentArgs, argument);
        argumentMap.put(messageCode, newArgs);
    }

    public final Object[] getCombinedArguments(Error error) {
        // The error's own arguments come first, so args {1} plus stored {2, 3} gives {1, 2, 3};
        // when both are null the result is null.
        return concat(error.getArgs(), argumentMap.get(error.getMessageCode()));
    }

    public static ReportableErrorsArguments getInstance() {
        return new ReportableErrorsArgumentsImpl();
    }

    private Object[] concat(Object[] first, Object[] second) {
        if (second == null) {
            return first;
        }
        else if (first == null) {
            return second;
        }
        Object[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    private Object[] concat(Object[] first, Object second) {
        if (second == null) {
            return first;
        }
        else if (first == null) {
            return new Object[]{second};
        }
        Object[] result = Arrays.copyOf(first, first.length + 1);
        result[first.length] = second;
        return result;
    }

}
