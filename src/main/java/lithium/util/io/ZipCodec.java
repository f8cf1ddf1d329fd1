/*
 * Compresses byte arrays with a Deflater and expands them with an Inflater. Each call creates its
 * own Deflater or Inflater and ends it before returning, so instances hold no per-call state.
 * Optionally, decode can hand back input that is not valid deflate data unchanged instead of
 * throwing.
 */
package lithium.util.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/** Codec implementation based on java.util.zip.Zip routines.
 * @see Codec
 */
public class ZipCodec implements Codec {
  private final int compression;
  private final boolean bypassEnabled;
  /* Default constructor --- uses the default compression setting,
   * and does NOT bypass compression failures (throws a java.io.IOException)
   */
  public ZipCodec() { this(false); }
  /* @param allowZipBypass If <code>true</code>, decompression failures permitted */
  public ZipCodec(boolean allowZipBypass) {
    compression = Deflater.DEFAULT_COMPRESSION;
    this.bypassEnabled = allowZipBypass;
  }
  @Override
  public byte[] encode(byte[] in) { return encode(in,compression); }
  public byte[] encode( byte[] in, int comp ) {
    Deflater deflater = new Deflater(comp);
    deflater.setInput(in);
    deflater.finish();
    // The output chunk size is half the input, kept between 64 and 4096 bytes. For example, 1000
    // input bytes give 500, 10 give 64, and 100000 give 4096.
    final int bufSize = Math.max(64, Math.min(4096, in.length/2));
    ByteArrayOutputStream baos = new ByteArrayOutputStream(bufSize);

    byte[] buf = new byte[bufSize];
    while( ! deflater.finished() ) {
      int len = deflater.deflate(buf);
      // A zero-length deflate result means no more progress is possible, so the loop stops instead
      // of spinning.
      if( len==0 ) {
        break;
      } else {
        baos.write( buf, 0, len );
      }
    }
    deflater.end();

    return baos.toByteArray();
  }
  @Override
  public byte[] decode(byte[] in) throws IOException {
    Inflater inflater = new Inflater();
    inflater.setInput(in);

    // Expanded output is usually larger than the input, so the chunk size is twice the input, kept
    // between 256 and 16384. For example, 100 bytes give 256 and 3000 give 6000.
    final int bufSize = Math.max(256, Math.min(16384, in.length*2));
    ByteArrayOutputStream baos = new ByteArrayOutputStream(bufSize);

    byte[] buf = new byte[bufSize];
    try {
      while( ! inflater.finished() ) {
        int len = inflater.inflate(buf);
        // Zero bytes inflated means the Inflater needs more input or a dictionary, so the result
        // is whatever has been produced so far.
        if( len==0 ) {
          break;
        } else {
          baos.write( buf, 0, len );
        }
      }
    } catch( DataFormatException dfe ) {
      inflater.end();
      // When bypass is on, input that is not deflate data is returned as it is. This lets decode
      // accept payloads that were never compressed.
      if( bypassEnabled ) {
        return in;
      } else {
        // Only the message of the DataFormatException is kept; it is not attached as the cause.
        throw new IOException("DataFormatException: "+dfe.getMessage());
      }
    }
    inflater.end();
    return baos.toByteArray();
  }
}
