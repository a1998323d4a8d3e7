package com.melmeza.clibrary.interfaces;

/**
 * Implemented by the library activities so helpers can ask whether the activity is between
 * onResume and onPause.
 */
public interface IActivityListener
{
    boolean isRunning();
}
