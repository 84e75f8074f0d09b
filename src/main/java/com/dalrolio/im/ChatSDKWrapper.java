/*
 * Bridges the IM core to the game-side ChatServiceAdapter: initSDK starts the chat service, and
 * initEvent subscribes this wrapper to named IMCore events. Each callback checks the event's
 * runtime type before handing it to a private handler. Channel-change handlers log a text dump of
 * the event. The new- and old-message handlers also turn the event's messages into a JSON array
 * string and pass it to the adapter notification that matches the channel type. A single lazily
 * created instance is shared through getInstance.
 */
package com.dalrolio.im;

import android.app.Activity;
import android.util.Log;

import com.dalrolio.hcg.adapter.ChatServiceAdapter;
import com.dalrolio.im.core.IMCore;
import com.dalrolio.im.core.config.ChannelDef;
import com.dalrolio.im.core.config.ChannelDefManager;
import com.dalrolio.im.core.event.AppCallEvent;
import com.dalrolio.im.core.event.ChannelChangeEvent;
import com.dalrolio.im.core.event.Event;
import com.dalrolio.im.core.event.EventCallBack;
import com.dalrolio.im.core.event.UserInfoUpdateEvent;
import com.dalrolio.im.core.model.Msg;
import com.dalrolio.im.rpg.ServiceInterface;
import com.dalrolio.im.rpg.def.RpgChannelDef;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatSDKWrapper {
	/**
	 * Created by the first getInstance call and never reset by this class.
	 */
	private static ChatSDKWrapper instance = null;
	
	public static ChatSDKWrapper getInstance() {
		if(null == instance) {
			instance = new ChatSDKWrapper();
		}
		return instance;
	}
	/**
	 * All arguments go unchanged to ServiceInterface.start; only uid and lang are logged.
	 */
	public void initSDK(Activity context,String uid,String lang,String gameThemePath,String loginJsonString,String menuJson,boolean isMultiUser) {
		Log.d("ChatSDKWrapper","------------------inid chat sdk uid : "+uid + " lang : "+lang);
		ServiceInterface.getInstance().start(context,uid,lang,gameThemePath,loginJsonString,menuJson,isMultiUser);
	}
	public void stopSDK() {
		Log.w("ChatServiceAdapter","-----------stopSDK1111111111111");
		ServiceInterface.getInstance().stopSDK();
		Log.w("ChatServiceAdapter","-----------stopSDK2222222222222");
	}
	
	/**
	 * Registers seven IMCore listeners, each keyed by an event-name string and owned by this
	 * wrapper; names such as "on_recieve_new_msg" must match the IMCore event names exactly as
	 * spelled. Each callback ignores events of any other runtime type.
	 */
	public void initEvent() {
		IMCore.getInstance().addEventListener("gs_app_call", this,
	            new EventCallBack() {
		            @Override
		            public void onCallback(Event event) {
					if (event instanceof AppCallEvent) {
						AppCallEvent appCallEvent = (AppCallEvent) event;
						// Only the "createChatSession" method name is acted on; every other
						// app-call name is ignored.
						if (appCallEvent.methodName.equals("createChatSession")) {
							ChatServiceAdapter.createChatSession();
						}
					}

				}
			});
		IMCore.getInstance().addEventListener("after_add_dummy_msg", this,
		            new EventCallBack() {
			            @Override
			            public void onCallback(Event event) {
				            if (event instanceof ChannelChangeEvent) {
					            afterAddDummyMsg((ChannelChangeEvent) event);
				            }
			            }
		            });
		IMCore.getInstance().addEventListener("data_set_changed", this,
		            new EventCallBack() {
			            @Override
			            public void onCallback(Event event) {
				            if (event instanceof ChannelChangeEvent) {
					            onDataSetChanged((ChannelChangeEvent) event);
				            }
			            }
		            });
		IMCore.getInstance().addEventListener("on_recieve_new_msg", this,
		            new EventCallBack() {
			            @Override
			            public void onCallback(Event event) {
				            if (event instanceof ChannelChangeEvent) {
					            onReceiveNewMsg((ChannelChangeEvent) event);
				            }
			            }
		            });
		IMCore.getInstance().addEventListener("on_recieve_old_msg", this,
		            new EventCallBack() {
			            @Override
			            public void onCallback(Event event) {
				            if (event instanceof ChannelChangeEvent) {
					            onReceiveOldMsg((ChannelChangeEvent) event);
				            }
			            }
		            });
		IMCore.getInstance().addEventListener("on_recieve_error_code", this,
		            new EventCallBack() {
			            @Override
			            public void onCallback(Event event) {
				            if (event instanceof ChannelChangeEvent) {
					            onReceiveErrorCode((ChannelChangeEvent) event);
				            }
			            }
		            });
		IMCore.getInstance().addEventListener("user_info_updated", this,
		            new EventCallBack() {
			            @Override
			            public void onCallback(Event event) {
				            if (event instanceof UserInfoUpdateEvent) {
					            onUserInfoUpdate((ChannelChangeEvent) event);
				            }
			            }
		            });
	}
	
	/**
	 * Builds one debug line from the event: the channel name, then each channel message's id, user
	 * uid, user name, display name and text, then hasSelfMsg, loadCount and errorCode.
	 * oldFirstItem and chatInfoArr are appended only when non-null, but event.channel, its msgList
	 * and each message's user are read without checks, so they must be present.
	 */
	private String parseChannelChangeEventToString(ChannelChangeEvent event) {
		StringBuilder sb = new StringBuilder();
		sb.append(event.toString());
		sb.append("[event.channel.getChannelName()]:");
		sb.append(event.channel.getChannelName());
		
		sb.append("[event.channel]:");
		for(Msg m : event.channel.msgList) {
			sb.append("[m._id]:");
			sb.append(m._id);
			sb.append("[m.getUser().uid]:");
			sb.append(m.getUser().uid);
			sb.append("[m.getUser().userName]:");
			sb.append(m.getUser().userName);	
			sb.append("[m.getName]:");
			sb.append(m.getName());	
			sb.append("[m.msg]:");
			sb.append(m.msg);
		}
		sb.append("[event.hasSelfMsg]:");
		sb.append(event.hasSelfMsg);	
		sb.append("[event.loadCount]:");
		sb.append(event.loadCount);	
		sb.append("[event.errorCode]:");
		sb.append(event.errorCode);	
		
		if(event.oldFirstItem != null) {
			sb.append("[event.oldFirstItem.getName()]:");
			sb.append(event.oldFirstItem.getName());	
			sb.append("[event.oldFirstItem.msg]:");
			sb.append(event.oldFirstItem.msg);	
		}
		
		if(event.chatInfoArr != null) {
			sb.append("[event.chatInfoArr]:");
			for(Msg m : event.chatInfoArr) {
				sb.append("[m.getName]:");
				sb.append(m.getName());	
				sb.append("[m.msg]:");
				sb.append(m.msg);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Turns a message list into a JSON array string with one object per message, in list order.
	 * Level comes from the user's type field. MessageId joins uid and createTime, e.g. uid "1001"
	 * and createTime 1700 give "1001_1700".
	 */
	private String GetChatDataByMsgArray(ArrayList<Msg> msgList) {
		ArrayList<JSONObject> dataArr = new ArrayList<JSONObject>();
		for(Msg m : msgList) {
			
			JSONObject dataMap = new JSONObject();
			try {
				dataMap.put("ID", m.getUser().uid);
				dataMap.put("Name", m.getUser().userName);
				dataMap.put("Message", m.msg);
				dataMap.put("ModId", m.getUser().headPic);
				dataMap.put("Level", String.valueOf(m.getUser().type));
				String messageId = m.getUser().uid + "_" + m.createTime;
				dataMap.put("MessageId", messageId);			
				dataMap.put("Language",m.getLang());			

			} catch (JSONException e) {
				e.printStackTrace();
			}
			dataArr.add(dataMap);
		}
		JSONArray jsonArr = new JSONArray(dataArr);
		String messageData = jsonArr.toString();
		Log.w("ChatSDKWrapper", "GetChatDataByMsgArray"+messageData);
		return messageData;
	}
	/**
	 * Same shape as GetChatDataByMsgArray, with three differences: it takes an array, Level comes
	 * from vipLevel instead of type, and it adds allianceRank, asn and allianceId. The new- and
	 * old-message notifications use this output.
	 */
	private String GetChatDataByMsgs(Msg[] msgList) {
		ArrayList<JSONObject> dataArr = new ArrayList<JSONObject>();
		for(Msg m : msgList) {
			
			JSONObject dataMap = new JSONObject();
			try {
				dataMap.put("ID", m.getUser().uid);
				dataMap.put("Name", m.getUser().userName);
				dataMap.put("Message", m.msg);
				dataMap.put("ModId", m.getUser().headPic);
				dataMap.put("Level", String.valueOf(m.getUser().vipLevel));
				String messageId = m.getUser().uid + "_" + m.createTime;
				dataMap.put("MessageId", messageId);			
				dataMap.put("Language",m.getLang());
				dataMap.put("allianceRank",m.getUser().allianceRank);			
				dataMap.put("asn", m.getUser().asn);			
				dataMap.put("allianceId", m.getUser().allianceId);			
			} catch (JSONException e) {
				e.printStackTrace();
			}
			dataArr.add(dataMap);
		}
		JSONArray jsonArr = new JSONArray(dataArr);
		String messageData = jsonArr.toString();
		Log.w("ChatSDKWrapper", "GetChatDataByMsgs"+messageData);
		return messageData;
	}
	

	private void afterAddDummyMsg(ChannelChangeEvent event) {
		Log.w("ChatServiceAdapter","-----------afterAddDummyMsg-------------");
		Log.w("ChatServiceAdapter",parseChannelChangeEventToString(event));
		Log.w("ChatServiceAdapter","----------------------------------------");
		// Serializes the whole channel history rather than the event's chatInfoArr; the JSON is
		// written to the log by GetChatDataByMsgArray.
		GetChatDataByMsgArray(event.channel.msgList);
		if(event.channel.getChannelType() == RpgChannelDef.CHANNEL_TYPE_USER) {
		} else if(event.channel.getChannelType() == RpgChannelDef.CHANNEL_TYPE_CHATROOM) {
		}
	}
	

	/**
	 * Only logs the event; no adapter call is made.
	 */
	private void onDataSetChanged(ChannelChangeEvent event) {
		Log.d("ChatServiceAdapter","-----------onDataSetChanged-------------");
		Log.d("ChatServiceAdapter",parseChannelChangeEventToString(event));
		Log.d("ChatServiceAdapter","----------------------------------------");
		
	}

	/**
	 * Error-code events are only logged; errorCode appears in the dump built by
	 * parseChannelChangeEventToString.
	 */
	private void onReceiveErrorCode(ChannelChangeEvent event) {
		Log.d("ChatServiceAdapter","-----------onReceiveErrorCode-------------");
		Log.d("ChatServiceAdapter",parseChannelChangeEventToString(event));
		Log.d("ChatServiceAdapter","----------------------------------------");
	}


	/**
	 * Sends only event.chatInfoArr, not the channel's full msgList, so chatInfoArr must be
	 * non-null here. Country goes to NotifyNewChatMessage, user to NotifyNewPersionalMessage, chat
	 * room to NotifyNewTeamMessage and alliance to NotifyNewAllianceChatMessage. Any other channel
	 * type still builds and logs the JSON but notifies nobody.
	 */
	private void onReceiveNewMsg(ChannelChangeEvent event) {
		Log.w("ChatServiceAdapter","-----------onRecieveNewMsg-------------");
		Log.w("ChatServiceAdapter",parseChannelChangeEventToString(event));
		Log.w("ChatServiceAdapter","channelType:"+event.channel.getChannelType());
		Log.w("ChatServiceAdapter","----------------------------------------");
		String message = GetChatDataByMsgs(event.chatInfoArr);
		if(event.channel.getChannelType() == RpgChannelDef.CHANNEL_TYPE_COUNTRY) {
			ChatServiceAdapter.NotifyNewChatMessage(message);
		} else if(event.channel.getChannelType() == RpgChannelDef.CHANNEL_TYPE_USER) {
			ChatServiceAdapter.NotifyNewPersionalMessage(message);
		} else if(event.channel.getChannelType() == RpgChannelDef.CHANNEL_TYPE_CHATROOM) {
			ChatServiceAdapter.NotifyNewTeamMessage(message);
		} else if(event.channel.getChannelType() == RpgChannelDef.CHANNEL_TYPE_ALLIANCE) {
			ChatServiceAdapter.NotifyNewAllianceChatMessage(message);
		}
	}
	
	/**
	 * Old messages reuse the new-message routing, so the adapter gets them through the same
	 * notification calls as live messages.
	 */
	private void onReceiveOldMsg(ChannelChangeEvent event) {
		Log.d("ChatServiceAdapter","-----------onRecieveOldMsg-------------");
		Log.d("ChatServiceAdapter",parseChannelChangeEventToString(event));
		Log.d("ChatServiceAdapter","----------------------------------------");
		onReceiveNewMsg(event);
	}
	
	private void onUserInfoUpdate(ChannelChangeEvent event){

	}
	/**
	 * Looks up the country definition registered through ChannelDefManager.init and resolves its
	 * predefined channel through ChannelManager.
	 */
	private void initUI(){
		ChannelDef c = ChannelDefManager.getInstance().getChannelDef(RpgChannelDef.CHANNEL_TYPE_COUNTRY);
		c.getPredefinedChannel();
	}

}
