package com.adjust.sdk;

import android.content.Context;

/**
 * Stand-in for Adjust's config.
 */
public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";

    /**
     * Unlike Adjust's config, this stub keeps no arguments, and setLogLevel does nothing.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
    }

    public void setLogLevel(LogLevel level) {
    }
}
