import java.nio.charset.StandardCharsets;

import lithium.util.security.CookieCodec;
import lithium.util.security.Key;

/** Encodes a text into a cookie and back: java CookieExample.java HEXKEY TEXT */
public class CookieExample {
  public static void main( String[] args ) throws Exception {
    CookieCodec codec = new CookieCodec(new Key(args[0]));
    byte[] cookie = codec.encode(args[1].getBytes(StandardCharsets.UTF_8));
    System.out.println("cookie: " + new String(cookie, StandardCharsets.US_ASCII));
    System.out.println("text:   " + new String(codec.decode(cookie), StandardCharsets.UTF_8));
  }
}
