package lithium.util.io;

import java.io.IOException;

/**
 * Encode/Decode array of bytes by some means.
 */
public interface Codec {
  /**
   * Encode a message
   * @param in Unencoded input message
   * @return Encoded message
   * @throws IOException
   */
  public byte[] encode( byte[] in ) throws IOException;

  /**
   * Decode a message.
   * @param in Encoded input message
   * @return Unencoded message
   * @throws IOException
   */
  public byte[] decode( byte[] in ) throws IOException;
}
