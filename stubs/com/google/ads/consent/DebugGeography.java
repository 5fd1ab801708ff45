// Stand-in for the Consent SDK's com.google.ads.consent.DebugGeography (not served): a location to pretend the
// request comes from.
package com.google.ads.consent;

public enum DebugGeography {
    DEBUG_GEOGRAPHY_DISABLED,
    DEBUG_GEOGRAPHY_EEA,
    DEBUG_GEOGRAPHY_NOT_EEA
}
