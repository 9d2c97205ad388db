/*
 * Clears Parse's static set-up so that each test's new application can initialise Parse again.
 * Call reset after a test and before the next one initialises.
 */
package com.parse;

/** Parse keeps its set-up in static fields; each test's new application initialises it again. */
public final class ParseTestReset {
    /**
     * Holds only a static method, so it is never instantiated.
     */
    private ParseTestReset() {}

    public static void reset() {
        // As Parse.destroy(), less the queue's onDestroy: that needs a connectivity notifier that
        // is never started here, and initialize creates the queue on a background thread, so it
        // may turn up at any time.
        Parse.eventuallyQueue = null;
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }
}
