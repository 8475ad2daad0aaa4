/*
 * Decoding failure specific to cues, thrown by CueDecoder.dequeueOutputBuffer.
 */
package text;

import codec.DecodingException;

public class CueDecodingException extends DecodingException {
    public CueDecodingException(String message) {
        super(message);
    }
}
