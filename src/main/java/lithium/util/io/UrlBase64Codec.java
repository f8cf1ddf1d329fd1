package lithium.util.io;

import org.bouncycastle.util.encoders.UrlBase64;

/**
 * Codec based on URL/Filesystem-Safe Base64 Codec by BouncyCastle
 * @see Codec
 * @see org.bouncycastle.util.encoders.UrlBase64
 */
public class UrlBase64Codec implements Codec {

@Override
  public byte[] encode( byte[] in ) { return UrlBase64.encode(in); }

@Override
  public byte[] decode( byte[] in ) { return UrlBase64.decode(in); }

}
