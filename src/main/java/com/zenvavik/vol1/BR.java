package com.zenvavik.vol1;

/**
 * Constant placeholder for the data binding library; the code shown only declares it.
 */
public class BR {
  public static final int _all = 0;
}
