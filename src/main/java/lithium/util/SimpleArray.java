package lithium.util;

import java.lang.reflect.Array;

public final class SimpleArray {
  private SimpleArray() {}

  /** @return new array of the same runtime type, one longer, with <code>element</code> last */
  public static Object[] add( Object[] array, Object element ) {
    ArgumentChecks.checkNotNull("array",array);
    Object[] retval = (Object[]) Array.newInstance(array.getClass().getComponentType(), array.length+1);
    System.arraycopy(array, 0, retval, 0, array.length);
    retval[array.length] = element;
    return retval;
  }
}
