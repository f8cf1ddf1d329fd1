/*
 * Static guards that throw NullArgumentException for null arguments. The one-argument form returns
 * its argument, so a check can wrap an assignment. The two-argument form names both parameters in
 * its message.
 */
package lithium.util;

public final class ArgumentChecks {
  private ArgumentChecks() {}

  public static final <ArgT> ArgT checkNotNull(String paramName, ArgT argValue) {
    if( paramName == null ) throw new NullArgumentException("paramName");
    if( argValue == null ) throw new NullArgumentException( paramName );
    return argValue;
  }

  public static final void checkNotNull(
      String param1Name, Object arg1Value,
      String param2Name, Object arg2Value
  ) {
    if( param1Name == null || param2Name == null )
      throw new NullArgumentException(
          "param1Name="+param1Name+",param2Name="+param2Name
      );
    // The message lists both names with their values, so whichever argument is null shows as
    // "null".
    if( arg1Value == null || arg2Value == null )
      throw new NullArgumentException(
          param1Name+"="+arg1Value+","+
          param2Name+"="+arg2Value
      );
  }
}
