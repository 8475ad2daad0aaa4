/*
 * Helper for catch blocks that catch Throwable: calling it first lets VM errors and linkage errors
 * escape instead of being handled.
 */
package errors;

public final class FatalErrors {
    private FatalErrors() {
    }

    /**
     * Rethrows errors the program cannot recover from; anything else returns normally.
     */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
