/*
 * Implements a payment channel on top of Google Play in-app billing through IabHelper. initlize
 * registers a receiver for purchase-update broadcasts and starts helper setup asynchronously. A
 * history query that arrives before setup succeeds is remembered and replayed once setup finishes.
 * Purchases are launched with a JSON developer payload. Both the live purchase callback and
 * inventory queries pass each purchase to sendPayData, which reports it through the base class.
 * Purchase JSON cached per index id is consumed, unless it is a subscription, when that index is
 * removed.
 */
package com.dalrolio.pay.client.channel.googleiabilling;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.dalrolio.pay.client.channel.Channel;
import com.dalrolio.pay.client.channel.googleiabilling.util.IabBroadcastReceiver;
import com.dalrolio.pay.client.channel.googleiabilling.util.IabHelper;
import com.dalrolio.pay.client.channel.googleiabilling.util.IabResult;
import com.dalrolio.pay.client.channel.googleiabilling.util.Inventory;
import com.dalrolio.pay.client.channel.googleiabilling.util.Purchase;
import com.dalrolio.pay.client.channel.googleiabilling.util.SkuDetails;
import com.dalrolio.pay.client.entity.PayInfo;
import com.dalrolio.utils.ElexLog;
import com.dalrolio.utils.ElexSystem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleIABilling extends Channel 
{
	private final String version= "in-app Billing v3";
	private IabHelper mIabhelper = null;
	/**
	 * Set when a history query arrives before setup has succeeded; the setup callback checks it
	 * and runs the query then.
	 */
	private boolean mQueryHistoryAgain = false;
	/**
	 * Prevents overlapping inventory queries: set before the async call and cleared in the
	 * inventory callback or when the call throws.
	 */
	private boolean mAlreadyQuery = false;
	private IabBroadcastReceiver mBroadcastReceiver = null;
	private IabBroadcastReceiver.IabBroadcastListener mBroadcastListener = null;
	
	/**
	 * Maps an index id to purchase JSON, which removeHistoryCacheOrder later parses back into a
	 * Purchase for consumption.
	 */
	private Map<String, String> mapPayCache;
	
	public GoogleIABilling()
	{
		mapPayCache = new HashMap<String, String>();
	}
	
	@Override
	public void initlize()
	{
		super.initlize();
		
		ElexLog.d("GoogleIABilling initlize");
		
		// Setup runs only while not yet initialised and only if the encoded key is present;
		// without the key no receiver or helper is created.
		if(!mInitSuccess && mParamInfo.contains("PARAMKEY_ENCODEDGOOGLEKEY"))
		{
			mBroadcastListener = new IabBroadcastReceiver.IabBroadcastListener() {

				@Override
				public void receivedBroadcast() {
					// Each purchases-updated broadcast re-runs the history query, which defers
					// itself if setup is still pending.
					queryHistoryCacheOrder();				
					ElexLog.d("GoogleIABilling receivedBroadcast");
				}
				
			};
			
			mBroadcastReceiver = new IabBroadcastReceiver(mBroadcastListener);
			IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
			mContext.registerReceiver(mBroadcastReceiver, broadcastFilter);
			
			ElexLog.d("initlize Creating helper");
			
			//Get Encoded Google Key
			String base64PublicKey = (String)mParamInfo.get("PARAMKEY_ENCODEDGOOGLEKEY");
			
			//Create billing helper
			mIabhelper = new IabHelper(mContext, base64PublicKey);
			// Setup completes asynchronously, so mInitSuccess becomes true only inside this
			// callback, not when initlize returns.
			mIabhelper.startSetup(new IabHelper.OnIabSetupFinishedListener(){

				@Override
				public void onIabSetupFinished(IabResult result) {
					ElexLog.d("initlize setup helper finished");
					
					if(!result.isSuccess()){
						ElexLog.d("initlize setting up error: " + result);
						return;
					}
					
					// The helper may have been disposed and nulled by onDestory before this
					// callback arrives.
					if(mIabhelper == null || !mIabhelper.getIsSetupDone()){
						return;
					}
					
					mInitSuccess = true;
					ElexLog.d("initlize startSetup successful");
					
					// Replays a history query that was requested during setup.
					if(mQueryHistoryAgain)
					{
						queryHistoryCacheOrder();
					}
					
				}
				
			});
		}
	}

	@Override
	public void onDestory()
	{
		// The receiver is unregistered only if it was registered, and the fields are nulled so a
		// repeated call skips both blocks.
		if (mBroadcastReceiver != null) 
		{
			mContext.unregisterReceiver(mBroadcastReceiver);
			mBroadcastListener = null;
			mBroadcastReceiver = null;
		}
		
		if (mIabhelper != null) 
		{
			mIabhelper.dispose();
			mIabhelper = null;
		}
		
		super.onDestory();
	}

	@Override
	public boolean doPay(Activity pActivity, PayInfo pPayInfo)
	{
		ElexLog.d("GoogleIABilling doPay");
		
		String sku = pPayInfo.getProductId();
		// isEmpty treats both null and "" as missing.
		if(TextUtils.isEmpty(sku))
		{
			callPayFailed("doPay ProductId is null!");
			return false;
		}
		
		String itemId = pPayInfo.getItemId();
		String serverorderId = pPayInfo.getPayServerOrderId();
		
		try
		{
			// The payload is JSON with userId, itemId and orderId keys, for example
			// {"userId":"u1","itemId":"i9","orderId":"s42"}; sendPayData later reads orderId and
			// userId back from it.
			String payload = getDeveloperPayload(ElexSystem.getUserId(), itemId, serverorderId);
			// The outcome arrives at mPurchaseFinishedListener once onActivityResult hands the
			// result to the helper.
			mIabhelper.launchPurchaseFlow(pActivity, sku, 3578, mPurchaseFinishedListener, payload);
		}
		catch(Exception e)
		{
			e.printStackTrace();	
			callPayFailed("doPay Exception");
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean doSubscribe(Activity pActivity, PayInfo pPayInfo)
	{
		ElexLog.d("GoogleIABilling doSubscribe");
		
		String sku = pPayInfo.getProductId();
		if(TextUtils.isEmpty(sku))
		{
			callPayFailed("doSubscribe ProductId is null!");
			return false;
		}
		
		// Subscriptions are refused up front when the helper reports no support, before any flow
		// is launched.
		if(!mIabhelper.subscriptionsSupported())
		{
			callPayFailed("doSubscribe Subscriptions Not Support!");
			return false;
		}
		
		String itemId = pPayInfo.getItemId();
		String serverorderId = pPayInfo.getPayServerOrderId();
		
		try
		{
			String payload = getDeveloperPayload(ElexSystem.getUserId(), itemId, serverorderId);
			mIabhelper.launchSubscriptionPurchaseFlow(pActivity, sku, 3578, mPurchaseFinishedListener, payload);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			callPayFailed("doSubscribe Exception");
			return false;
		}
		
		return true;
	}
	
	@Override
	public void queryHistoryCacheOrder()
	{
		ElexLog.d("GoogleIABilling queryInventory");
		
		// Before setup has succeeded the request is only recorded, not dropped.
		if(!mInitSuccess)
		{
			mQueryHistoryAgain = true;
			return;
		}
		
		if (mIabhelper != null && !mAlreadyQuery)
		{
			try
			{
				mAlreadyQuery = true;
				ElexLog.d("GoogleIABilling queryInventory allow");
				// The true flag asks for SKU details of mProductIds along with owned purchases.
				mIabhelper.queryInventoryAsync(true, mProductIds, mGotInventoryListener);
			}
			catch (IllegalStateException e)
			{
				ElexLog.d("GoogleIABilling queryInventory IllegalStateException");
				mAlreadyQuery = false;
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void addHistoryCacheOrder(String indexId, String payJsonString, String channelPayInfoJsonString)
	{
		ElexLog.d("GoogleIABilling addHistoryCacheOrder");
		mapPayCache.put(indexId, channelPayInfoJsonString);
	}
	
	@Override
	public void removeHistoryCacheOrder(String pIndexId)
	{
		ElexLog.d("GoogleIABilling removeHistoryCacheOrder");
		
		// An unknown index id is ignored.
		if (mapPayCache.containsKey(pIndexId))
		{
			String orderId = mapPayCache.get(pIndexId);
			try 
			{
				// Subscriptions are not consumed. The entry is removed even when its JSON fails to
				// parse.
				Purchase purchase = new Purchase(orderId);
				if(!purchase.getIsSubscribe())
				{
					onConsumeProduct(purchase);
				}			
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mapPayCache.remove(pIndexId);
		}
	}
	
	@Override
	public int getChannelCode()
	{
		return 1;
	}
	
	@Override
	public String getChannelName()
	{
		return "Google_In_App_Billing";
	}
	
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// The base class sees every result first; the return value then comes from the helper.
		super.onActivityResult(requestCode, resultCode, data);

		ElexLog.d("GoogleIABilling onActivityResult");
		
		if(mIabhelper != null)
		{
			return mIabhelper.handleActivityResult(requestCode, resultCode, data);
		}
		else
		{
			// With no helper, true is returned.
			return true;
		}
	}
	
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener()
	{
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
		{
			ElexLog.d("GoogleIABilling onQueryInventoryFinished");
			
			// Cleared before the failure check, so a failed query still allows the next one.
			mAlreadyQuery = false;
			
			if(mIabhelper != null)
			{				
				if(result.isFailure())
				{
					ElexLog.d("onQueryInventoryFinished Failed to query inventory: " + result);
					return;
				}
				
				// Builds [{"productId":...,"price":...}]; it is reported only if at least one SKU
				// was found.
				JSONArray array = new JSONArray();
				
				try
				{
					for(SkuDetails pSkuDetails : inventory.getAllSkuDetails())
					{
						if(pSkuDetails != null)
						{
							JSONObject jsonObj = new JSONObject();
							jsonObj.put("productId", pSkuDetails.getSku());	
							jsonObj.put("price", pSkuDetails.getPrice());
							array.put(jsonObj);
						}
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				
				if (array.length() > 0)
				{
					callPayInfo(array.toString());
				}
				
				// Every owned purchase is re-sent with isResultCallBack false, unlike the true
				// used by the live purchase callback.
				for(Purchase purchase : inventory.getAllPurchases())
				{
					if(purchase != null)
					{
						if(verifyDeveloperPayload(purchase))
						{
							sendPayData(purchase, false);
						}
					}						
				}
				
				ElexLog.d("onQueryInventoryFinished finished");
			}
			else
			{
				ElexLog.d("onQueryInventoryFinished mIabhelper null");
			}
		}
		
	};
	
	private boolean verifyDeveloperPayload(Purchase purchase)
	{
		return true;
	}
		
	private void sendPayData(Purchase purchase, boolean isResultCallBack)
	{
		ElexLog.d("sendPayData");
		
		String userId = ElexSystem.getUserId();
		String payOrderId = "";
		
		// The type is 0 by default and 2 for a subscription. An empty payload sets it to 4, even
		// for a subscription. For example, a subscription with payload "" ends as 4.
		int product_type = 0;
		if(purchase.getIsSubscribe())
		{
			product_type = 2;
		}
		
		try
		{
			// Payload values override the defaults: userId starts as the current user and
			// payOrderId as "". A malformed payload leaves both defaults and the chosen type
			// unchanged.
			if(!TextUtils.isEmpty(purchase.getDeveloperPayload()))
			{
				JSONObject jsonObj = new JSONObject(purchase.getDeveloperPayload());
				if(jsonObj.has("orderId"))
				{
					payOrderId = jsonObj.getString("orderId");
				}
				if(jsonObj.has("userId"))
				{
					userId = jsonObj.getString("userId");
				}					
			}
			else
			{
				product_type = 4;
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
			
		// The purchase's original JSON and its signature are passed together as signData and
		// signature.
		JSONObject tokenData = new JSONObject();
		try 
		{
			tokenData.put("signData", purchase.getOriginalJson());
			tokenData.put("signature", purchase.getSignature());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		paySuceessCallBackAndNotifyPayServer(product_type, payOrderId,
				purchase.getOrderId(), userId, tokenData,
				ElexSystem.getOnlyOneIndex(), purchase.toJsonString(), isResultCallBack);
	}

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
	{
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase info)
		{
			ElexLog.d("GoogleIABilling onIabPurchaseFinished");
			
			if (mIabhelper == null)
			{
				callPayFailed("onIabPurchaseFinished mIabhelper null");
				return;
			}
			
			// Cancellation is checked before the general failure case.
			if (result.isCancel())
			{		
				ElexLog.d("onIabPurchaseFinished isCancel");
				callPayCancel();				
			}
			else if (result.isFailure())
			{
				callPayFailed("onIabPurchaseFinished Error Response:" + result.getResponse() + " Msg: " + result.getMessage());
			}
			else
			{
				if (!verifyDeveloperPayload(info))
				{
					callPayFailed("onIabPurchaseFinished verifyDeveloperPayload failed!");
				}
				else
				{
					//Purchase successful
					ElexLog.d("onIabPurchaseFinished Purchase successful");
					// True marks this as the result of a purchase the user just made, unlike
					// purchases replayed from inventory.
					sendPayData(info, true);
				}
			}
		}
	};
		
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() 
	{
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result)
		{
			ElexLog.d("GoogleIABilling onConsumeFinished");
			
			// A result that arrives after disposal is ignored.
			if (mIabhelper == null)
			{
				ElexLog.d("onConsumeFinished mIabhelper null");
				return;
			}

			// The outcome is only logged; a failed consume is not retried here.
			if (result.isSuccess())
			{
				ElexLog.d("onConsumeFinished successful");
			}
			else
			{
				ElexLog.d("onConsumeFinished Error: " + result);
			}
			
			ElexLog.d("onConsumeFinished finish");
		}
	};
	
	private void onConsumeProduct(Purchase purchase)
	{
		ElexLog.d("GoogleIABilling onConsumeProduct"); 
		
		if (purchase == null)
		{
			return;
		}
		
		((Activity) mContext).runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try 
				{
					// Runs on the UI thread, which requires mContext to be an Activity because of
					// the cast above.
					mIabhelper.consumeAsync(purchase, mConsumeFinishedListener);

				}
				catch (IllegalStateException e)
				{
					ElexLog.d("GoogleIABilling onConsumeProduct IllegalStateException");
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * The middle argument is stored under the itemId key.
	 */
	private String getDeveloperPayload(String userid, String indexOrOrderId, String orderId)
	{
		JSONObject dlJson = new JSONObject();
		try 
		{
			dlJson.put("userId", userid);
			dlJson.put("itemId", indexOrOrderId);
			dlJson.put("orderId", orderId);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}

		return dlJson.toString();		
	}
	
	private boolean getDeveloperPayloadIndexUserId(String pLoad, String userid)
	{	
		try
		{
			JSONObject jsonObj = new JSONObject(pLoad);
			if(jsonObj.has("userId"))
			{
				return jsonObj.getString("userId").equals(userid);
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		return false;
	}
	
}
