// Plain stand-in for the Google Consent SDK, which is not served here: no consent service is rebuilt.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
