/*
 * Tests error reporting types: an aggregator that forwards reports to its responses in list order,
 * takes its error flag from them and passes added errors only to the first one. It also covers
 * extra arguments added per message code, which follow an error's own, and a simple error that
 * survives a Jackson round trip. LoggingResponse writes its name into a shared list so the order
 * of reports can be read back.
 */
package com.drarotor.common.util.error;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;

public class ErrorTest {

    /** Reports its name to the shared log. */
    private static final class LoggingResponse implements ReportableResponse {
        private final String name;
        private final boolean error;
        private final List<String> log;
        /**
         * Holds whatever addErrors receives, so the test can see which response got the errors.
         */
        private final List<Error> errors = new ArrayList<Error>();

        LoggingResponse(final String name, final boolean error, final List<String> log) {
            this.name = name;
            this.error = error;
            this.log = log;
        }

        public boolean isErrorResponse() {
            return error;
        }

        public boolean containsMessageCode(final String messageCode) {
            return false;
        }

        public void addErrors(final List<Error> added) {
            errors.addAll(added);
        }

        public void report(final ErrorReporter errorReporter, final ReportableErrorsArguments args) {
            log.add(name + " with arguments");
        }

        public void report(final ErrorReporter errorReporter) {
            log.add(name);
        }
    }

    @Test
    public void anAggregatorReportsEveryResponseInOrder() {
        final List<String> log = new ArrayList<String>();
        final LoggingResponse first = new LoggingResponse("first", false, log);
        final LoggingResponse second = new LoggingResponse("second", true, log);
        final ReportableResponse aggregator = new ReportableResponseAggregator(Arrays.<ReportableResponse>asList(first, second));
        // A null reporter is enough because LoggingResponse never uses it.
        aggregator.report(null);
        aggregator.report(null, ReportableErrorsArgumentsImpl.getInstance());
        assertEquals(Arrays.asList("first", "second", "first with arguments", "second with arguments"), log);
        // The aggregate is an error because the second response is; with only the non-error
        // response it is not.
        assertTrue(aggregator.isErrorResponse());
        assertFalse(new ReportableResponseAggregator(Arrays.<ReportableResponse>asList(first)).isErrorResponse());

        final List<Error> errors = Arrays.<Error>asList(new SimpleError("field", "code", "message"));
        // Added errors reach the first response only; the second stays empty.
        aggregator.addErrors(errors);
        assertEquals(errors, first.errors);
        assertTrue(second.errors.isEmpty());

        try {
            // An empty list is refused when the aggregator is built.
            new ReportableResponseAggregator(Collections.<ReportableResponse>emptyList());
            fail();
        } catch (final IllegalArgumentException e) {
            // at least one response is needed
        }
    }

    @Test
    public void argumentsAddedForACodeFollowTheErrorsOwn() {
        final ReportableErrorsArguments arguments = ReportableErrorsArgumentsImpl.getInstance();
        arguments.add("code", "b");
        arguments.add("code", "c");
        // Arguments added for "code" come after the error's own "a", in the order added. An error
        // with another code keeps only its own argument.
        assertArrayEquals(new Object[] {"a", "b", "c"}, arguments.getCombinedArguments(new SimpleError("field", "code", "message", "a")));
        assertArrayEquals(new Object[] {"a"}, arguments.getCombinedArguments(new SimpleError("field", "other", "message", "a")));
    }

    @Test
    public void aSimpleErrorReadsBackFromJson() throws Exception {
        final ObjectMapper mapper = new ObjectMapper();
        // Written with a string and an integer argument. Reading back restores field, code,
        // message and both arguments, with 1 coming back as an Integer so the array comparison
        // holds.
        final String json = mapper.writeValueAsString(new SimpleError("field", "code", "message", "a", 1));
        final SimpleError error = mapper.readValue(json, SimpleError.class);
        assertEquals("field", error.getField());
        assertEquals("code", error.getMessageCode());
        assertEquals("message", error.getDefaultMessage());
        assertArrayEquals(new Object[] {"a", 1}, error.getArgs());
    }
}
