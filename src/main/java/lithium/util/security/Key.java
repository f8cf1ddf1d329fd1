/*
 * Holds raw key bytes and converts them to and from hex, random generation, and Codec-encoded
 * forms. The decodeKey methods reverse getEncodedRaw and getEncodedHex by decoding with the same
 * codec and wrapping the result in a new Key.
 */
package lithium.util.security;

import java.io.IOException;
import java.security.SecureRandom;

import lithium.util.ArgumentChecks;
import lithium.util.io.Codec;
import lithium.util.string.StringUtil;

/** Simple holder for cryptographic keys.
 */
public class Key {
  private byte[] key;
  public static Key keyFactory(byte[] raw) {
    ArgumentChecks.checkNotNull("raw",raw);
    return new Key(raw);
  }
  public Key(byte[] raw) {
    ArgumentChecks.checkNotNull("raw",raw);
    this.key = raw;
  }
  public Key(String hex) {
    key = StringUtil.fromHexString(hex);
  }
  public Key( int bits ) {
    // The length is bits/8, rounded down. For example, 128 bits gives 16 bytes and 100 bits gives
    // 12.
    key = new byte[bits/8];
    new SecureRandom().nextBytes(key);
  }
  /**
   * Fills the key from a SecureRandom built with the given seed instead of the default
   * construction.
   */
  public Key( int bits, byte[] seed ) {
    key = new byte[bits/8];
    new SecureRandom(seed).nextBytes(key);
  }
  public byte[] getRaw() { return key; }
  public String getHex() { return StringUtil.toHexString(key); }
  /**
   * Passes the raw key bytes through the codec, for example a CookieCodec, so the key can be
   * stored in encoded form.
   */
  public byte[] getEncodedRaw( Codec codec ) throws IOException {
    ArgumentChecks.checkNotNull("codec",codec);
    return codec.encode(key);
  }
  public String getEncodedHex( Codec codec ) throws IOException {
    ArgumentChecks.checkNotNull("codec",codec);
    return StringUtil.toHexString(codec.encode(key));
  }
  /**
   * Both arguments are checked before decoding, and the decoded bytes become the new key's raw
   * value.
   */
  public static Key decodeKey( byte[] raw, Codec codec ) throws IOException {
    ArgumentChecks.checkNotNull("raw",raw,"codec",codec);
    return new Key(codec.decode(raw));
  }
  public static Key decodeKey( String hex, Codec codec ) throws IOException {
    ArgumentChecks.checkNotNull("codec",codec);
    return new Key(codec.decode(StringUtil.fromHexString(hex)));
  }
}
