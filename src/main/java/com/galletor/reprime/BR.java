package com.galletor.reprime;

/**
 * Data-binding variable ids of this module, as DataBinderMapperImpl's BrIdLookup names them. The
 * first commit's binding classes compare these ids as numbers (5 is fragment, 12 is viewModel).
 */
public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int description = 2;

  public static final int directionsBeta = 3;

  public static final int distance = 4;

  public static final int fragment = 5;

  public static final int isLanguageRequired = 6;

  public static final int model = 7;

  public static final int nonOwnerActivity = 8;

  public static final int poiName = 9;

  public static final int poi_fragment = 10;

  public static final int ssidScanActivity = 11;

  public static final int viewModel = 12;
}
