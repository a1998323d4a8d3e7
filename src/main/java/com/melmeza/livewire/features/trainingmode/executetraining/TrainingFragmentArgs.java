/*
 * Carries the one required navigation argument, a TrainingConcept, for the training screen.
 * fromBundle validates and reads it from an incoming Bundle, and toBundle writes it back. The
 * Builder creates or copies instances and checks for null on every write. equals, hashCode and
 * toString all depend only on the stored concept.
 */
package com.melmeza.livewire.features.trainingmode.executetraining;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.melmeza.livewire.features.trainingmode.models.TrainingConcept;

import java.io.Serializable;
import java.util.HashMap;

public class TrainingFragmentArgs implements NavArgs {
  /**
   * Untyped map under the key "trainingConcept". Every public path to an instance either stores a
   * non-null concept or copies a map that holds one.
   */
  private final HashMap arguments = new HashMap();

  private TrainingFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private TrainingFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TrainingFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TrainingFragmentArgs __result = new TrainingFragmentArgs();
    // TrainingConcept is a class of this app, so the Bundle needs the app's class loader to
    // rebuild it when unparcelling.
    bundle.setClassLoader(TrainingFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("trainingConcept")) {
      // The type check runs before the value is read, so an unsupported argument type fails here.
      if (!Parcelable.class.isAssignableFrom(TrainingConcept.class)
          && !Serializable.class.isAssignableFrom(TrainingConcept.class)) {
        throw new UnsupportedOperationException(TrainingConcept.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      TrainingConcept trainingConcept;
      // get returns the value whether it was stored as Parcelable or as Serializable.
      trainingConcept = (TrainingConcept) bundle.get("trainingConcept");
      if (trainingConcept == null) {
        throw new IllegalArgumentException("Argument \"trainingConcept\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("trainingConcept", trainingConcept);
    } else {
      // There is no default value, so a Bundle without the key is rejected.
      throw new IllegalArgumentException("Required argument \"trainingConcept\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public TrainingConcept getTrainingConcept() {
    return (TrainingConcept) arguments.get("trainingConcept");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("trainingConcept")) {
      TrainingConcept trainingConcept = (TrainingConcept) arguments.get("trainingConcept");
      // Parcelable is tried first, so a type that is both Parcelable and Serializable is written
      // as Parcelable. The null case also takes this branch.
      if (Parcelable.class.isAssignableFrom(TrainingConcept.class) || trainingConcept == null) {
        __result.putParcelable("trainingConcept", Parcelable.class.cast(trainingConcept));
      } else if (Serializable.class.isAssignableFrom(TrainingConcept.class)) {
        __result.putSerializable("trainingConcept", Serializable.class.cast(trainingConcept));
      } else {
        throw new UnsupportedOperationException(TrainingConcept.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TrainingFragmentArgs that = (TrainingFragmentArgs) object;
    if (arguments.containsKey("trainingConcept") != that.arguments.containsKey("trainingConcept")) {
      return false;
    }
    // Two instances are equal only if both hold the key and their concepts are equal by equals, or
    // both concepts are null.
    if (getTrainingConcept() != null ? !getTrainingConcept().equals(that.getTrainingConcept()) : that.getTrainingConcept() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For example, a concept whose hashCode is 7 gives 31 * 1 + 7 = 38, and a null concept gives
    // 31.
    result = 31 * result + (getTrainingConcept() != null ? getTrainingConcept().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TrainingFragmentArgs{"
        + "trainingConcept=" + getTrainingConcept()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(TrainingFragmentArgs original) {
      // The map is copied, so setting a new concept on this builder leaves the original's map
      // unchanged. The concept object itself is shared.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull TrainingConcept trainingConcept) {
      if (trainingConcept == null) {
        throw new IllegalArgumentException("Argument \"trainingConcept\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trainingConcept", trainingConcept);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public TrainingFragmentArgs build() {
      // The constructor copies the builder's map, so later builder changes do not reach the built
      // instance.
      TrainingFragmentArgs result = new TrainingFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setTrainingConcept(@NonNull TrainingConcept trainingConcept) {
      if (trainingConcept == null) {
        throw new IllegalArgumentException("Argument \"trainingConcept\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trainingConcept", trainingConcept);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public TrainingConcept getTrainingConcept() {
      return (TrainingConcept) arguments.get("trainingConcept");
    }
  }
}
