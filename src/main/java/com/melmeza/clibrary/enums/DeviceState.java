package com.melmeza.clibrary.enums;

/**
 * State of the app on the device, sent to the server as deviceStatusId.
 */
public enum DeviceState
{
    Foreground(1),
    Background(2);

    private final int value;

    DeviceState(int value)
    {
        this.value = value;
    }

    public int toInt()
    {
        return value;
    }
}
