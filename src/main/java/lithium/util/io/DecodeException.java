/*
 * IOException for decoding failures, keeping the underlying error as its cause.
 */
package lithium.util.io;

import java.io.IOException;

public class DecodeException extends IOException {
  public DecodeException(String error, Throwable cause) { super(error); this.initCause(cause); }
}
