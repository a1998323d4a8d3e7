/*
 * Supplies the navigation action from the training overview screen to the training screen. The
 * action carries a required TrainingConcept. getArguments writes it under "trainingConcept", the
 * key TrainingFragmentArgs.fromBundle reads on the receiving side. equals and hashCode cover both
 * the concept and the fixed action id.
 */
package com.melmeza.livewire.features.trainingmode.trainingoverview;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.melmeza.livewire.R;
import com.melmeza.livewire.features.trainingmode.models.TrainingConcept;

import java.io.Serializable;
import java.util.HashMap;

public class TrainingOverviewFragmentDirections {
  private TrainingOverviewFragmentDirections() {
  }

  @NonNull
  public static ActionTrainingOverviewFragmentToTrainingFragment actionTrainingOverviewFragmentToTrainingFragment(
      @NonNull TrainingConcept trainingConcept) {
    // The only way to create the action, because its constructor is private.
    return new ActionTrainingOverviewFragmentToTrainingFragment(trainingConcept);
  }

  public static class ActionTrainingOverviewFragmentToTrainingFragment implements NavDirections {
    /**
     * Holds the concept under "trainingConcept". The constructor and the setter both reject null
     * before storing.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionTrainingOverviewFragmentToTrainingFragment(@NonNull TrainingConcept trainingConcept) {
      if (trainingConcept == null) {
        throw new IllegalArgumentException("Argument \"trainingConcept\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trainingConcept", trainingConcept);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionTrainingOverviewFragmentToTrainingFragment setTrainingConcept(
        @NonNull TrainingConcept trainingConcept) {
      if (trainingConcept == null) {
        throw new IllegalArgumentException("Argument \"trainingConcept\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("trainingConcept", trainingConcept);
      // Returns this, so setter calls can be chained.
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // Builds a new Bundle on each call, trying Parcelable before Serializable, as
      // TrainingFragmentArgs.toBundle does.
      Bundle __result = new Bundle();
      if (arguments.containsKey("trainingConcept")) {
        TrainingConcept trainingConcept = (TrainingConcept) arguments.get("trainingConcept");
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
    @NonNull
    public TrainingConcept getTrainingConcept() {
      return (TrainingConcept) arguments.get("trainingConcept");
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
      ActionTrainingOverviewFragmentToTrainingFragment that = (ActionTrainingOverviewFragmentToTrainingFragment) object;
      if (arguments.containsKey("trainingConcept") != that.arguments.containsKey("trainingConcept")) {
        return false;
      }
      if (getTrainingConcept() != null ? !getTrainingConcept().equals(that.getTrainingConcept()) : that.getTrainingConcept() != null) {
        return false;
      }
      // Both objects share one class, so this id check compares the same fixed resource id.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getTrainingConcept() != null ? getTrainingConcept().hashCode() : 0);
      // For example, with a concept hash h and action id a, the result is 31 * (31 + h) + a.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionTrainingOverviewFragmentToTrainingFragment(actionId=" + getActionId() + "){"
          + "trainingConcept=" + getTrainingConcept()
          + "}";
    }

    @Override
    public int getActionId() {
      // Action id from the generated R class, matching an action declared in the navigation
      // resources.
      return R.id.action_trainingOverviewFragment_to_trainingFragment;
    }
  }
}
