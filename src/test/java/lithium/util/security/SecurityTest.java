/*
 * Tests for the encrypting codecs, cookie format and versions, and Key construction, all using one
 * fixed 16-byte key given in hex.
 */
package lithium.util.security;

import static org.junit.Assert.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import lithium.util.io.Codec;
import lithium.util.io.DecodeException;
import lithium.util.io.UrlBase64Codec;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.macs.CBCBlockCipherMac;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.junit.Test;

public class SecurityTest {
  private static final String HEX = "000102030405060708090a0b0c0d0e0f";
  private static final Key KEY = new Key(HEX);
  private static final byte[] TEXT = "user=alice;role=admin".getBytes(StandardCharsets.UTF_8);

  /**
   * Round-trips TEXT, then flips the lowest bit of the byte at index at and requires decode to
   * fail with DecodeException, so altered input is refused rather than decoded to changed text.
   */
  private static void assertRoundTripAndTamperRefused( Codec codec, int at ) throws IOException {
    byte[] encoded = codec.encode(TEXT);
    assertArrayEquals(TEXT, codec.decode(encoded));
    encoded[at] ^= 1;
    try {
      codec.decode(encoded);
      fail();
    } catch( DecodeException expected ) {
    }
  }

  @Test
  public void bouncyCodecWithEngine() throws IOException {
    assertRoundTripAndTamperRefused(new BouncyCodec(KEY, new AESEngine()), 5);
  }

  @Test
  public void bouncyCodecWithCallersMac() throws IOException {
    assertRoundTripAndTamperRefused(new BouncyCodec(KEY,
        new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESEngine())),
        new CBCBlockCipherMac(new AESEngine())), 0);
  }

  @Test
  public void bouncyCodecWithCallersCipherOnly() throws IOException {
    // Only a round trip is checked here; tampering is not tested when the caller supplies a cipher
    // without a MAC.
    Codec codec = new BouncyCodec(KEY, new PaddedBufferedBlockCipher(new CBCBlockCipher(new AESEngine())));
    assertArrayEquals(TEXT, codec.decode(codec.encode(TEXT)));
  }

  @Test
  public void cookieRoundTrips() throws IOException {
    CookieCodec codec = new CookieCodec(KEY);
    String cookie = new String(codec.encode(TEXT), StandardCharsets.US_ASCII);
    // The pattern is "~2", sixteen letters or digits, "~", then URL-safe characters; on failure
    // the cookie itself is printed as the message.
    assertTrue(cookie, cookie.matches("~2[0-9A-Za-z]{16}~[A-Za-z0-9_.-]+"));
    assertArrayEquals(TEXT, codec.decode(cookie.getBytes(StandardCharsets.US_ASCII)));
  }

  @Test
  public void legacyCookieDecodesAndTamperIsRefused() throws IOException {
    CookieCodec codec = new CookieCodec(KEY);
    byte[] cookie = codec.getCodecVersion1().encode(TEXT);
    assertArrayEquals(TEXT, codec.decode(cookie));
    // Writing 'B' over an 'A' and 'A' over anything else makes sure the byte really changes.
    cookie[10] = (byte)(cookie[10] == 'A' ? 'B' : 'A');
    try {
      codec.decode(cookie);
      fail();
    } catch( IOException expected ) {
    }
  }

  @Test
  public void keysFromHexRawAndBits() throws IOException {
    assertEquals(HEX, KEY.getHex());
    assertArrayEquals(KEY.getRaw(), Key.keyFactory(KEY.getRaw()).getRaw());
    // 256 bits make a 32-byte key.
    assertEquals(32, new Key(256).getRaw().length);
    Codec codec = new UrlBase64Codec();
    // decodeKey accepts both the encoded hex text and the encoded raw bytes, and recovers the same
    // key from each.
    assertEquals(HEX, Key.decodeKey(KEY.getEncodedHex(codec), codec).getHex());
    assertEquals(HEX, Key.decodeKey(KEY.getEncodedRaw(codec), codec).getHex());
  }
}
