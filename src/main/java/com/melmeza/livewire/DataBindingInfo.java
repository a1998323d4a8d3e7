/*
 * Declares an empty public class with only a no-argument constructor.
 */
package com.melmeza.livewire;

public class DataBindingInfo {
  public DataBindingInfo() {
  }
}
