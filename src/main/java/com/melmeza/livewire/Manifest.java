package com.melmeza.livewire;

public final class Manifest {
  /**
   * Both permission names carry this app's package prefix, com.melmeza.livewire.
   */
  public static final class permission {
    public static final String C2D_MESSAGE = "com.melmeza.livewire.gcm.permission.C2D_MESSAGE";

    public static final String MAPS_RECEIVE = "com.melmeza.livewire.permission.MAPS_RECEIVE";

    public permission() {
    }
  }
}
