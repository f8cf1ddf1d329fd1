/*
 * Static hex helpers that delegate to Bouncy Castle's Hex encoder; the class cannot be
 * instantiated.
 */
package lithium.util.string;

import org.bouncycastle.util.encoders.Hex;

public final class StringUtil {
  private StringUtil() {}

  /** @return true if <code>s</code> is null or "" */
  public static boolean isEmpty( String s ) { return s == null || s.isEmpty(); }

  /**
   * Produces two lower-case hex digits per byte.
   */
  public static String toHexString( byte[] bytes ) { return Hex.toHexString(bytes); }

  public static byte[] fromHexString( String hex ) { return Hex.decode(hex); }
}
