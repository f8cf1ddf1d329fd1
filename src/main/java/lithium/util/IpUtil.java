package lithium.util;

import com.google.common.net.InetAddresses;

import java.net.InetAddress;

import lithium.util.string.StringUtil;

public class IpUtil {
  private IpUtil() {}

  public static String canonicalAddr(String ipString ) {
    return canonicalAddr(ipString,false);
  }
  public static String canonicalAddr(String ipString, boolean strict ) {
    if( ! strict ) {
      if( ipString==null ) {
        return null;
      }
      ipString = ipString.trim();
      if( ipString.isEmpty() ) {
        return "";
      }
    }
    return InetAddresses.toAddrString( forStringStrict( ipString ));
  }

  /** Get InetAddress address from its canonical representation; e.g. "10.1.2.3"
   *  @param ipString Canonical IP address (v4=dotted; v6=colon-separated)
   *  @return IP address as Java InetAddress object, or null if
   *          <code>ipString</code> is null or empty
   *  @throws IllegalArgumentException if IP address is invalid
   */
  public static InetAddress forString(String ipString) {
    String effectiveIpString = ipString;
    if( effectiveIpString != null ) {
      if( effectiveIpString.endsWith(":1%0") ||
          effectiveIpString.endsWith(":1%eth0") ) {
        effectiveIpString = effectiveIpString.split("%")[0];
      }
    }
    return StringUtil.isEmpty(effectiveIpString)
        ? null
        : InetAddresses.forString(effectiveIpString);
  }

  public static InetAddress forStringStrict(String ipString) {
    ArgumentChecks.checkNotNull("ipString",ipString);
    if( StringUtil.isEmpty(ipString) )
      throw new IllegalArgumentException("Invalid IP address");
    return forString(ipString);
  }
}
