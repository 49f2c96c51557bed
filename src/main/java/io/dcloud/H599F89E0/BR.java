/*
 * Integer ids for bindable variables; ItemRecordBinding.setVariable compares its argument against
 * BR.model.
 */
package io.dcloud.H599F89E0;

public class BR {
  public static final int _all = 0;
  
  public static final int model = 1;
}
