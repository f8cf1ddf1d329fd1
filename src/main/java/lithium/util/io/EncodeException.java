/*
 * A checked IOException subtype that codecs throw when encoding fails, optionally carrying the
 * underlying cause.
 */
package lithium.util.io;

import java.io.IOException;

public class EncodeException extends IOException {
  public EncodeException() { super(); }

  public EncodeException( String error ) { super(error); }

  public EncodeException(String error, Throwable cause) { super(error); this.initCause(cause); }

}
