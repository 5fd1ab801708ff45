// Stand-in for the Consent SDK's com.google.ads.consent.ConsentStatus (not served): the user's ad-consent choice.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
