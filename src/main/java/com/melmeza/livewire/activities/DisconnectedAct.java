/*
 * Shows the disconnected layout and closes the screen on the first touch it receives.
 */
package com.melmeza.livewire.activities;

import android.os.Bundle;
import android.view.MotionEvent;

import com.melmeza.clibrary.activities.CLibraryAct;
import com.melmeza.livewire.R;

public class DisconnectedAct extends CLibraryAct {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //noinspection ConstantConditions
    setContentView(R.layout.diconnected_act_layout);
  }

  // The act gets terminated on a touch event
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    finish();
    // Returning true marks the touch as consumed once finish() has been requested.
    return true;
  }

}
