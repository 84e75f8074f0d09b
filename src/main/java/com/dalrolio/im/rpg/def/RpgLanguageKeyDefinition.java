package com.dalrolio.im.rpg.def;

import com.dalrolio.im.core.model.LanguageManager;

/**
 * 
 * 本地化词条定义 游戏中的词条用游戏词条key填入。
 * 
 */
public class RpgLanguageKeyDefinition {
	/**
	 * The table is one flat array of alternating strings, not an array of pairs. Each even index
	 * holds the name the chat code uses, and the odd index right after it holds the game's own
	 * term key. For example, index 0 is "TIP_JOIN_ALLIANCE" with "E100068" at index 1, and index 2
	 * is "MENU_JOIN" with "115020" at index 3.
	 */
	private static final String[] keyDef = {
		//联盟申请自动发送的词条
		"TIP_JOIN_ALLIANCE","E100068",
		//右键菜单-申请加入
		"MENU_JOIN","115020",
		//右键菜单-禁言
		"MENU_BAN","105207",
		//右键菜单-解禁
		"MENU_UNBAN","105209",
		//禁言提示
		"TIP_BAN", "105210",
		//国家
		"BTN_COUNTRY","105300",
		//跑马灯-发送
		"BTN_SEND","105302",
		//复制
		"MENU_COPY","105304",
		//发聊天国家以外的城镇内容警告
		"TIP_SENDMSG_WARN","105307",
		//发聊天在非聊天池中--密聊
		"MENU_SENDMSG","105308",
		//右键菜单-查看战报
		"MENU_VIEWPLAYER","105309",
		//屏蔽
		"MENU_SHIELD","105312",
		//玩家屏蔽提示
		"TIP_SHIELD_PLAYER","105313",
		//取消屏蔽
		"MENU_UNSHIELD","105315",
		//聊天标题
		"TITLE_CHAT","105316",
		//翻译
		"TIP_TRANSLATED_BY","105321",
		//查看原文
		"MENU_ORIGINALLAN","105322",
		"TIP_DOWNLOADMORE","105502",
		"BTN_ALLIANCE","105602",
		"MENU_INVITE","108584",
		"MENU_SHIELD_PLAYERCHAT","115922",
		"MENU_SHIELD_ALLIANCECHAT","115923",
		"TIP_SHIELD_PLAYER_CHATTO_ALLIANCE","115925",
		"TIP_SHIELD_ALLIANCE_CHATTO_ALLIANCE","115926",
		"TITLE_ALLIANCEMSG","115929",
		"TIP_SYSTEM","115181",
		"TIP_INVITE","115182",
		"MENU_BATTLEREPORT","115281",
		"TIP_BATTLEREPORT","115282",
		"TIP_ADDALLIANCE_REWARD","115168",
		"TIP_ADDALLIANCE_COIN","115169",
		"TIP_ADDALLIANCE_REWARD_SENDBYMAIL","115170",
		"MENU_TRANSLATE","105326",
		//会话列表下拉刷新文字
		"TIP_PULLDOWN","105327",
		
		"TIP_NOPULLDOWN","105328",
		//下拉刷新超过5分钟
		"FLYHINT_DOWN_MIN","105324",
		//下拉刷新距离刷新只有0分钟
		"FLYHINT_DOWN_SECOND","105325",
		//加入联盟
		"BTN_JOIN_NOW","115068",	
		//确定
		"BTN_CONFIRM","confirm",	
		//取消
		"BTN_CANCEL","cancel_btn_label",
		//loading
		"TIP_LOADING","114110",
		//刷新提示
		"TIP_REFRESH","104932",	
		//小组
		"TIP_ALLIANCE","105564",
		//邮件
		"TITLE_MAIL","101205",
		//论坛
		"TITLE_FORUM","105329",
		//右键菜单-侦查报告
		"MENU_DETECTREPORT","105522",
		//对话时间
		"TIP_TIME","105591",
		//重新发送
		"TIP_RESEND", "105330",
		//使用物品
		"TIP_USEITEM", "105332",	
		//喇叭
		"TIP_HORN","104371",
		//喇叭不足提示
		"TIP_ITEM_NOT_ENOUGH","105333",
		//玉米不足提示
		"TIP_CORN_NOT_ENOUGH","104912",
		//使用道具前提示消息
		"TIP_HORN_TEXT","105331",
		//尉
		"TITLE_RANK1","115100",
		//士官
		"TITLE_RANK2","115101",
		//队长
		"TITLE_RANK3","115102",
		//上校
		"TITLE_RANK4","115103",
		//将军
		"TITLE_RANK5","115104",	
		//vip相关提示
		"VIP_INFO", "103001",
		//SVIP相关提示
		"SVIP_INFO","103076",
		//聊天室被踢
		"TIP_CHATROOM_KICK", "105348",
		//聊天室被邀请
		"TIP_CHATROOM_INVITE", "105349",
		//聊天室退出了
		"TIP_CHATROOM_QUIT", "105350",
		//聊天室修改了房间名
		"TIP_CHATROOM_MODIFYNAME" , "105351",
		//新消息提醒
		"NEW_MESSAGE_ALERT", "105352",
		//以下为未读消息
		"TIP_NEW_MESSAGE_BELOW", "105353",
		//聊天室Title
		"TITLE_CHATROOM", "105354",
		//我的聊天室--创建者
		"TIP_CHATROOM_CREATER", "105355",
		//退出聊天室
		"BTN_QUIT_CHATROOM", "105344",
		//创建聊天室 -- 输入默认聊天室名
		"TIP_MODIFY_CHATROOM_NAME", "119004",
		//创建聊天室--按钮文字－搜索
		"BTN_SEARCH", "113907",
		//创建聊天室--提示文字－您选中了
		"TIP_SELECTED_MEMBER" , "105356",
		//创建聊天室--结果文字－搜索结果
		"TIP_SEARCH_RESULT", "105357",
		//n条新消息
		"TIP_N_NEW_MESSAGE_BELOW", "105369",
		//战斗报告
		"MAIL_TABNAME_FIGHT","105519",	
		//巨龙塔报告
		"MAIL_TABNAME_DRAGON_TOWER","169094",	
		//神圣之塔报告
		"MAIL_TABNAME_DRAGON_PVE","164855",	
		//工作室
		"MAIL_TABNAME_STUDIO","103731",	
		//小组公告
		"MAIL_TABNAME_NOTICE","105569",		
		//邀请
		"MAIL_TABNAME_INVITE","103738",
		//退出小组
		"MAIL_TABNAME_QUITALLIANCE","103783",		
		//活动
		"MAIL_TABNAME_ACTIVITYREPORT","133053",	
		//攻城成功
		"MAIL_TABNAME_ATKSUCESS","115337",		
		//攻城失败
		"MAIL_TABNAME_ATKFAIL","115338",	
		//防守成功
		"MAIL_TABNAME_DEFSUCESS","115339",	
		//防守失败
		"MAIL_TABNAME_DEFFAIL","115340",
		//成功夺取联盟旗帜
		"MAIL_TABNAME_ATKBANNERSUCCESS","115540",
		//夺取联盟旗帜失败
		"MAIL_TABNAME_ATKBANNERFAILED","115541",
		//成功捍卫联盟旗帜
		"MAIL_TABNAME_DEFBANNERSUCCESS","115542",
		//捍卫联盟旗帜失败
		"MAIL_TABNAME_DEFBANNERFAILED","115543",
		//“你”
		"TIP_YOU","105347",
		//来自版主
		"MAIL_TABNAME_MOD","132000",
		//错过世界探险
		"MAIL_TABNAME_WORLDEXPLORE","108675",
		//天
		"TIME_DAY","105592",
		//小时
		"TIME_HOUR","105591",
		//分钟
		"TIME_MIN","105590",
		//前
		"TIME_BEFORE","105593",
		

		//------邮件列表内显示的标题------//
		//战斗邮件标题后面的“进攻”-"攻击邮件"文字
		"MAIL_TITLE_ATTACK","105547",
		"MAIL_TITLE_MYARMY","102187",
		//我的城镇
		"MAIL_TITLE_MYCASTLE","108678",
		//世界公告
		"NPC_NAME","3000002",
		//迁城报告
		"MAIL_TITLE_CASTLEMOVE","105734",
		//您已成功迁往XXX城,之前的位置已被重新分配
		"MAIL_CONTENT_CASTLEMOVE","105735",
		//传闻/
		"MAIL_BATTLE_TITLE","138067",
		//报告/
		"MAIL_BATTLE_INFO","138068",
		//您要删除这封邮件吗？
		"MAIL_DELETE_COMFIRM","105570",
		//您要清空所有聊天记录吗？特殊聊天记录将被保留
		"MAIL_CLEAR_CHATROOM_COMFIRM","105373",
		//您确定删除以下邮件吗？
		"MAIL_DELETE_THESE_COMFIRM","105374",
		//含有奖励的邮件
		"MAIL_DELETE_NOTIFY_REWARD","105512",
		//删除普通邮件
		"MAIL_NOMORE_DELETE","105599",
		//删除
		"DELETE","108523",
		//含有未领取附件或者加锁的邮件
		"MAIL_DELETE_NOTIFY_LOCK","4100013",
		//含有未领取附件的邮件
		"MAIL_DELETE_NOTIFY_REWARD_OR_LOCK","4100014",
		//新手迁城
		"MAIL_NEWPLAYER_MOVECASTAL","114010",
		//赠送补给
		"MAIL_TITLE_GIFT","101007",
		//士兵迁城移动
		"MAIL_INVITE_MOVECASTAL","115295",
		//申请加入小组
		"MAIL_ALLIANCE_APPLY","114012",
		//击杀报告
		"MAIL_ENEMY_KILL","105718",
		//小组援助奖励
		"MAIL_ALLIANCE_REWARD","133017",
		//伤兵转移
		"MAIL_TITLE_WOUNDED","105550",
		//占领敌方皇宫
		"MAIL_OCCUPY_PALACE","105710",
		//占领敌方灵动阁
		"MAIL_OCCUPY_CATAPULT","105711",
		//占领成功
		"MAIL_OCCUPY_SUCESS","105537",
		//成功占领敌方皇宫
		"MAIL_OCCUPY_PALACE_SUCESS","105712",
		//成功占领敌方灵动阁
		"MAIL_OCCUPY_CATAPULT_SUCESS","105713",
		//点增加
		"MAIL_OCCUPY_POINT","105538",
		//侦察皇宫
		"MAIL_DETECT_PALACE","105708",
		//侦察灵动阁
		"MAIL_DETECT_CATAPULT","105709",
		//城镇
		"MAIL_DETECT_CASTLE_SUCESS","115356",
		//联盟旗帜侦察成功
		"MAIL_DETECT_BANNER_SUCESS","115539",
		//侦察成功
		"MAIL_DETECT_SUCESS","105527",
		//小组城镇侦察成功
		"MAIL_ALLIANCE_CASTLE","115312",
		//联盟旗帜
		"MAIL_BANNER","115534",
		//报告
		"MAIL_DETECT_INFO","114101",
		//巨龙战场
		"BATTLE_FIELD","138039",
		//收取资源报告
		"MAIL_TITLE_RESOURCEHELP","114121",
		//世界BOSS奖励
		"MAIL_TITLE_WORLDBOSS","137451",
		//恭喜您在具龙的全球远征中获得了不错的成绩
		"MAIL_CONTENT_WORLDBOSS","137450",
		"MAIL_NAME_RESOURCE","105516",
		//留言板
		"MAIL_NAME_MESSAGE","105384",
		//漂流瓶
		"MAIL_NAME_DRIFTING_BOTTLE","111889",
		"TIP_EQUIP_SHARE","111660",
		//系统活动
		"MAIL_TITLE_EVENT","105383",
		//"举报头像"
		"MENU_REPORT_HEADIMG","105777",
		//"写邮件"
		"WRITE_MAIL_CONTENT","105504",
		//收件人/
		"WRITE_MAIL_RECIEVER","105505",
		//"被举报的用户ID："
		"TIP_REPORT_HEADIMG","105778",
		//感谢您的举报
		"TIP_REPORT_HEADIMG_SUCCESS","105781",
		//该头像已经被举报过了
		"TIP_HEADIMG_REPORTED","105782",
		
		//"没有邮件"
		"TIP_NO_MAIL","105385",
		//查看科技
		"MENU_VIEW_EQUIPMENT","111665",
		//该邮件无奖励
		"TIP_MAIL_NOREWARD","105387",
		//邮件中所有奖励均已领取完毕
		"TIP_REWARD_THESE_MAIL","105388",
		
		//"举报玩家"
		"MENU_REPORT_PLAYER_CHAT","105392", 
		//您所举报的头像正由工作人员进行核查，请不要重复举报
		"TIP_CONTETN_REPORTED","105395",
		//该聊天记录已被举报成功
		"TIP_REPORT_CONTENT_SUCCESS","105394",
		//请选择一段聊天记录进行举报
		"TIP_REPORT_CONTENT","105393",
		
		//"举报翻译"
		"MENU_REPORT_CHAT_TRANSLATION","105396",
		//"请选择需要举报翻译的聊天记录"
		"TIP_REPORT_TRASNALTION","105397",
		//"该翻译已被举报成功"
		"TIP_REPORT_TRANSLATION_SUCCESS","105398",
		//"您所举报的翻译正由工作人员进行核查，请不要重复举报"
		"TIP_TRANSLATION_REPORTED","105399",
		//"同时分享该翻译至翻译优化聊天频道，帮助优化翻译"
		"TIP_TRANSLATION_REPORTED_CHECKBOX_TEXT","132488",
		//"翻译优化"
		"TITLE_TRANSLATION_OPTIMIZATION","105400",
		"TIP_REPORT_CONTENT_INTERVAL","132117",
		
		//好友
		"BTN_FRIEND","132106",
		//消除红点
		"MENU_MARKASREAD","132120",
		//好友列表
		"TITLE_FRIEND_LIST","132103",
		//打招呼
		"MENU_SAY_HELLO","132121",
		//查看战报
		"MENU_VIEW_RALLY_INFO","132119",
		//你好，你也在？
		"SAY_HELLO1","132122",
		//你也来了？
		"SAY_HELLO2","132123",
		//你也一级？
		"SAY_HELLO3","132124",
		//你来了，你也来了
		"SAY_HELLO4","132125",
		//分享的战报
		"MENU_VIEW","115018",
		//分享给所有人
		"TIP_ALLIANCE_TASK_SHARE_1","134054",
		//分享给指定人
		"TIP_ALLIANCE_TASK_SHARE_2","134055",
		//查看任务
		"MENU_VIEW_TASK","134058",
		//聊天限制
		"TIP_CHAT_RESTRICT","132130",
		//创建角色  修改游戏名称
		"BTN_CHANGE_NAME","101263",
		//加入联盟-发送礼物
		"TITLE_JOIN_ALLIANCE","133006",
		
		//您的小组还比较冷清
		"TIP_JOIN_ALLIANCE_TITLE","115572",
		//快来找一找阁下所属的小组，或成为一名联盟开创者
		"TIP_FIRST_JOIN_ALLIANCE_1","115573",
		//您的邮件俊箱也会很寂寞
		"TIP_FIRST_JOIN_ALLIANCE_2","115574",
		//无法进行组队战斗，没有盟友的帮助，无法赢得胜利
		"TIP_FIRST_JOIN_ALLIANCE_3","115575",
		//免子也不跟你玩了
		"TIP_FIRST_JOIN_ALLIANCE_4","115576",
		//红包内容－－恭喜您从%s那里获得了红包
		"TIP_RED_PACKAGE_CONTENT","104974",
		//红包内容2-－恭喜您从国家频道获得了红包
		"TIP_RED_PACKAGE_CONTENT_2","104986",
		//红包标题-－－恭喜发财
		"TIP_RED_PACKAGE_TITLE","104973",
		//红包
		"ITEM_RED_PACKAGE","104983",
		//打开红包
		"BTN_RED_PACKAGE_OPEN","104993",
		//副帮主以上可发送红包
		"TIP_SEND_RED_PACKAGE","104998",
		//红包少于0宝石，无法发送
		"TIP_RED_PACKAGE_NO_MONEY","104978",
		//您打开了红包
		"TIP_RED_PACKAGE_DETAIL","104975",
		//您领取的红包已过期
		"TIP_RED_PACKAGE_FINISH","160256",
		
		//版本过低不支持新功能
		"MSG_VERSION_NO_SUPPORT","105110",
		
		//每发送一次记录将被记录一钱发送次数，同一记录最多被清屏上传%s次。如有恶意，将对账号作操作禁言以示惩戒，万画
		"TIP_DRAGON_CHAT","132134",
		//切换分組
		"INPUT_ALLIANCE_DIALOG","134073",
		//聊天过于刷屏
		"CHAT_RESTRICT_TIP","132135",
		//水晶类
		"POINT_TYPE_NAME_Crystal" , "140082",
		//工坊
		"POINT_TYPE_NAME_Armory" , "140083",
		//培训场
		"POINT_TYPE_NAME_TrainingField" , "140084",
		//医疗室
		"POINT_TYPE_NAME_MedicalTower" , "140085",
		//补给点
		"POINT_TYPE_NAME_SupplyPoint" , "140086",
		/**资源运输点*/
		"POINT_TYPE_NAME_BessingTower", "140087",
		/**传送门*/
		"POINT_TYPE_NAME_TransferPoint", "140088",
		/***	士兵营地	*/
		"POINT_TYPE_NAME_Barracks", "140089",
		/***	守护者	*/
		"POINT_TYPE_NAME_DragonTower", "140090",
		/***	联盟地块	*/
		"POINT_TYPE_NAME_allianceArea", "115357",
		/**联盟旗帜*/
		"POINT_TYPE_NAME_tile_banner", "115534",
		/** 防御成功 */
		"TIP_DEF_SUCCESS", "140219",
		/** 防御失败 */
		"TIP_DEF_FAILED", "140220",
		/** 攻击成功 */
		"TIP_ATK_SUCCESS", "140221",
		/** 攻击失败 */
		"TIP_ATK_FAILED", "140222",
		//标题：分享坐标
		"TIP_SHARE_CORDINATE", "108808",
		//标题：联盟宝藏
		"TIP_ALLIANCE_TREASURE_SHARE", "102519",
		//联盟宝藏菜单
		"MENU_ALLIANCE_TREASURE","103059",
		/**城镇被攻击*/
		"MAIL_TITLE_114000","114000",
		/***	侦查家园提示语	*/
		"MAIL_TITLE_114002","114002",
		/***	来自远方的侦查报告	*/
		"MAIL_TITLE_114102","114102",
		/***	偷取资源成功	*/
		"MAIL_TITLE_114006","114006",
		/***	偷取资源失败	*/
		"MAIL_TITLE_114008","114008",
		/***	攻城胜利	*/
		"MAIL_TITLE_105523","105523",
		/***	攻击迷雾地图，勇气可嘉！	*/
		"MAIL_TITLE_114014","114014",
		/***	迷雾地图被击败	*/
		"MAIL_TITLE_114016","114016",
		/***	攻城失败	*/
		"MAIL_TITLE_114019","114019",
		/***	野怪被击败	*/
		"MAIL_TITLE_114020","114020",
		/***	支援报告	*/
		"MAIL_TITLE_114115","114115",
		/***	总计获得以下奖励	*/
		"MAIL_TITLE_114116","114116",
		/***	每日上限	*/
		"MAIL_TITLE_114117","114117",
		/***	战斗积分奖励。	*/
		"MAIL_TITLE_114022","114022",
		/***	在{0}广播中开启红包。	*/
		"MAIL_TITLE_101227","101227",
		/***	支援部队出征	*/
		"MAIL_TITLE_114124","114124",
		/***	皇宫侦查结果	*/
		"MAIL_TITLE_114128","114128",
		/***	侦查报告	*/
		"MAIL_TITLE_105068","105068",
		/***	集结侦查结果	*/
		"MAIL_TITLE_105069","105069",
		/***	联盟援助完成	*/
		"MAIL_TITLE_113905","113905",
		/***	集结攻城报告	*/
		"MAIL_TITLE_110014","110014",
		/***	击杀确认报告	*/
		"MAIL_TITLE_110100","110100",
		/***	加入联盟	*/
		"MAIL_TITLE_110119","110119",
		/***	申请同盟	*/
		"MAIL_TITLE_110120","110120",
		/***	计为死亡	*/
		"MAIL_TITLE_110121","110121",
		/***	击退攻击	*/
		"MAIL_TITLE_105722","105722",
		/***	派出应援到{0}	*/
		"MAIL_TITLE_105732","105732",
		/***	驻扎于{0}	*/
		"MAIL_TITLE_105742","105742",
		/***	龙门附近发现大量异神军队	*/
		"MAIL_TITLE_111079","111079",
		/***	国王发现试图逃离房间的异神军队	*/
		"MAIL_TITLE_111080","111080",
		/***	1将军死亡	*/
		"MAIL_TITLE_111066","111066",
		/***	自机械族攻击上级的敌人	*/
		"MAIL_TITLE_114135","114135",
		/***	陷阱伏击	*/
		"MAIL_TITLE_133062","133062",
		/***	联盟旗帜紧急派遣	*/
		"MAIL_TITLE_133026","133026",
		/***	联盟帮助	*/
		"MAIL_TITLE_133100","133100",
		/***	征伐世界BOSS活动	*/
		"MAIL_TITLE_137460","137460",
		/***	世界BOSS攻击报告	*/
		"MAIL_TITLE_137461","137461",
		/***	小组旗帜克星	*/
		"MAIL_TITLE_133270","133270",
		/***	侦查报告	*/
		"MAIL_TITLE_114111","114111",
		/***	被偷取梯卟	*/
		"MAIL_TITLE_114025","114025",
		/***	永恒之地攻击胜利！	*/
		"MAIL_TITLE_115464","115464",
		/***	永恒之地发现梯卟	*/
		"MAIL_TITLE_115476","115476",
		/***	应援部队返回城镇	*/
		"MAIL_TITLE_105714","105714",
		/***	部队归来	*/
		"MAIL_TITLE_105720","105720",
		/***	驻防部队迁城威胁	*/
		"MAIL_TITLE_105726","105726",
		/***	应援部队迁城威胁	*/
		"MAIL_TITLE_105727","105727",
		/***	被侦查梯卟	*/
		"MAIL_TITLE_105728","105728",
		/***	被侦查梯卟	*/
		"MAIL_TITLE_105729","105729",
		/***	被侦查梯卟	*/
		"MAIL_TITLE_105730","105730",
		/***	派出支援{0}	*/
		"MAIL_TITLE_3110118","3110118",
		/***	某热心网友赠送您联盟捐赠的资源	*/
		"MAIL_TITLE_103786","103786",
		/***	联盟捐赠	*/
		"MAIL_TITLE_105750","105750",
		/***	应援守护返回	*/
		"MAIL_TITLE_101019","101019",
		/***	远征军	*/
		"MAIL_TITLE_110167","110167",
		/***	返回	*/
		"MAIL_TITLE_110191","110191",
		/***	攻略提示	*/
		"MAIL_TITLE_115335","115335",
		/***	在{0}招募士兵	*/
		"MAIL_TITLE_114144","114144",
		/***	紧急联盟支援	*/
		"MAIL_TITLE_115399","115399",
		/***	紧急集结被攻击	*/
		"MAIL_TITLE_105757","105757",
		/***	紧急集结仍在循环	*/
		"MAIL_TITLE_105759","105759",
		/***	重伤分兵失败	*/
		"MAIL_TITLE_138065","138065",
		/***	单人攻击	*/
		"MAIL_TITLE_115429","115429",
		/***	营地建造	*/
		"MAIL_TITLE_138099","138099",
		/***	可以给该玩家分享战报啦	*/
		"MAIL_TITLE_111504","111504",
		/***	邀请同盟回复	*/
		"MAIL_TITLE_105567","105567",
		/***	申请加入同盟回复	*/
		"MAIL_TITLE_114005","114005",
		/***	中立小组旗帜攻城失败	*/
		"MAIL_TITLE_105524","105524",
		/***	抵挡潜入者之巨石阵落石报告	*/
		"MAIL_TITLE_137429","137429",
		/***	成功潜入巨石阵报告	*/
		"MAIL_TITLE_137431","137431",
		/***	对方成功潜入你的部落	*/
		"MAIL_TITLE_137430","137430",
		/***	获得联盟共享关联	*/
		"MAIL_TITLE_103758","103758",
		/***	召回取消	*/
		"MAIL_TITLE_105118","105118",
		/***	区块的防守者	*/
		"MAIL_TITLE_105117","105117",
		/***	偷采邮件	*/
		"MAIL_TITLE_111506","111506",
		/***	您的联盟堡垒陷落	*/
		"MAIL_TITLE_105700","105700",
		/***	您驻防另一联盟站点/城镇的部队已被消灭	*/
		"MAIL_TITLE_105704","105704",
		/***	成功摧毁战营	*/
		"MAIL_TITLE_105578","105578",
		/***	联盟堡垒遭到攻击	*/
		"MAIL_TITLE_105702","105702",
		/***	您的联盟旅店陷落	*/
		"MAIL_TITLE_105706","105706",
		/***	随机事件	*/
		"MAIL_TITLE_108554","108554",
		/***	成功摧毁补给站	*/
		"MAIL_TITLE_105579","105579",
		/***	编辑营地	*/
		"MAIL_TITLE_105019","105019",
		/***	在{0}招募士兵	*/
		"MAIL_TITLE_115341","115341",
		/***	您的联盟补给站遭到攻击	*/
		"MAIL_TITLE_105701","105701",
		/***	您的小组仓库陷落	*/
		"MAIL_TITLE_105705","105705",
		/***	您的联盟营地陷落	*/
		"MAIL_TITLE_105583","105583",
		/***	联盟旅店被攻击	*/
		"MAIL_TITLE_105703","105703",
		/***	驻防派遣	*/
		"MAIL_TITLE_105581","105581",
		/***	收取资源	*/
		"MAIL_TITLE_105707","105707",
		/***	区块的所有者	*/
		"MAIL_TITLE_105535","105535",
		/***	侦查另一联盟营地/站点/城镇的行动已终止	*/
		"MAIL_TITLE_105582","105582",
		/***	联盟补给站被攻击	*/
		"MAIL_TITLE_105580","105580",
		/***	您取消了远征活动	*/
		"MAIL_TITLE_133083","133083",
		/***	忠告	*/
		"MAIL_TITLE_115493","115493",
		/***	远征动物、侦查失败	*/
		"MAIL_TITLE_115494","115494",
		/***	侦查失败	*/
		"MAIL_TITLE_115496","115496",
		/***	获得自建营地报告	*/
		"MAIL_TITLE_103715","103715",
		/***	已在种植机开始种植！	*/
		"MAIL_TITLE_108896","108896",
		/***	收获资源到城镇仓库	*/
		"MAIL_TITLE_105305","105305",
		/***	攻略提示	*/
		"MAIL_TITLE_105335","115335",
		/***	联盟帮助	*/
		"MAIL_TITLE_115544","115544",
		/***	侦查任务完成	*/
		"MAIL_TITLE_105771","105771",
		/***	守护者醒了	*/
		"MAIL_TITLE_101041","101041",
		/***	全线出动	*/
		"MAIL_TITLE_101042","101042",
		/***	巨石移回信息	*/
		"MAIL_TITLE_103691","103691",
		/***	已开启异神引擎	*/
		"MAIL_TITLE_132111","132111",
		/***	你已成功释放龙母的研究成果	*/
		"MAIL_TITLE_140183","140183",
		/***	你已成功亵渎异神之灵柩	*/
		"MAIL_TITLE_140181","140181",
		/***	永恒之地雕像升级	*/
		"MAIL_TITLE_110081","110081",
		/***	召唤逃兵	*/
		"MAIL_TITLE_110172","110172",
		/***英雄邮件**/
		"MAIL_TITLE_137451","137451",

		//写文件文件权限
		"PERMISSION_INFO_WRITE_SD_CARD", "132133",
		"PERMISSION_EXPLAIN_WRITE_SD_CARD", "2100013",
		"PERMISSION_MANUAL_WRITE_SD_CARD", "132497",
		//录音权限
		"PERMISSION_REQUEST_RECORD_VOICE", "132147",
		//录视频权限
		"PERMISSION_REQUEST_RECORD_VIDEO", "132170",
		//选择相册图片权限
		"PERMISSION_REQUEST_PNP_TO_ALBUM", "132185",
		"PERMISSION_REQUEST_PNP_TO_ALBUM2", "132188",

		//去申请该权限，忽略
		"PERMISSION_BTN_REQUEST_NOW", "2100010",
		"PERMISSION_BTN_REQUEST_NEXT_TIME", "2100011",
		//录音权限
		"PERMISSION_INFO_RECORD_VOICE", "2100014",
		"PERMISSION_EXPLAIN_RECORD_VOICE", "2100015",
		"PERMISSION_MANUAL_RECORD_VOICE", "2100016",
		//联盟分享权限
		"PERMISSION_INFO_ALLIANCE_SHARE", "2100017",
		"PERMISSION_EXPLAIN_ALLIANCE_SHARE", "2100018",
		"PERMISSION_MANUAL_ALLIANCE_SHARE", "2100019",
		//获取地址位置权限
		"PERMISSION_INFO_NEARBY", "2100020",
		"PERMISSION_EXPLAIN_NEARBY", "132435",
		"PERMISSION_MANUAL_NEARBY", "2100022",
		//游戏服务器连接状态
		"WEB_SOCKET_AUTHORISING", "132348",
		"WEB_SOCKET_CONNECTING", "132137",
		"WEB_SOCKET_GET_SERVERLIST", "132138",
		"WEB_SOCKET_GET_SERVERLIST_ERROR", "132139",
		"WEB_SOCKET_RECONNECTING", "132140",
		"WEB_SOCKET_CONNECT_FAIL", "132141",
		//账号在其他设备上登录
		"ANOTHER_LOGIN", "105283",
		//联盟分享
		"ALLIANCE_SHARE", "115875",
		"ALLIANCE_SHARE_HINT", "115886",
		//语音中的提示语
		"AUDIO_SLIDE_TO_CANCEL", "132142",
		//添加图片的菜单
		"BTN_TAKE_PHOTO", "115878",
		"BTN_UPLOAD_PHOTO", "115879",
		//新分享的动态
		"TIP_NEW_ALLIANCE_SHARE", "115884",
		//联盟分享详情
		"DETAIL", "115885",
		//点赞
		"BTN_LOVE", "115888",
		//取消点赞
		"BTN_ABORT_LOVE", "132177",
		//评论
		"BTN_COMMENT", "115889",
		//删除
		"BTN_DELETE", "115890",
		//回复
		"BTN_REPLY", "115891",
		//保存图片
		"BTN_SAVE_IMAGE", "115892",
		//保存失败
		"TIP_SAVE_FAILED", "115893",
		//保存成功
		"TIP_SAVE_SUCCESS", "115894",
		//删除
		"TIP_DELETE", "115898",
		//是否删除该评论
		"TIP_DELETE_COMMENT", "132178",
		//声音切换到话筒播放
		"MENU_SWITCH_TO_RECEIVER", "132171",
		//声音切换到扬声器播放
		"MENU_SWITCH_TO_SPEAKER", "132172",
		"TIP_PLAY_BY_RECEIVER", "132173",
		"TIP_PLAY_BY_SPEAKER", "132174",
		//联盟技能分享
		"TIP_ALLIANCE_HELP", "102528",
		"MENU_ALLIANCE_HELP", "102530",
		//联盟宝藏分享权限不足
		"TIP_ALLIANCE_TREASURE_DISABLE", "102531",
		"TIP_DETETCT_DISABLE", "132175",
		//"没有可分享的动态"
		"TIP_NO_ALLIANCE_SHARE", "115787",
		//没有未读的邮件
		"TIP_NO_UNREAD_MAIL", "132176",
		//名字
		"TEXT_NAME", "140047",
		//在聊天窗进入联池
		"BTN_LEVEL_CHAT_ROOM", "132180",
		"TIP_LEVEL_CHAT_ROOM", "132181",
		"TIP_AUDIO_TOO_SHORT", "132159",
		"TIP_AUDIO_TOO_LONG", "132160",
		"TIP_LUCK_WHEEL", "111136",
		"TIP_ABORT_EDIT", "132199",
		"BTN_TEXT_ABORT", "132200",
		"BTN_TEXT_KEEPON", "132201",
		"CHANNEL_NAME_RECYCLEBIN", "132202",
		"TIP_DRAFT", "132205",
		"TIP_RECYCLE_CHANNEL", "132203",
		"TIP_RECYCLE_TIME", "132204",
		"TIP_RECYCLE_TIME_2", "132232", //判断大小用//天
		"BTN_CUSTOM_CHAT", "132206",
		"BTN_CUSTOM_CHAT_ADD", "132207",
		"BTN_CUSTOM_CHAT_ADD_TIP", "132208",
		"CUSTOM_ADD_USER_TIP", "132209",
		"TITLE_MY_FRIEND", "132210",
		"TITLE_MY_CHATROOM", "132211",
		"TIP_ALLIANCE_SKILL","102528",
		"TIP_ALLIANCE_TREASURE_WARN","132216",
		"TIP_NULL_FRIEND", "132217",
		"TIP_NULL_CHATROOM", "132218",

		//自定义聊天中：某群组 - 的聊天记录
		//自定义聊天中：好友名 - 的聊天记录
		"CUSTOM_ADD_USER_TIP2", "132215",
		//领取所有
		"MENU_REWARD_ALL", "132222",
		//"请选择需要添加到自定义聊天频道的群组或好友"
		"CUSTOM_CHAT_ADD_TIP", "132223",
		//巨报告
		"TITLE_REPORT", "105568",
		//语音使用说明
		"TIP_AUDIO_USE", "132224",
		//语音权限使用说明
		"TIP_AUDIO", "132156",
		//添加战场包含
		"BTN_BATTLE_FIELD_ADD_TIP", "132227",
		//去查看
		"BTN_GO_TO_SEE", "118006",
		//上古（随机）
		"BATTLE_FIELD_ANCIENT", "138000",
		//恶龙
		"BATTLE_FIELD_DRAGON", "132229",
		//具龙
		"BATTLE_FIELD_KINGDOM", "132228",
		//国家频道的消息
		"TIP_GOUNTRY", "132225",
		//请将标记为该语言的聊天记录拖入回收站
		"TIP_MOVE_TO_TRASH", "132231",
		//原话是
		"TITILE_ORIGINAL_COUNTRY", "132230",
		//偷龙失败
		"TIP_STEAL_FAILED", "146391",
		//速记
		"TIP_SHOT", "164174",

		"TIP_TRANSLATING", "132237",

		"MAIL_TITLE_164182", "164182",
		//防守英雄派遣失败
		"MAIL_TITLE_164542", "164542",

		"MENU_CLEAR", "132247",

		"BTN_TEXT_KNOW", "101189",
		"BTN_TEXT_GOTO_SETTING", "132132",
		"TIP_TRANSLATE_SETTING", "132246",
		//欢迎该玩家加入盟buff
		"MSG_ALLIANCE_JOIN", "115188",
		//速记功能新手提示
		"TIP_SHOT_2", "164278",

		"BANNER_TITLE", "164278",
		"BANNER_BUY", "101236",
		"BANNER_GOLD", "107010",

		//"修改布告背景"
		"MENU_BUY_MSG_BG", "132279",
		//按钮，本地随机聊天室*
		"BTN_LOCAL_CHATROOM", "132280",
		//按钮，全球随机聊天室*
		"BTN_GLOBAL_CHATROOM", "132281",
		//标题，随机聊天*
		"TITLE_RANDOM_CAHTROOM", "132282",
		//用于本地随机房间设定提示语
		"BTN_SET_LOCAL_CHATROOM", "132283",
		"TIP_SET_LOCAL_CHATROOM", "132284",
		"BTN_SET_GLOBAL_CHATROOM", "132285",
		"TIP_SET_GLOBAL_CHATROOM", "132286",
		//等待对方进入……
		"TIP_RANDOM_ROOM_JOINING", "132293",
		//找不到任何可以聊天对象
		"TIP_RANDOM_ROOM_JOIN_FAILED", "132294",
		//相说些什么
		"TIP_SYS_MSG_NULL", "132295",
		//（系统消息：聊天已关闭）
		"TIP_RANDOM_DESTORY", "132296",
		//链接
		"TIP_SHARE_LINK", "132297",
		//攻城战斗胜利
		"TIP_ATT_SUCSESS", "115277",
		//攻城战斗失败
		"TIP_ATT_FAILED", "115278",
		//防守战斗胜利
		"TIP_ATTED_SUCCESS", "115279",
		//防守战斗失败
		"TIP_ATTED_FAILED", "115280",
		//攻击战斗平局
		"TIP_ATT_DRAW", "115283",
		//防守战斗平局
		"TIP_ATTED_DRAW", "115284",
		//"（点击世界按钮，快速聊天）"
		"TIP_RANDOM_CHAT_SETTING_TIP", "132369",
		//（错误码：105201）该笔开销，需要%s中所有城镇以及联冠对应数量的资源
		"TIP_CHAT_ERROR_CODE_105201", "132372",
		//点击查看释放破冰之炎所需资源
		"LINK_CHAT_ERROR_CODE_105201", "132374",
		//（错误码：114104）该有能量的设备才能使用
		"TIP_CHAT_ERROR_CODE_114104", "114104",
		//（错误码：E100195）操作太快了，休息一下吧
		"TIP_CHAT_ERROR_CODE_E100195", "132375",
		//点击重新加载错误聊天
		"LINK_CHAT_ERROR_CODE_E100195", "132376",
		//（错误码：E100196）噢，无法解析该条信息，请点击重新获取
		"TIP_CHAT_ERROR_CODE_E100196", "132377",

		//观察王国
		"MENU_VIEW_KING", "132389",
		//查看炮台
		"MENU_VIEW_CANNON", "132431",
		//查看排行榜
		"MENU_VIEW_RANKING_LIST", "132392",
		//查看活动
		"MENU_VIEW_ACTIVITY", "132397",
		//挑战成功，获得以下奖励！
		"TITLE_CHALLENGE_SUCESS", "169120",
		//挑战失败，未获得奖励！
		"TITLE_CHALLENGE_FAILED", "169121",
		//距您xx米
		"TITLE_NEARBY_DISTANCE", "132436",
		//确保您的位置信息正在公开中，并最后一次登陆时间计算为：XX分钟前
		"TITLE_NEARBY_LAST_LOGIN_TIME", "132437",
		//<<附近>>
		"TITLE_NEARBY", "132439",
		//是
		"BTN_YES", "132459",
		//否
		"BTN_NO", "132113",
		//您周围一个人都没有
		"TIP_NEARBY_NO_BODY", "132438",
		//<<附近>>  距您xx米
		"TITLE_NEARBY_DISTANCE_M", "132446",
		//是否打开位置信息，以显示附近玩家
		"TIP_OPEN_LOCATION", "132460",
		//打开位置信息
		"BTN_OPEN_LOCATION", "132186",
		//正在为您搜索附近聊天对象
		"TIP_SEARCH_NEARBY_USER", "132449",
		//清除定位
		"BTN_CLEAR_LOCATION", "132451",
		//是否清除定位信息
		"TIP_CLEAR_LOCATION", "132453",
		//<<附近>>  与您互动聊天的用户
		"TITLE_NEARBY_MSG", "132452",
		//全员
		"NAME_ALL_USER", "132452",
		//@提示
		"TIP_AT_ME", "132456",

		//跨服聊天“观察者”聊天室
		"DRAGON_OBSERVER_CHAT_ROOM", "132475",
		//回复时将自动加入“观察者”聊天室
		"DRAGON_OBSERVER_JOIN_TIP", "132476",
		//观察者聊天室还未开放，可以回头再来试试~
		"DRAGON_OBSERVER_JOIN_FAILED_TIP", "132478",
		//回复“观察者”聊天室
		"DRAGON_OBSERVER_JOIN_TIP_BTN", "132479",
		"NEARBY_LIKE_NUM_TEXT", "132489",
		//点赞
		"NEARBY_LIKE_TEXT", "132477",
		//下载
		"BTN_DOWNLOAD", "132444",
		//点赞
		"BTN_SUBSCRIBE", "9400581",
		//表情
		"TITLE_EXEPRESSION", "132495",
		//取消点赞
		"BTN_SUBSCRIBE_CANCEL", "132498",
		"CHATROOM_TIP_INVITE", "105337",
		//您被踢出了该聊天室
		"CHATROOM_TIP_KICK_1", "105338",
		//加入该聊天室所需要的资源已进入大皇宫。
		"CHATROOM_TIP_KICK_2", "105340",
		//%s已退出
		"CHATROOM_TIP_QUIT", "105345",
		//%s已将该聊天室的名字修改为“ %s”
		"CHATROOM_TIP_NAME", "105346",
		//您的对方无法接收该邮件
		"USER_MAIL_ERROR_TIP","105509",

	};
	
	/**
	 * 初始化词条定义。
	 */
	public static void initKeyDefinition() {
		//初始化本地化词条定义
		LanguageManager.initKeyDefinition(keyDef);
	}
}
