/* Stand-in for the desugar runtime's ThrowableExtension (com.google.devtools.build.android
 * .desugar.runtime, not served; a build tool's helper left in the code): prints a throwable's
 * stack trace. */
package com.google.devtools.build.android.desugar.runtime;

/**
 * Throwable helpers that older Android versions lacked.
 */
public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    /** Prints the throwable, its causes and suppressed throwables to standard error. */
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
