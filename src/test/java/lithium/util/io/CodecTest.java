/*
 * Tests for the byte codecs: chain order and error wrapping, random padding, URL-safe Base64 and
 * zip compression, each checked by decoding its own output.
 */
package lithium.util.io;

import static org.junit.Assert.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

public class CodecTest {
  private static final byte[] TEXT = "hello, hello, hello, hello, hello, hello".getBytes(StandardCharsets.US_ASCII);

  @Test
  public void chainEncodesInOrderAndDecodesInReverse() throws IOException {
    ChainCodec chain = new ChainCodec();
    // Each PadCodec prepends its pad, so encoding 9 through pads 1 then 2 gives 2,1,9; later
    // codecs wrap the output of earlier ones, and decode removes them in reverse.
    chain.add(new PadCodec(new byte[] { 1 }));
    chain.add(new PadCodec(new byte[] { 2 }));
    byte[] encoded = chain.encode(new byte[] { 9 });
    assertArrayEquals(new byte[] { 2, 1, 9 }, encoded);
    assertArrayEquals(new byte[] { 9 }, chain.decode(encoded));
  }

  @Test
  public void chainWrapsRuntimeExceptions() {
    ChainCodec chain = new ChainCodec();
    chain.add(new PadCodec(new byte[4]));
    try {
      // Null input, and a two-byte input shorter than the four-byte pad, each fail inside the pad
      // codec; the chain rethrows the runtime error wrapped in EncodeException or DecodeException.
      chain.encode(null);
      fail();
    } catch( IOException e ) {
      assertTrue(e instanceof EncodeException);
      assertTrue(e.getCause() instanceof RuntimeException);
    }
    try {
      chain.decode(new byte[2]);
      fail();
    } catch( IOException e ) {
      assertTrue(e instanceof DecodeException);
      assertTrue(e.getCause() instanceof RuntimeException);
    }
  }

  @Test(expected = IllegalArgumentException.class)
  public void chainRefusesItself() {
    ChainCodec chain = new ChainCodec();
    chain.add(chain);
  }

  @Test
  public void randomPadChangesAndIsTakenOff() {
    RandomPadCodec codec = new RandomPadCodec(new Random(1), 8);
    byte[] first = codec.encode(TEXT), second = codec.encode(TEXT);
    assertEquals(TEXT.length + 8, first.length);
    // With the same Random, two encodings of one text differ, and each output is exactly eight
    // bytes longer than the text.
    assertFalse(Arrays.equals(first, second));
    assertArrayEquals(TEXT, codec.decode(first));
  }

  @Test
  public void urlBase64RoundTrips() {
    byte[] data = new byte[256];
    // Uses all 256 byte values; 256 is not a multiple of 3, so a partial final group is encoded
    // too.
    for( int i=0; i<data.length; i++ ) data[i] = (byte)i;
    UrlBase64Codec codec = new UrlBase64Codec();
    String text = new String(codec.encode(data), StandardCharsets.US_ASCII);
    assertFalse(text.contains("+") || text.contains("/"));
    assertArrayEquals(data, codec.decode(text.getBytes(StandardCharsets.US_ASCII)));
  }

  @Test
  public void zipRoundTripsAndShrinks() throws IOException {
    ZipCodec codec = new ZipCodec();
    byte[] zipped = codec.encode(TEXT);
    // The text repeats one phrase, so compression must make it shorter.
    assertTrue(zipped.length < TEXT.length);
    assertArrayEquals(TEXT, codec.decode(zipped));
  }

  @Test
  public void zipRefusesOrBypassesUnzippedInput() throws IOException {
    try {
      new ZipCodec().decode(TEXT);
      fail();
    } catch( IOException expected ) {
    }
    // Passing true makes decode return unzipped input unchanged instead of throwing.
    assertArrayEquals(TEXT, new ZipCodec(true).decode(TEXT));
  }
}
