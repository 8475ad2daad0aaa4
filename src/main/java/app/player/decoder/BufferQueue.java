/*
 * Pools caption buffers around a subclass's decode step, reusing ten inputs and two outputs made
 * up front. A caller takes one input with dequeueInputBuffer, fills it and returns it with
 * queueInputBuffer, which queues it by time and arrival. dequeueOutputBuffer feeds due inputs,
 * those at or before positionUs, to decode and, once canOutput is true, wraps decodeCues in a free
 * output buffer. flush puts everything back in the pool.
 */
package app.player.decoder;

import codec.DecodingException;
import codec.ReusableOutput;

import engine.OutputReleaser;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

import text.CueDecoder;
import text.CueDecodingException;
import text.CueInputBuffer;
import text.CueOutputBuffer;
import text.CueTimeline;

import util.Checks;

public abstract class BufferQueue implements CueDecoder {
    /**
     * Free inputs; recycleInputBuffer clears each one before putting it back here.
     */
    public final ArrayDeque<InputBuffer> availableInputBuffers;
    public final ArrayDeque<CueOutputBuffer> availableOutputBuffers;
    /**
     * The one input handed out but not yet queued; while it is non-null, dequeueInputBuffer fails
     * its state check.
     */
    public InputBuffer currentInput;
    /**
     * Arrival counter stamped into queueOrder, so equal timestamps leave the queue in the order
     * they came; flush resets it to 0.
     */
    public long nextSequence;
    public final PriorityQueue<InputBuffer> queuedInputBuffers;
    public long positionUs;

    public static final class InputBuffer extends CueInputBuffer implements Comparable {
        public long queueOrder;

        /**
         * End-of-stream buffers sort after all others whatever their time. Otherwise earlier
         * timeUs comes first, then lower queueOrder, so two buffers at 1000 with orders 5 and 3
         * put order 3 first. Returning only the sign keeps the long difference from being narrowed
         * to int.
         */
        @Override
        public int compareTo(Object other) {
            InputBuffer inputBuffer = (InputBuffer) other;
            if (isEndOfStream() != inputBuffer.isEndOfStream()) {
                if (isEndOfStream()) {
                    return 1;
                }
                return -1;
            }
            long difference = this.timeUs - inputBuffer.timeUs;
            if (difference == 0) {
                difference = this.queueOrder - inputBuffer.queueOrder;
                if (difference == 0) {
                    return 0;
                }
            }
            return difference > 0 ? 1 : -1;
        }
    }

    public static final class OutputBuffer extends CueOutputBuffer {
        public ReusableOutput.Releaser<OutputBuffer> releaser;

        public OutputBuffer(ReusableOutput.Releaser<OutputBuffer> releaser) {
            this.releaser = releaser;
        }

        @Override
        public final void releaseOutput() {
            this.releaser.release(this);
        }
    }

    public BufferQueue() {
        this.availableInputBuffers = new ArrayDeque<>();
        // These counts cap the pipeline: with all ten inputs out or queued, dequeueInputBuffer
        // returns null.
        for (int i = 0; i < 10; i++) {
            this.availableInputBuffers.add(new InputBuffer());
        }
        this.availableOutputBuffers = new ArrayDeque<>();
        for (int i = 0; i < 2; i++) {
            this.availableOutputBuffers.add(new OutputBuffer(new OutputReleaser(this)));
        }
        this.queuedInputBuffers = new PriorityQueue<>();
    }

    public abstract boolean canOutput();

    public abstract CueTimeline decodeCues();

    public abstract void decode(CueInputBuffer inputBuffer);

    @Override
    public Object dequeueInputBuffer() throws DecodingException {
        Checks.checkState(this.currentInput == null);
        if (this.availableInputBuffers.isEmpty()) {
            return null;
        }
        InputBuffer inputBuffer = this.availableInputBuffers.pollFirst();
        this.currentInput = inputBuffer;
        return inputBuffer;
    }

    @Override
    public CueOutputBuffer dequeueOutputBuffer() throws CueDecodingException {
        if (this.availableOutputBuffers.isEmpty()) {
            return null;
        }
        // The head is the earliest buffer, so the loop stops at the first input later than
        // positionUs; an end-of-stream buffer is reached only after all others are drained.
        while (!this.queuedInputBuffers.isEmpty() && this.queuedInputBuffers.peek().timeUs <= this.positionUs) {
            InputBuffer inputBuffer = this.queuedInputBuffers.poll();
            if (inputBuffer.isEndOfStream()) {
                CueOutputBuffer outputBuffer = this.availableOutputBuffers.pollFirst();
                outputBuffer.addFlag(CueOutputBuffer.FLAG_END_OF_STREAM);
                recycleInputBuffer(inputBuffer);
                return outputBuffer;
            }
            decode(inputBuffer);
            // If decode leaves nothing ready, the input is recycled and the loop moves on, so one
            // call may consume several inputs.
            if (canOutput()) {
                CueTimeline cues = decodeCues();
                CueOutputBuffer outputBuffer = this.availableOutputBuffers.pollFirst();
                outputBuffer.setContent(inputBuffer.timeUs, cues, Long.MAX_VALUE);
                recycleInputBuffer(inputBuffer);
                return outputBuffer;
            }
            recycleInputBuffer(inputBuffer);
        }
        return null;
    }

    @Override
    public void flush() {
        this.nextSequence = 0;
        this.positionUs = 0;
        while (!this.queuedInputBuffers.isEmpty()) {
            recycleInputBuffer(this.queuedInputBuffers.poll());
        }
        // A buffer still held by the caller is recycled too; queueing it afterwards fails the
        // argument check, since currentInput is then null.
        InputBuffer inputBuffer = this.currentInput;
        if (inputBuffer != null) {
            recycleInputBuffer(inputBuffer);
            this.currentInput = null;
        }
    }

    @Override
    public void queueInputBuffer(Object input) throws DecodingException {
        CueInputBuffer buffer = (CueInputBuffer) input;
        Checks.checkArgument(buffer == this.currentInput);
        InputBuffer inputBuffer = (InputBuffer) buffer;
        // Decode-only inputs never reach decode and get no queueOrder.
        if (inputBuffer.isDecodeOnly()) {
            recycleInputBuffer(inputBuffer);
        } else {
            inputBuffer.queueOrder = this.nextSequence++;
            this.queuedInputBuffers.add(inputBuffer);
        }
        this.currentInput = null;
    }

    @Override
    public void release() {
    }

    @Override
    public void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
    }

    public final void recycleInputBuffer(InputBuffer inputBuffer) {
        // Clearing first keeps an old buffer's data and flags out of its next use.
        inputBuffer.clear();
        this.availableInputBuffers.add(inputBuffer);
    }
}
