package lithium.util.io;

import java.util.Random;

import lithium.util.NullArgumentException;

/** PadCodec implementation which obtains new pad bytes from the supplied Random.
 * @see Codec
 * @see PadCodec
 */
public class RandomPadCodec extends PadCodec {
  private final Random rand;
  public RandomPadCodec( Random rand, int len ) {
    super( new byte[len] );
    if( rand == null ) throw new NullArgumentException("rand");
    this.rand = rand;
  }
  @Override
  public byte[] encode( byte[] in ) {
    for( int i=0; i<pad.length; i++ ) {
      // Generate every time to obscure pad prefix, or rand prng state
      pad[i] = (byte)(rand.nextInt()&0xff);
    }
    return super.encode(in);
  }
}
