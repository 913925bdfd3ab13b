/*
 * Binding property IDs, turned back into names by DataBinderMapperImpl's BR lookup.
 */
package best.rtxx.mods;

public class BR {
  public static final int _all = 0;

  public static final int largeImage = 1;
}
