package com.parse;

/** Parse keeps its set-up in static fields; each test's new application initialises it again. */
public final class ParseTestReset {
    private ParseTestReset() {}

    public static void reset() {
        // the queue's onDestroy needs a connectivity notifier that is never started here
        Parse.eventuallyQueue = null;
        Parse.destroy();
    }
}
