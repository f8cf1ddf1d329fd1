package lithium.util.io;

import java.io.IOException;

import lithium.util.NullArgumentException;
import lithium.util.SimpleArray;

public class ChainCodec implements Codec {
  private Codec[] codecs = new Codec[0];
  public void add( Codec codec ) {
    if( codec == null )
      throw new NullArgumentException("codec");
    if( codec == this ) throw new IllegalArgumentException("Recursive ChainCodec");
    codecs = (Codec[]) SimpleArray.add( codecs, codec );
  }

  /**
   * Encode a message
   * @param in Unencoded input message
   * @return Encoded message
   * @throws IOException
   */
  @Override
  public byte[] encode( byte[] in ) throws IOException {
    try {
      for( int i=0; i<codecs.length; i++ ) {
        in = codecs[i].encode(in);
      }
      return in;
    } catch( RuntimeException rte ) {
      throw new EncodeException("ChainCodec encode failed",rte);
    }
  }

  /**
   * Decode a message.
   * @param in Encoded input message
   * @return Unencoded message
   * @throws IOException
   */
  @Override
  public byte[] decode( byte[] in ) throws IOException {
    try {
      for( int i=codecs.length-1; i>=0; i-- ) {
        in = codecs[i].decode(in);
      }
      return in;
    } catch( RuntimeException rte ) {
      throw new DecodeException("ChainCodec decode failed",rte);
    }
  }
}
