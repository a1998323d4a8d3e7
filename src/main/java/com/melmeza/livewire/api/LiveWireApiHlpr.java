package com.melmeza.livewire.api;

import com.melmeza.clibrary.api.CLibraryApiHlpr;

/**
 * LiveWire's server for the library API. The base URL is the system property livewire.api.url,
 * by default the LiveWire server.
 */
public class LiveWireApiHlpr extends CLibraryApiHlpr
{
    public static final String API_URL_PROPERTY = "livewire.api.url";
    private static final String DEFAULT_API_URL = "https://apps.melmeza.io";

    private static final String VERSION_CHECK_PATH = "/clibrary/version-check";
    private static final String REGISTER_DEVICE_PATH = "/clibrary/device-register";

    private String getBaseUrl()
    {
        return System.getProperty(API_URL_PROPERTY, DEFAULT_API_URL);
    }

    @Override
    public String getVersionCheckUrl()
    {
        return getBaseUrl() + VERSION_CHECK_PATH;
    }

    @Override
    public String getRegisterDeviceUrl()
    {
        return getBaseUrl() + REGISTER_DEVICE_PATH;
    }

    /**
     * LiveWire does not use push notifications.
     */
    @Override
    public String getGcmSenderId()
    {
        return "";
    }
}
