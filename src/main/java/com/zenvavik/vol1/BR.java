package com.zenvavik.vol1;

/**
 * Ids of the bindable properties for the data binding library; the layouts bind none.
 */
public class BR {
  public static final int _all = 0;
}
