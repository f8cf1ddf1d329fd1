/*
 * Encrypts and decrypts byte arrays with a Bouncy Castle buffered block cipher, optionally
 * prefixing a MAC of the plaintext. The encoded layout is the MAC bytes followed by the
 * ciphertext. Decode decrypts the part after the MAC, recomputes the MAC over the result and
 * compares it with the prefix. The cipher and MAC objects are shared by every call and are reset
 * and initialised at the start of each call, which is why both methods are synchronized.
 */
package lithium.util.security;

import java.io.IOException;

import lithium.util.NullArgumentException;
import lithium.util.io.Codec;
import lithium.util.io.DecodeException;
import lithium.util.io.EncodeException;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.Mac;
import org.bouncycastle.crypto.macs.CFBBlockCipherMac;
import org.bouncycastle.crypto.modes.CFBBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/** Codec implementation based on org.bouncycastle.crypto cipher routines
 * @see Codec
 */
public class BouncyCodec implements Codec {
  private final CipherParameters params;
  private final BufferedBlockCipher cipher;
  /**
   * May be null. In that case no MAC bytes are written or checked, and the output is ciphertext
   * only.
   */
  private final Mac mac;

  /**
   * Uses the engine in 24-bit CFB mode, a 24-bit MAC, and PaddedBufferedBlockCipher
   * @param key cipher key
   * @param engine block cipher engine
   */
  public BouncyCodec( Key key, BlockCipher engine ) {
    if( key == null ) throw new NullArgumentException("key");
    if( engine == null ) throw new NullArgumentException("engine");
    // The default setup uses PKCS7 padding over a CFB mode with 24-bit segments, so each block is
    // 3 bytes.
    this.params = new KeyParameter(key.getRaw());
    this.cipher = new PaddedBufferedBlockCipher(
                      new CFBBlockCipher(engine, 24)
                  );
    // The MAC is built over the same cipher object that the buffered cipher wraps, and it produces
    // a 3-byte MAC.
    this.mac = new CFBBlockCipherMac( cipher.getUnderlyingCipher(), 24, 24 );
  }
  public BouncyCodec( Key key, BufferedBlockCipher cipher ) {
    this( key, cipher, null );
  }
  public BouncyCodec( Key key, BufferedBlockCipher cipher, Mac mac ) {
    this( cipher, getKeyParameter(key), mac );
  }
  public BouncyCodec( BufferedBlockCipher cipher, CipherParameters params, Mac mac ) {
    if( cipher == null ) throw new NullArgumentException("cipher");
    this.params = params;
    this.cipher = cipher;
    this.mac = mac;
  }

  private static final KeyParameter getKeyParameter( Key key ) {
    if( key == null ) throw new NullArgumentException("key");
    return new KeyParameter(key.getRaw());
  }


  /**
   * Writes the MAC into the first macSize bytes of the output, then the ciphertext after it. For
   * example, 5 plaintext bytes pad to 6 with 3-byte blocks, so the output is 3 + 6 = 9 bytes.
   */
  @Override
  public synchronized byte[] encode(byte[] in) throws IOException {
    try {
      // Resetting and reinitialising before each use clears any state left by an earlier call,
      // including a failed one.
      cipher.reset();
      cipher.init(true,params);

      int macSize = mac==null ? 0 : mac.getMacSize();
      byte[] output = new byte[cipher.getOutputSize(in.length) + macSize];

      if( mac != null ) {
        mac.reset();
        mac.init( params );
        mac.update( in, 0, in.length );
        mac.doFinal( output, 0 );
      }
      int len = cipher.processBytes(in,0,in.length,output,macSize);
      cipher.doFinal(output,len+macSize);

      return output;
    } catch( Exception t ) {
      throw new EncodeException("BouncyCodec encode failed",t);
    }
  }

  @Override
  public synchronized byte[] decode(byte[] in) throws IOException {
    if( in == null ) throw new NullArgumentException("bytes");
    try {
      cipher.reset();
      cipher.init(false,params);

      int macSize = mac==null ? 0 : mac.getMacSize();
      // For decryption, getOutputSize is only an upper bound, because padding is removed only in
      // doFinal.
      byte[] output = new byte[cipher.getOutputSize(in.length-macSize)];
      int len = cipher.processBytes(in,macSize,in.length-macSize,output,0);
      len += cipher.doFinal(output,len);
      // The array is trimmed to the bytes actually produced. In the 9-byte example, 6 cipher bytes
      // are decrypted and padding is stripped, leaving 5.
      if( len != output.length ) {
        byte[] tmp = output;
        output = new byte[len];
        System.arraycopy(tmp, 0, output, 0, len);
      }

      if( mac != null ) {
        byte[] check = new byte[macSize];
        mac.reset();
        mac.init( params );
        mac.update( output, 0, output.length );
        mac.doFinal( check, 0 );

        // Each recomputed MAC byte must equal the corresponding byte at the start of the input;
        // the first mismatch raises "MAC failed", which is then wrapped into DecodeException.
        for( int i=0; i<check.length; i++ ) {
          if( check[i] != in[i] ) {
            throw new IOException("MAC failed");
          }
        }
      }

      return output;
    } catch( Exception t ) {
      throw new DecodeException("BouncyCodec decode failed",t);
    }
  }
}
