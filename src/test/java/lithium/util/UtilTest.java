/*
 * Unit tests that pin down ArgumentChecks messages, IpUtil's canonical address forms, and the Rand
 * generator's sequence and ranges.
 */
package lithium.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class UtilTest {
  @Test
  public void argumentChecksNameTheNullArgument() {
    assertEquals("x", ArgumentChecks.checkNotNull("x", "x"));
    try {
      ArgumentChecks.checkNotNull("key", null);
      fail();
    } catch( NullArgumentException e ) {
      assertEquals("key", e.getMessage());
    }
    // The paired form checks every name/value pair; when one value is null, the message lists all
    // pairs as name=value joined by commas.
    ArgumentChecks.checkNotNull("a", 1, "b", 2);
    try {
      ArgumentChecks.checkNotNull("a", 1, "b", null);
      fail();
    } catch( NullArgumentException e ) {
      assertEquals("a=1,b=null", e.getMessage());
    }
  }

  @Test
  public void ipAddressesInCanonicalForm() {
    assertEquals("2001:db8::1", IpUtil.canonicalAddr("2001:DB8:0:0:0:0:0:1"));
    assertEquals("10.1.2.3", IpUtil.canonicalAddr(" 10.1.2.3 "));
    assertNull(IpUtil.canonicalAddr(null));
    assertEquals("", IpUtil.canonicalAddr("  "));
    assertEquals("::1", IpUtil.canonicalAddr("::1%0"));
    assertNull(IpUtil.forString(""));
  }

  @Test(expected = IllegalArgumentException.class)
  public void strictFormRefusesEmpty() {
    IpUtil.canonicalAddr("", true);
  }

  @Test(expected = IllegalArgumentException.class)
  public void invalidAddressIsRefused() {
    IpUtil.canonicalAddr("10.1.2.300");
  }

  @Test
  public void randIsMersenneTwister() {
    // Seed 5489 is the standard Mersenne Twister default seed, and 3499211612 is its well-known
    // first output; masking with 0xffffffffL compares the unsigned 32-bit value.
    assertEquals(3499211612L, new Rand(5489).nextInt() & 0xffffffffL);
    Rand a = new Rand(42), b = new Rand(42);
    for( int i=0; i<1000; i++ ) {
      assertEquals(a.nextInt(), b.nextInt());
    }
  }

  @Test
  public void randStaysInRange() {
    Rand r = new Rand();
    for( int i=0; i<1000; i++ ) {
      // The two-bound form includes both ends, and reversed bounds such as nextInt(7, 5) still
      // give values in the closed range 5 to 7.
      int n = r.nextInt(10), p = r.nextInt(16), ab = r.nextInt(-3, 3), ba = r.nextInt(7, 5);
      assertTrue(n >= 0 && n < 10);
      assertTrue(p >= 0 && p < 16);
      assertTrue(ab >= -3 && ab <= 3);
      assertTrue(ba >= 5 && ba <= 7);
    }
  }
}
