package lithium.util.io;

import lithium.util.NullArgumentException;

/** Simple Codec which adds <code>pad.length</code> bytes from <code>pad</code>
 * to the start of an array of bytes to encode and discards the first
 * pad.length bytes from an array of bytes to decode. For usage with held-constant
 * padding, or for subclasses which retrieve a new pad from a Random Number Generator.
 * @see Codec
 * @see RandomPadCodec
 */
public class PadCodec implements Codec {
  protected final byte[] pad;
  public PadCodec(byte[] pad) {
    if( pad == null ) throw new NullArgumentException("pad");
    this.pad = pad;
  }
  @Override
  public byte[] encode( byte[] in ) {
    byte[] tmp = in;
    in = new byte[tmp.length+pad.length];
    System.arraycopy(pad, 0, in, 0, pad.length);
    System.arraycopy(tmp, 0, in, pad.length, tmp.length);
    return in;
  }

  @Override
  public byte[] decode( byte[] in ) {
    byte[] tmp = in;
    in = new byte[tmp.length-pad.length];
    System.arraycopy(tmp, pad.length, in, 0, in.length);
    return in;
  }
}
