/*
 * Interface for the device snapshot that the rest of the app reads: identity, browser versions,
 * power and screen state, network, locale and push token. init receives the EventUtils and a
 * CommonDevice, and refreshProperties is handed a new Configuration. Getters marked Nullable can
 * return null, so Kotlin callers see them as nullable types.
 */
package com.dallaza.firstapp.posseCommon;

import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallaza.firstapp.posseCommon.events.EventUtils;

/**
 * The device's properties and state. A Java interface, so callers read its getters either as
 * Kotlin properties (device.chromeMajorVersion) or as calls (device.getChromeMajorVersion()).
 */
public interface CommonDevice {
    /** Fills the locale-dependent values; must run before they are read. */
    void init(@NonNull EventUtils eventUtils, @NonNull CommonDevice device);

    void refreshProperties(@NonNull Configuration configuration);

    @NonNull String getId();

    @Nullable String getChromeVersion();

    /** The major number of getChromeVersion(), 0 when it is unknown. */
    int getChromeMajorVersion();

    @Nullable String getSamsungBrowserVersion();

    boolean isDozeMode();

    boolean isNotDozeMode();

    boolean isNotPowerSaveMode();

    boolean isPluggedIn();

    boolean isScreenOn();

    boolean isNetworkMetered();

    boolean isNightMode();

    /** The screen is on and unlocked. */
    boolean inUse();

    boolean isUrlTrackingEnabled();

    /**
     * A boxed Boolean, so it can be null as well as true or false, unlike the primitive flags
     * above.
     */
    @Nullable Boolean getAndroidGo();

    @Nullable Boolean getDeviceSecure();

    @Nullable String getCountry();

    @Nullable String getTimezone();

    /** Minutes east of UTC, now. */
    int getUtcOffset();

    @Nullable String getLanguage();

    @Nullable String getLocale();

    /**
     * Typed as Number, so callers choose intValue or doubleValue.
     */
    @Nullable Number getCohort();

    int getAndroidBuild();

    @NonNull String getAppName();

    @NonNull String getPartner();

    @Nullable String getFcmToken();

    void setFcmToken(@Nullable String token);
}
