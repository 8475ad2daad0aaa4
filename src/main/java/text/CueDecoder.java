/*
 * Decoder contract for timed cues: take an input buffer, queue it back, then fetch the results as
 * CueOutputBuffer. flush resets the decoder, and release ends its use.
 */
package text;

import codec.DecodingException;

/**
 * A decoder that turns queued input buffers into timed cues.
 */
public interface CueDecoder {
    Object dequeueInputBuffer() throws DecodingException;

    void queueInputBuffer(Object inputBuffer) throws DecodingException;

    CueOutputBuffer dequeueOutputBuffer() throws CueDecodingException;

    void flush();

    void release();

    void setPositionUs(long positionUs);
}
