/*
 * Encodes cookie values as a version marker, a random IV and a compressed, AES-encrypted, URL-safe
 * Base64 body. Decode reads the marker to choose a codec chain. Chains built with ChainCodec run
 * their stages in order on encode and in reverse order on decode. A new chain is built for every
 * call, so each call can use its own IV without shared codec state.
 */
package lithium.util.security;

import java.io.IOException;
import java.security.SecureRandom;

import lithium.util.ArgumentChecks;
import lithium.util.NullArgumentException;
import lithium.util.Rand;
import lithium.util.io.ChainCodec;
import lithium.util.io.Codec;
import lithium.util.io.RandomPadCodec;
import lithium.util.io.UrlBase64Codec;
import lithium.util.io.ZipCodec;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.paddings.ZeroBytePadding;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

public class CookieCodec implements Codec {
  private static final String IV_CHARS = "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

  private final Key key;
  private final Rand rand;
  private final SecureRandom ivRandom;

  public CookieCodec( Key key ) {
    ArgumentChecks.checkNotNull("key",key);
    this.key = key;
    ivRandom = new SecureRandom();
    rand = new Rand(ivRandom.nextLong());
  }

  public Key getKey() { return key; }

  /**
   * Legacy layout: deflate, then 4 random pad bytes, then AES in CFB mode with a MAC prefix, then
   * Base64. Decoding strips these stages in reverse order.
   */
  protected Codec getCodecVersion1() {
    ChainCodec codec = new ChainCodec();
    codec.add( new ZipCodec() );
    codec.add( new RandomPadCodec(new SecureRandom(),4) ); // IV
    codec.add( new BouncyCodec( key, new AESEngine() ) );
    codec.add( new UrlBase64Codec() );
    return codec;
  }

  private Codec getCodecVersion2( byte[] iv ) {
    ChainCodec codec = new ChainCodec();
    // Bypass is enabled, so a decrypted body that is not deflate data is returned as decrypted
    // rather than rejected.
    codec.add( new ZipCodec(true) );
    // AES in CBC mode with zero-byte padding. There is no MAC in this layout; the IV is supplied
    // per call.
    BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(
        new CBCBlockCipher( new AESEngine() ),
        new ZeroBytePadding()
    );
    CipherParameters params = new ParametersWithIV(
        new KeyParameter( key.getRaw()), iv
    );
    codec.add( new BouncyCodec( cipher, params, null ) );
    codec.add( new UrlBase64Codec() );
    return codec;
  }

  @Override
  public byte[] encode(byte[] in) throws IOException {
    // The 16 IV bytes are ASCII letters and digits, so they can sit in the plain-text prefix, and
    // 16 bytes match the AES block size.
    byte[] iv = new byte[16];
    for( int i=0; i<16; i++ ) {
      iv[i] = (byte)(IV_CHARS.charAt(ivRandom.nextInt(IV_CHARS.length())));
    }
    // The prefix is "~2", the 16 IV characters, then "~", which is 19 bytes in total.
    byte[] prefix = ("~2"+new String(iv,"US-ASCII")+"~").getBytes("US-ASCII");
    byte[] encoded = getCodecVersion2(iv).encode(in);

    byte[] retval = new byte[prefix.length+encoded.length];
    System.arraycopy( prefix, 0, retval, 0, prefix.length );
    System.arraycopy( encoded, 0, retval, prefix.length, encoded.length );
    return retval;
  }

  @Override
  public byte[] decode(byte[] in) throws IOException {
    if( in == null ) throw new NullArgumentException("bytes");
    // Input is treated as version 2 only when a tilde sits at index 0 and index 18 and '2' is at
    // index 1. Any other input is decoded with the legacy chain.
    if( in.length > 18 && in[0] == '~' && in[1] == '2' && in[18] == '~' ) {
      byte[] iv = new byte[16];
      System.arraycopy(in,2,iv,0,16);
      // For example, a 50-byte cookie leaves 50 - 19 = 31 bytes of Base64 body, copied from offset
      // 19.
      byte[] encoded = new byte[in.length-16-3];
      System.arraycopy( in, 19, encoded, 0, encoded.length );
      return getCodecVersion2(iv).decode( encoded );
    } else {
      return getCodecVersion1().decode( in );
    }
  }
}
