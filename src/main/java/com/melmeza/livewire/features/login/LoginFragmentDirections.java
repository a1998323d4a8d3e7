/*
 * Supplies the navigation action from the login screen to the connected-session screen. It carries
 * no arguments and is reached only through the static factory.
 */
package com.melmeza.livewire.features.login;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.melmeza.livewire.R;

public class LoginFragmentDirections {
  private LoginFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionLoginFragmentToSessionConnectedFragment() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_sessionConnectedFragment);
  }
}
