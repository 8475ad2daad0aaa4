/*
 * Base of pooled decoder outputs that carry a timestamp and bit flags; subclasses hand themselves
 * back through a Releaser in releaseOutput.
 */
package codec;

/**
 * A decoder output that goes back to its decoder's pool through its Releaser once it has been read.
 */
public abstract class ReusableOutput {
    public static final int FLAG_END_OF_STREAM = 4;

    public long timeUs;
    public int flags;

    public interface Releaser<S extends ReusableOutput> {
        void release(S output);
    }

    public final void addFlag(int flag) {
        // ORs the bit in, so flags accumulate until clear is called.
        flags |= flag;
    }

    public final boolean isEndOfStream() {
        return (flags & FLAG_END_OF_STREAM) != 0;
    }

    /**
     * Resets the flags only; timeUs keeps its old value until it is overwritten.
     */
    public void clear() {
        flags = 0;
    }

    public abstract void releaseOutput();
}
