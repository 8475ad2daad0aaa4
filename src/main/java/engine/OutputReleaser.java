/*
 * Returns a consumed output buffer to its queue's free list so it can be reused.
 */
package engine;

import app.player.decoder.BufferQueue;
import codec.ReusableOutput;

/**
 * Gives a read output buffer back, cleared, to the pool of the queue it came from.
 */
public final class OutputReleaser implements ReusableOutput.Releaser<BufferQueue.OutputBuffer> {
    public final BufferQueue queue;

    public OutputReleaser(BufferQueue queue) {
        this.queue = queue;
    }

    @Override
    public void release(BufferQueue.OutputBuffer output) {
        // The buffer is cleared before it is made available, so whoever takes it next starts with
        // an empty buffer.
        output.clear();
        queue.availableOutputBuffers.add(output);
    }
}
