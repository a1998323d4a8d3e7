/*
 * Assigns fixed integer ids 0 to 6 to bindable property names, which DataBinderMapperImpl's BR
 * lookup turns back into the same names.
 */
package com.melmeza.livewire;

public class BR {
  public static final int _all = 0;

  public static final int pttButton = 1;

  public static final int viewmodel = 2;

  public static final int actionMenuViewModel = 3;

  public static final int actionViewModel = 4;

  public static final int viewModel = 5;

  public static final int userDataDisclosureVM = 6;
}
