/*
 * Supplies the navigation action from the data disclosure screen to the splash screen. It carries
 * no arguments, and the private constructor leaves only the static factory.
 */
package com.melmeza.livewire.features.disclosure;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.melmeza.livewire.R;

public class UserDataDisclosureFragmentDirections {
  private UserDataDisclosureFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionUserDataDisclosureFragmentToSplashFragment() {
    return new ActionOnlyNavDirections(R.id.action_userDataDisclosureFragment_to_splashFragment);
  }
}
