/*
 * Reports AdWords conversions through the conversion-tracking library, using the Application
 * context that initialize stores. Until initialize runs, every reporting call does nothing.
 */
package com.dalrolio.promotion.client;

import android.app.Application;
import android.content.Context;

import com.google.ads.conversiontracking.AdWordsAutomatedUsageReporter;
import com.google.ads.conversiontracking.AdWordsConversionReporter;

public class AdwordsHelper {

    private static Context sApplicationContext = null;

    public static void initialize(Application application) {
        sApplicationContext = application;
    }

    public static void eventTracking(String conversionId, String conversionLabel, boolean isRepeat) {
        if (sApplicationContext != null) {
            // Non-purchase conversions are reported with the value "0.00", and isRepeat is passed
            // through unchanged.
            AdWordsConversionReporter.reportWithConversionId(sApplicationContext, conversionId, conversionLabel, "0.00", isRepeat);
        }
    }

    public static void triggerEventPurchase(String price) {
        if (sApplicationContext != null) {
            // The price string goes to the reporter unparsed, and the conversion is marked
            // repeatable.
            AdWordsConversionReporter.reportWithConversionId(sApplicationContext,
                    "YOUR_ADWORDS_CONVERSION_ID", "YsLzCPywsHAQq9enmQM", price, true);
        }
    }

    public static void triggerEventMainActivityOnResume() {
        if (sApplicationContext != null) {
            AdWordsAutomatedUsageReporter.enableAutomatedUsageReporting(sApplicationContext, "YOUR_ADWORDS_CONVERSION_ID");
        }
    }
}
