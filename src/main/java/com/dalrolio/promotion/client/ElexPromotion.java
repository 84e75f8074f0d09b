/*
 * Sends each app milestone to the Adjust, Facebook and AdWords helpers, behind a lazily created
 * singleton. triggerEventApplicationOnCreate must run first: it initializes the helpers and
 * registers lifecycle callbacks that pass every activity resume and pause to Adjust and Facebook.
 * triggerEventMainActivityOnCreate then creates the Facebook logger, without which Facebook events
 * are dropped, and sends the launch and first-open events. The other trigger methods pair fixed
 * event tokens or names with the caller's JSON extras.
 */
package com.dalrolio.promotion.client;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalrolio.utils.ElexCache;

public class ElexPromotion {
	
	private static ElexPromotion sInstance = null;
	
	
	
	public static ElexPromotion getsInstance() {
		if (sInstance == null) {
			synchronized (ElexPromotion.class) {
			    if (sInstance == null) {
			    	sInstance = new ElexPromotion();
			    }
			}
		}
		return sInstance;
	}

	public void triggerEventApplicationOnCreate(Application application) {
		AdjustHelper.initialize(application);
		FaceBookHelper.initialize(application);
		AdwordsHelper.initialize(application);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Lifecycle callbacks exist only from API 14, so on older devices Adjust and Facebook
			// get no resume or pause calls.
			application.registerActivityLifecycleCallbacks(new CustomLifecycleCallbacks());
		}
	}
	
	public void triggerEventMainActivityOnCreate(Activity activity) {
		// The logger must be created before triggerEventLaunch, or that method's Facebook events
		// would be dropped while the logger is still null.
		FaceBookHelper.initialize(activity);
		triggerEventLaunch(activity);
	}
	
	public void triggerEventMainActivityOnResume(Activity activity) {
		AdwordsHelper.triggerEventMainActivityOnResume();
	}
	
	public void triggerEventCompletedRegistration(String jsonExtraString) {
		FaceBookHelper.eventTracking("fb_mobile_complete_registration", jsonExtraString);
	}
	
	public void triggerEventLoginComplete(String jsonExtraString) {
		AdjustHelper.eventTracking("i8it6w", jsonExtraString);
		// Facebook gets no extras here; jsonExtraString only reaches Adjust.
		FaceBookHelper.eventTracking("Elex_Login", null);
	}
	
	public void triggerEventTwoDayLoginComplete(String jsonExtraString) {
		AdjustHelper.eventTracking("9d9oh4", jsonExtraString);
		FaceBookHelper.eventTracking("Elex_2DayLogin", null);
	}
	
	public void triggerEventTutorialComplete(String jsonExtraString) {
		AdjustHelper.eventTracking("5461j1", jsonExtraString);
		FaceBookHelper.eventTracking("fb_mobile_tutorial_completion", jsonExtraString);
	}
	
	public void triggerEventPurchase(String price, String orderId, String jsonExtraString) {
		// Each helper parses the price in its own way: Adjust as a double, Facebook as a float,
		// and AdWords not at all. A price that Adjust cannot parse throws here, so the Facebook
		// and AdWords calls are never reached.
		AdjustHelper.triggerEventPurchase("rd0zvz", price, orderId, jsonExtraString);
		FaceBookHelper.triggerEventPurchase(price, orderId, jsonExtraString);
		AdwordsHelper.triggerEventPurchase(price);
	}
	
	private void triggerEventLaunch(Context context) {
        AdjustHelper.eventTracking("4n9om5", null);
        FaceBookHelper.eventTracking("Elex_Launch", null);
        triggerEventFirstOpen(context);
	}


    private void triggerEventFirstOpen(Context context) {
        String isFirstOpenCacheKey = "ElexPromotion_FirstOpen";
        // An empty cached value means first open was never recorded, so the first-open events are
        // sent and "1" is stored. While that entry remains, later launches skip these events.
        String historyCache = ElexCache.get(context).getAsString(isFirstOpenCacheKey);
        if (TextUtils.isEmpty(historyCache)) {
            AdjustHelper.eventTracking("pa0g63", null);
            FaceBookHelper.eventTracking("Elex_FirstOpen", null);
            ElexCache.get(context).put(isFirstOpenCacheKey, "1");
        }
        // Unlike the first-open events, this AdWords conversion is reported on every launch, with
        // isRepeat set to false.
        AdwordsHelper.eventTracking("YOUR_ADWORDS_CONVERSION_ID", "frjtCOCssHAQq9enmQM", false);
    }
	

	
	/**
	 * Only the paused and resumed hooks do any work, and they fire for every activity in the app,
	 * not just the main one.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private static final class CustomLifecycleCallbacks implements Application.ActivityLifecycleCallbacks{
		
		public void onActivityCreated(Activity activity,
				Bundle savedInstanceState) {
		
		}

		public void onActivityDestroyed(Activity activity) {
		
		}

		public void onActivityPaused(Activity activity) {
			AdjustHelper.onPause(activity);
			FaceBookHelper.onPause(activity);
		}

		public void onActivityResumed(Activity activity) {
			AdjustHelper.onResume(activity);
			FaceBookHelper.onResume(activity);
		}

		public void onActivitySaveInstanceState(Activity activity,
				Bundle outState) {
		
		}

		public void onActivityStarted(Activity activity) {
		
		}

		public void onActivityStopped(Activity activity) {
			
		}

	}
	
	
}
