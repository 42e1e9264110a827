/*
 * Wraps the xUtils HTTP client so app screens can call the platform's server API and get the reply
 * back on an Android Handler. The class holds the server base addresses and one endpoint constant
 * per server action, each built by joining a base with a path. Four static senders (POST, GET,
 * POST1 and POSTHeader) turn a string map into request parameters, can Base64-encode each value,
 * and usually add the channel id as promote_id. Each one posts the body text as a Message with
 * what = 1, or sends what = 2 when the request or the decoding fails. POST also copies the
 * client's stored cookies into SharedPreferences after a successful reply.
 */
package http;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.brilanex.Tools.AppUtils;
import com.brilanex.Tools.ChannelUtil;
import com.brilanex.bean.UserInfo;
import com.mchsdk.paysdk.utils.LogUtils;

import java.net.HttpCookie;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

/**
 * Callers build a Handler that reads msg.what: 1 carries the response body as a String in msg.obj,
 * and 2 means failure with no obj. Every sender returns at once and the reply comes later through
 * that Handler.
 */
public class HttpCom {
    private static final String TAG = "HttpCom";
    /**
     * Shared by POST, GET and POSTHeader. It is created on the first call to any of them and then
     * reused for the life of the process, so every request after the first uses the same instance.
     */
    private static ChannelUtil channelUtil;// 渠道ID工具
    /**
     * Root address of the main host, without a script path.
     */
    public static final String BASEURL = "https://main.example";
    /**
     * Base for most endpoint constants below. It ends in "/", so adding a relative path such as
     * "user/send_msg" gives the full address.
     */
    public static final String URL = "https://main.example/app.php/";
    /**
     * Base for admin-side endpoints such as HomeStartAd. It uses the same host as URL but a
     * different entry script.
     */
    public static final String URLAdmin = "https://main.example/admin.php/";
    /**
     * Same host and script as URL, but over plain http instead of https.
     */
    public static final String WFTpay = "http://main.example/app.php/";
    public static final String FeilName = "GameBox";
    /**
     * Unlike the address constants, this field and guize are not final, so any code can reassign
     * them at runtime.
     */
    public static String XieYi = "http://main.example/media.php?s=/Article/agreement.html";// 用户协议
    /**
     * Fixed display text for activity rules. It is not a server address.
     */
    public static String guize = "活动规则解释权归示例游戏平台所有";
    /**
     * Built from URLAdmin, not URL, so it is served by the admin entry script.
     */
    public static final String HomeStartAd = URLAdmin + "Site/is_start_home";// 启动页广告开关
    public static final String YanzhengURL = URL + "user/send_msg";//发送短信验证码 post：mobile
    public static final String UserResgiterURL = URL + "user/user_phone_register";//用户注册接口 post:mobile  nickname  password
    public static final String UserLoginURL = URL + "user/user_login";// 登录post:nickname password 普通登录
    public static final String UserForgetPassURL = URL + "user/forget_password";// post:mobile password
    public static final String UserForgetPassmsgURL = URL + "user/forget_send_msg";// post:mobile 修改密码短信验证码
    public static final String UserURL = URL + "user/update_user";// post:age（年龄）  sex（性别） nickname（昵称）
    /**
     * Resolves to the same path as UserForgetPassURL. The two constants differ only in the
     * parameters their callers send.
     */
    public static final String UserChagePassURL = URL + "user/forget_password";// post:old_password  new_password
    public static final String PasswordURL = URL + "user/change_pwd";// 修改密码
    public static final String HomePagerURL = URL + "Game/get_home_recommend";// 游戏首页轮播  最热最新游戏推荐页接口 get:last_id time
    public static final String NewGameList = URL + "Game/get_new_games_recommend";// 游戏首页轮播  最热最新游戏推荐页接口 get
    public static final String HotThisWeekGameList = URL + "Game/get_hot_this_week_game";// 本周最热
    public static final String SellectionGameList = URL + "Game/get_six_hot_game";// 游戏六大类精选
    public static final String TopTuURL = URL + "Adv/get_slider";// 游戏首页轮播  轮播图 get
    public static final String RankingURL = URL + "game/get_game_rank_lists";// 游戏排行榜接口 get:type
    public static final String AppointmentGameListURL = URL + "game/get_game_rank_lists_appointment";// 游戏预约榜 get:page score:最后一个游戏的评分（服务端返回积分）
    public static final String GameFenURL = URL + "Game/get_game_type_lists";// 游戏分类导航 get://字段 效果说明 id：游戏分类id name：游戏分类名称
    public static final String GameFenDelURL = URL + "Game/get_game_lists_by_type";// 游戏提供按照分类id，获取游戏列表接口 get:character:首字母 游戏分类列表按首字母
    public static final String GameDetUrl = URL + "Game/get_game_detail";// 游戏详情接口 get:game_id,type(如果是折扣的是就传1)
    public static final String GameDetGiftUrl = URL + "Gift/get_gift_lists";// 游戏详情接口 游戏礼包列表
    public static final String GameDetPingLunUrl = URL + "comment/get_comment";// 游戏详情接口 评论（所有）
    /**
     * Same address as GameDetPingLunUrl.
     */
    public static final String GetCommentURL = URL + "comment/get_comment";// 获取评论
    public static final String GameDetKaifuUrl = URL + "Server/get_server_lists";// 游戏详情接口 游戏开服列表（可用的）
    public static final String GameDetOpenServer = URL + "Server/get_server_lists_main";// 游戏开服列表优化
    public static final String StartServerURL = URL + "Server/get_lists";// 开服列表

    public static final String ClientKaifuUrl = URL + "Server/get_lists_today";//今日游戏开服列表
    public static final String GameDetFBPLUrl = URL + "comment/add_comment";// 游戏详情接口 post:game_id,comment_content(评论内容)
    public static final String KeywordsUrl = URL + "Game/get_keywords";// 获取搜索关键词 get
    /**
     * The "version/1" segment is part of the path itself, so callers of this constant do not send
     * a version parameter.
     */
    public static final String AndroidGameList = URL + "game/get_game_lists/version/1";// 安卓游戏列表 get
    public static final String IsPlayAndroidGame = URL + "game/is_play_game";// 是否玩过该游戏
    public static final String H5GameList = URL + "game/get_all_h5game_sk";// 全部H5游戏
    public static final String SearchAllGame = URL + "Game/all_search";//综合搜索&热搜 get:key version  type = 1
    public static final String SreachUrl = URL + "Game/get_game_lists_by_name";// 按名称搜索游戏 get:key version  type = 1
    public static final String FiveSreachUrl = URL + "Game/get_h5game_lists_by_name";// 按名称搜索H5游戏
    public static final String HuoQuAddressURL = URL + "UserAddress/get_lists";// 获取地址列表 get:
    public static final String DelAddressURL = URL + "UserAddress/delete";// 地址删除 get:id (当前地址id)
    public static final String DefaultAddressURL = URL + "UserAddress/get_default";// 获取默认地址 get
    public static final String SaveAddressURL = URL + "UserAddress/add";// 添加地址 post:  name(提货人)  phone (手机号) address(地址) is_default（默认/非默认 默认传1，非默认传0）
    public static final String ChageAddressURL = URL + "UserAddress/set_default";// 设为默认地址 post:id (当前地址id)
    public static final String BJAddressURL = URL + "UserAddress/edit";// 编辑地址 post:id (当前地址id) name(提货人)  phone (手机号) address(地址) is_default（默认/非默认 默认1，非默认0）
    public static final String SCURL = URL + "Game/my_collect_game";// 获取收藏  get:last_id time
    public static final String ShouCangUrl = URL + "Game/collect_game";// 添加游戏到收藏接口 post:is_collect  1?0（传 1你的收藏收藏这个游戏，传0取消收藏） game_id:游戏扩展id
    public static final String SignURL = URL + "Point/sign_in";// 签到返回积分 get
    public static final String MyNosingleGame = URL + "Game/my_nosingle_game";// 个人中心单机游戏 type = 2  get
    public static final String NosingleGame = URL + "Game/nosingle_game";// 单机游戏 type = 2  get
    public static final String JFZNURL = URL + "Point/point_guide";// 积分指南返回积分 get
    public static final String ZJifenURL = URL + "Point/get_user_spend_point";// 转区积分返回积分 get
    public static final String JFJLURL = URL + "Point/get_user_data";// 积分记录 post:start_date  end_date  page
    public static final String BBJLURL = URL + "User/get_user_bind_coin";// 绑定敉币记录接口
    public static final String GiftSreachURL = URL + "Gift/gift_lists_num";// 礼包搜索 get:key  page
    public static final String HasReceivedGiftURL = URL + "Gift/is_received";// 判断当前用户是否已领取该游戏礼包 get:game_id（游戏扩展id）gift_id（礼包id）
    public static final String MyGiftURL = URL + "Gift/get_my_gift_record";// 我的礼包记录
    public static final String GiftDetURL = URL + "Gift/get_detail";// 礼包详情 get:gift_id
    public static final String LingQuUrl = URL + "Gift/get_novice";// 领取礼包 post:game_id（游戏扩展id）gift_id（礼包id）
    /**
     * Per the note above, several ids go in a single comma-separated id value, and one id deletes
     * a single record.
     */
    public static final String DelGiftURL = URL + "Gift/delete_gift_record";// 删除礼包记录  get:id // 删除单个或多个   id = 1，2，3，4

    public static final String GiftTicketUrl = URL + "Djj/get_djj_lists";// 获取游戏礼券列表
    public static final String H5GameGiftTicketUrl = URL + "Djj/get_h5djj_lists";// 获取H5游戏礼券列表
    public static final String UpLoadGiftUrl = URL + "Djj/get_djj";// 领取礼券
    public static final String MyGiftTicketUrl = URL + "djj/overdue_djj";// 我的不可用礼券
    public static final String MyUnUsedTicketUrl = URL + "djj/already_get_djj";// 我的可用礼券

    public static final String PayUrl = URL + "Pay/recharge";// 立即充值
    public static final String DiscountURL = URL + "Game/get_game_recharge_discount";// 游戏充值折扣
    public static final String ZhuanQuUrl = URL + "Game/get_discount_game_lists";// 折扣游戏列表
    public static final String GameTypeUrl = URL + "Game/new_get_game_lists_by_type";// 按分类获取游戏列表
    public static final String TopTuURLFive = URL + "Adv/get_slider_five";// H5轮播图
    public static final String DCGameURL = URL + "Game/get_user_recharge_game";// 用户充值过的游戏
    public static final String MyPinglunURL = URL + "Comment/my_comment";//   个人中心 我的评论
    public static final String UserInfoUrl = URL + "user/get_user_info";//获取用户信息接口  个人信息
    public static final String AccountManageAndroid = URL + "User/account_manage_android";// 手游账号管理
    public static final String AccountManageH5 = URL + "User/account_manage_h5";// H5账号管理
    public static final String MyReminders = URL + "Comment/my_reminders";// 我的预约
    public static final String TouXiangURL = URL + "Files/upload_head";//   头像上传
    public static final String YaoURL = URL + "Share/get_user_invite_info";//获取用户邀请信息
    public static final String MyYaoqingURL = URL + "Share/get_my_invite_record";//   个人中心 我的邀请
    public static final String JifenDuiURL = URL + "PointShop/point_convert_coin";//   个人中心 积分兑换敉币
    public static final String JifenXinURL = URL + "Point/get_sign_in";//   个人中心积分信息
    public static final String ShoplieUrl = URL + "PointShop/get_lists";//   积分商城列表
    public static final String ShopDetUrl = URL + "PointShop/get_data";//   积分商城商品详情
    public static final String ShopJiLuUrl = URL + "PointShop/get_user_buy_record";//   积分商城购买记录
    public static final String BuyShopUrl = URL + "PointShop/buy";//   积分商城商品购买
    public static final String BuyShopDetUrl = URL + "PointShop/get_buy_record_detail";//   积分商城购买记录详情
    public static final String RenZheng = URL + "User/idcard_change";//   实名认证
    public static final String ShareURL = URL + "Share/get_share_url";//   获取分享链接
    public static final String GameShareURL = URL + "Game/get_share_info";
    public static final String WenShareURL = URL + "Article/get_share_info";//   获取文章分享信息
    public static final String MyMessage = URL + "message/get_app_message";//   获取我的信息
    public static final String MsgHasRead = URL + "message/set_app_read";//   已读消息
    public static final String MsgAllHasRead = URL + "message/set_all_message_read";//   全部消息设为已读
    /**
     * Same address as ShopJiLuUrl.
     */
    public static final String MyDHJLURL = URL + "PointShop/get_user_buy_record";// 兑换记录
    public static final String GameDetGiftUrlTest = URL + "Gift/get_gift_lists_test";// 游戏详情接口 游戏礼包列表
    /**
     * This constant and the others given as full literals do not depend on URL or BASEURL.
     * Changing the base addresses leaves them untouched.
     */
    public static final String HGameDetGiftUrl = "http://h5.example/games/querygift.php";// 游戏详情接口 游戏礼包列表
    public static final String HGameDetKaifuUrl = "http://h5.example/games/querykaifu.php";// 游戏详情接口 游戏开服列表
    public static final String HGameDetUrl = URL + "Game/get_h5game_detail";// 游戏详情接口 game_id
    public static final String HGameFenURL = URL + "Game/get_h5game_type_lists";// 游戏分类导航
    public static final String HGameFenDelURL = URL + "Game/get_h5game_lists_by_type";// 游戏提供按照分类id，获取游戏列表接口 get:character:首字母 游戏分类列表按首字母
    public static final String BindWeChatUserInfo = URL + "WeChat/bind_WX_UserInfo";// 绑定微信接口
    public static final String UnBindWeChatUserInfo = URL + "WeChat/unbind_WX_UserInfo";// 解除绑定微信接口
    public static final String GetXiaohaoAccount = URL + "user/get_depend_info";// 小号账号名密码
    public static final String GetThresholdCoupon = URL + "djj/getThresholdCoupon";// 满减券
    public static final String GetNewbiesCoupon = URL + "djj/getNewbiesCoupon";// 拉新券
    public static final String GetCouponRedPackets = URL + "djj/getCouponRedPackets";// 领取粉丝福利券
    public static final String GetPublicity = URL + "Adv/get_publicity";// 获取宣传信息
    public static final String Information = URL + "Article/get_article_lists";// 资讯列表
    public static final String VisonURL = URL + "Base/about_us_h5";// 关于我们
    public static final String H5ShouCangUrl = URL + "Game/h5_collect_game";// 收藏H5游戏
    public static final String H5Information = URL + "Article/get_activity_article";// H5活动详情资讯列表
    /**
     * The query string is fixed in the constant, so any extra parameters the request adds are sent
     * alongside server=s0 and xyx=xyx.
     */
    public static final String H5LingQuUrl = "http://card.example/card/cardzc.php?server=s0&xyx=xyx";// H5领取
    public static final String GetXiaohaoGame = URL + "transaction/getDependGame";// 获取小号能代售的游戏
    public static final String GetServerInfo = URL + "transaction/getDependServer";// 获取小号所在区服
    public static final String SaveSellInfo = URL + "transaction/saveTransactionInfo";// 保存代售信息
    public static final String GetSellAccount = URL + "transaction/sell";// 手游代售添加账号
    public static final String GetH5SellInfo = URL + "transaction/get_h5game_detail";// 获取H5游戏详细
    public static final String MyVouchers = URL + "Djj/coupon_use_states";// 我的优惠券 get
    public static final String MyUsingVouchers = URL + "Djj/get_personal_using_djj";// 我的可用优惠券 get
    public static final String TransNotice = URL + "transaction/getNotice";// 代售公告
    public static final String FindSellInfo = URL + "transaction/findTransactionInfo";// 查看代售信息
    public static final String MakeDeal = URL + "transaction/commodityTrades";// 商品交易
    public static final String XiaoHaoManage = URL + "game/getExtendAccountGgame";//获取手游小号管理列表
    public static final String H5XiaoHaoManage = URL + "game/getExtendAccountGgameH5";//获取H5小号管理列表
    public static final String AppId = "YOUR_WECHAT_APP_ID";// 微信ID
    public static final String OpenServerTable = URL + "Game/H5NewServer";// H5游戏开服列表 get
    public static final String OpenServerTable2 = URL + "Game/H5NewServerTest2";// H5游戏开服列表 get
    /**
     * Same address as ifMainAccount further down.
     */
    public static final String HistoryGameName = "http://member.example/api/common/user.php";// 历史游戏账号
    public static final String VipBanGames = URL + "game/get_prohibit_pay_game";// VIP尊享特权 禁止购买的礼包类型的游戏名
    public static final String VipBirthdayTickets = URL + "game/get_birthday_level_data";// VIP特权（月度生日券）
    public static final String VipLevelTickets = URL + "game/get_vip_level_data";// VIP特权（等级券）
    public static final String GetWeChatUserInfo = URL + "WeChat/get_WX_UserInfo";// 判断当前登录用户是否绑定微信
    public static final String IsBindWeChat = URL + "WeChat/is_bind_WX_UserInfo";// 判断该微信是否绑定平台账号
    public static final String GetMyNosingleGame = URL + "Game/get_my_nosingle_game";// 个人中心玩过的单机游戏
    public static final String GetdownURL = URL + "Down/down";// 下载
    public static final String ChangeWxStatus = URL + "WeChat/change_wx_status";// 修改微信状态
    public static final String IsAttentionOfficialAccount = URL + "WeChat/is_attention_official_accounts";// 是否关注公众号
    public static final String BindOtherPhone = URL + "WeChat/bind_other_phone";// 绑定其他手机号
    public static final String BeBondWeChat = URL + "WeChat/be_bond_WX_UserInfo";// 是否绑定敉号
    public static final String Vouchergames = URL + "djj/getAllVoucherGames";// 适用游戏
    public static final String PersonalAppointmentGameListURL = URL + "comment/personal_appointment";// 个人中心预约游戏
    public static final String SubmitAppointment = URL + "comment/appointment_no_phone";// 游戏预约
    public static final String SubmitAppointmentPhone = URL + "comment/appointment_has_phone";// 游戏预约
    public static final String CancelAppointment = URL + "comment/appointment_game_cancel";// 取消游戏预约
    public static final String SendAppointmentMsg = URL + "comment/send_msg";// 游戏预约短信
    public static final String ShareJifenUrl = URL + "Point/add_point_by_type";//  分享增加积分
    public static final String CheckVipTicketsState = URL + "Djj/coupon_receive_state";//  查询VIP券是否领取
    /**
     * Unlike the other URL-based constants, this one ends with "/".
     */
    public static final String ReceiveVipTickets = URL + "Djj/receive_vip_coupon/";//  领取VIP券
    public static final String GetInviteList = URL + "ActivityPoint/getInviteList";//  获取被邀者分享列表
    public static final String GetTenPoint = URL + "ActivityPoint/getTenPoint";//  领取十点积分
    public static final String GetInvitationCode = URL + "ActivityPoint/getInvitationCode";//  获取邀请码
    public static final String ActivityPoint = URL + "ActivityPoint/activityUserInfo";//  获取基本信息
    /**
     * Ends in "?", so a query string joined to it by plain concatenation forms a complete address.
     * GetMyNosingleGameContent follows the same pattern.
     */
    public static final String CampShare = "http://main.example/web/201013/index.php?";//  点券活动、抽奖规则说明分享
    public static final String ExchangeBalance = URL + "ActivityPoint/exchangeBalance";//  积分兑换余额
    public static final String TokenVerification = URL + "OneClick/tokenValidate";//  一键登录 token 验证
    public static final String OnePassPhone = URL + "OneClick/oneclick_login";//  一键登录接口
    public static final String GetMyNosingleGameContent = "http://main.example/190312/index.php?";// 获取我的单机游戏信息
    /**
     * Uses a separate API host, not the main host, as do PlayedGame and GetUserCkCode.
     */
    public static final String PayRecord = "http://api.example/index.php/api/Pay/getPayDetail";// 账号绑定  游戏充值记录弹窗
    public static final String UnboundPhone = "http://main.example/api.php/Hgame/vcodephonebd";// 解绑手机号
    public static final String GETUnboundCode = "http://main.example/api.php/Hgame/yz";// 获取验证码
    public static final String OutLine = URL + "user/verify_update_token";// 使敉号下线
    public static final String BoxLoginURL = URL + "user/updateBoxLogin";// 盒子登录
    public static final String AppointmentServer = URL + "Comment/appiontment_server";// 预约开服
    public static final String AppointmentServerCancel = URL + "Comment/appointment_server_cancel";// 取消预约开服
    public static final String CheckAppointmentURL = URL + "comment/check_appiontment_status";//  查询是否预约游戏
    public static final String ConfirmAppointmentGameURL = URL + "comment/user_read";//  预约游戏事件已经达到
    public static final String DjjGameUrl = URL + "game/get_djj_game";//  获取领取返现券的一些游戏的
    public static final String CustomerInfoURL = URL + "Service/getCustomerInfo";// 游戏外联系方式
    public static final String ChangeSmsStatus = URL + "User/change_sms_status";// 修改短信状态
    public static final String CheckRealNameInfo = URL + "User/check_real_name_information";// 验证实名认证时用的
    public static final String ProblemSubmit = URL + "Files/problem_submit";// 问题提交
    public static final String CheckXiaohao = "http://member.example/api/user/checkuser.php";// 检查小号
    public static final String CreateXiaohao = "http://member.example/api/user/createuser.php";// 创建小号
    public static final String ifMainAccount = "http://member.example/api/common/user.php";// 判断当前领取是否是敉号
    public static final String PlayedGame = "http://api.example/index.php/api/opengame/tenGamePlayed";// 敉号十款大作
    public static final String GetUserCkCode = "http://api.example/index.php/api/open_user/getUserCkCode";// 登录用户ck
    public static final String dataURL = "http://h5.example/api/get_h5_info.php";// H5信息

    /**
     * Sends a form POST and delivers the reply to handler. When decodeType is true, each outgoing
     * value is Base64-encoded and the reply is Base64-decoded as UTF-8. When it is false, values
     * go out as given and only a leading byte order mark is removed. Cached replies up to one
     * minute old are also delivered, so the handler can get a what = 1 message from the cache
     * first and then another from the network.
     */
    public static void POST(final Handler handler, final String url, Map<String, String> params, boolean decodeType) {
        RequestParams requestParams = new RequestParams(url);
        // A null map is allowed and sends only promote_id. A null value inside the map throws
        // NullPointerException on the encoding path, before any request starts.
        if (params != null) {
            for (Map.Entry<String, String> item : params.entrySet()) {
                if (decodeType) {
                    // getBytes() uses the platform default charset. Base64.DEFAULT adds line
                    // breaks, so the value "abc" is sent as "YWJj" followed by a newline.
                    String value = Base64.encodeToString(item.getValue().getBytes(), Base64.DEFAULT);
                    requestParams.addBodyParameter(item.getKey(), value);
                } else {
                    requestParams.addBodyParameter(item.getKey(), item.getValue());
                }
            }
        }
        LogUtils.d("请求参数", requestParams.toString());

        // Lazy creation of the shared channel helper, repeated the same way in GET and POSTHeader.
        if (channelUtil == null) {
            channelUtil = new ChannelUtil();
        }
        final String promoteid = channelUtil.getChannelId();
        // Concatenating with "" makes a null channel id log as "null" instead of failing the log
        // call.
        LogUtils.d("获取渠道ID", "" + promoteid);
        // 60000 ms is a one-minute connect timeout. Of the four senders, only POST sets it.
        requestParams.setConnectTimeout(60000);
        // Added after the caller's entries, and it is never Base64-encoded, even when decodeType
        // is true.
        requestParams.addBodyParameter("promote_id", promoteid);
        // 1000 * 60 = 60000 ms, so a stored reply up to one minute old can be handed to onCache.
        requestParams.setCacheMaxAge(1000 * 60);

        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                LogUtils.d("测试是否是缓存数据", "测试是否是缓存数据");
                Message msg = new Message();
                msg.what = 1;
                try {
                    if (decodeType) {
                        // Base64.decode throws IllegalArgumentException on malformed input, which
                        // the catch below handles.
                        s = new String(Base64.decode(s, Base64.DEFAULT), "utf-8");
                    } else if (s != null && s.startsWith("\uFEFF")) { // UTF-8 byte order mark (EF BB BF)
                        s = s.substring(1);
                    }
                    msg.obj = s;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("POST+json缓存回调出错：", e.toString());
                }
                // Returning false tells xUtils not to trust the cache, so the network request
                // still runs. The handler may then get two what = 1 messages for one call.
                return false;
            }
            @Override
            public void onSuccess(String s) {
                Message msg = new Message();
                msg.what = 1;
                try {
                    if (decodeType) {
                        LogUtils.d("返回数据", s);
                        // The raw body is logged before decoding, so the log shows the encoded
                        // text, not the decoded reply.
                        msg.obj = new String(Base64.decode(s, Base64.DEFAULT), "utf-8");
                        handler.sendMessage(msg);
                    } else {
                        if (s != null && s.startsWith("\uFEFF")) { // UTF-8 byte order mark (EF BB BF)
                            s = s.substring(1);
                        }
                        msg.obj = s;
                        LogUtils.d("返回数据", s);
                        handler.sendMessage(msg);
                    }
                    // Runs only after the reply has been sent to the handler. It copies every
                    // cookie held by the xUtils cookie store, not just cookies from this response,
                    // into the "myCookie" preferences under each cookie's name. When two cookies
                    // share a name, the one later in the list wins.
                    List<HttpCookie> cookies = DbCookieStore.INSTANCE.getCookies();
                    SharedPreferences preferences = AppUtils.getContext().getSharedPreferences("myCookie", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    for (HttpCookie httpCookie : cookies) {
                        editor.putString(httpCookie.getName(), httpCookie.getValue());
                    }
                    // commit() writes synchronously on the callback thread and returns a result
                    // that is ignored here.
                    editor.commit();
                } catch (Exception e) {
                    LogUtils.d("POST+json成功回调出错：", e.toString());
                    // Reached when decoding fails, or when cookie saving throws after the what = 1
                    // message was already sent. In the second case the handler gets a success and
                    // then a failure for the same request.
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Message msg = new Message();
                LogUtils.d("POST错误信息-" + url, throwable.toString());
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Same parameter encoding, promote_id and reply decoding as POST, sent with xUtils' GET. It
     * differs in cache handling: a cached reply up to one minute old is delivered and the network
     * is then skipped. It also sets no connect timeout and saves no cookies.
     */
    public static void GET(final Handler handler, final String url, Map<String, String> params, boolean decodeType) {
        RequestParams requestParams = new RequestParams(url);
        if (params != null) {
            for (Map.Entry<String, String> item : params.entrySet()) {
                if (decodeType) {
                    String value = Base64.encodeToString(item.getValue().getBytes(), Base64.DEFAULT);
                    // Parameters are still added with addBodyParameter, the same call POST uses.
                    // How they reach the server on a GET is left to xUtils.
                    requestParams.addBodyParameter(item.getKey(), value);
                } else {
                    requestParams.addBodyParameter(item.getKey(), item.getValue());
                }
            }
        }
        LogUtils.d("请求参数httpcom", requestParams.toString());

        if (channelUtil == null) {
            channelUtil = new ChannelUtil();
        }
        final String promoteid = channelUtil.getChannelId();
        LogUtils.d("获取渠道ID", "" + promoteid);
        requestParams.addBodyParameter("promote_id", promoteid);
        // Same one-minute cache age as POST. Here it decides how long a cached reply replaces the
        // network call completely.
        requestParams.setCacheMaxAge(1000 * 60);

        x.http().get(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                LogUtils.d("测试是否是缓存数据", "测试是否是缓存数据");
                Message msg = new Message();
                msg.what = 1;
                try {
                    if (decodeType) {
                        s = new String(Base64.decode(s, Base64.DEFAULT), "utf-8");
                    } else if (s != null && s.startsWith("\uFEFF")) { // UTF-8 byte order mark (EF BB BF)
                        s = s.substring(1);
                    }
                    msg.obj = s;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("POST+json缓存回调出错：", e.toString());
                    handler.sendEmptyMessage(2);
                }
                // Returning true tells xUtils to trust the cache, so onSuccess does not run for
                // this call. The handler sees only the cached reply, which can be up to one minute
                // old.
                return true;
            }
            @Override
            public void onSuccess(String s) {
                Message msg = new Message();
                msg.what = 1;
                try {
                    if (decodeType) {
                        // As in POST, the encoded body is logged before decoding.
                        LogUtils.d("返回数据", s);
                        msg.obj = new String(Base64.decode(s, Base64.DEFAULT), "utf-8");
                        handler.sendMessage(msg);
                    } else {
                        if (s != null && s.startsWith("\uFEFF")) { // UTF-8 byte order mark (EF BB BF)
                            s = s.substring(1);
                        }
                        msg.obj = s;
                        LogUtils.d("返回数据", s);
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    LogUtils.d("POST+json成功回调出错：", e.toString());
                    // Only decoding failures reach here, because GET saves no cookies after
                    // sending.
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Message msg = new Message();
                // The log label says POST even for GET requests, which matters when searching
                // logs.
                LogUtils.d("POST错误信息-" + url, throwable.toString());
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * post方法
     *
     * @param handler
     * @param url
     * @param params
     */
    public static void POST1(final Handler handler, final String url, Map<String, String> params, boolean decodeType) {
        RequestParams requestParams = new RequestParams(url);
        if (params != null) {
            for (Map.Entry<String, String> item : params.entrySet()) {
                if (decodeType) {
                    // Same default-charset, line-wrapped Base64 encoding as in POST.
                    String value = Base64.encodeToString(item.getValue().getBytes(), Base64.DEFAULT);
                    requestParams.addBodyParameter(item.getKey(), value);
                } else {
                    requestParams.addBodyParameter(item.getKey(), item.getValue());
                }
            }
        }
        LogUtils.d("请求参数", requestParams.toString());
        // No promote_id is added here, so the server receives only the caller's own parameters.
        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                // Cached replies are never delivered, and the network request always runs.
                return false;
            }

            @Override
            public void onSuccess(String s) {
                Message msg = new Message();
                msg.what = 1;
                try {
                    // The body is sent unchanged, including any leading byte order mark.
                    msg.obj = s;
                    LogUtils.d("返回数据", s);
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    // A failure here is only logged. Unlike the other senders, POST1 never sends
                    // what = 2 from onSuccess, so the handler may get no message at all.
                    LogUtils.d("POST+json成功回调出错：", e.toString());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Request failures still send what = 2, as in the other senders.
                Message msg = new Message();
                LogUtils.d("POST错误信息-" + url, throwable.toString());
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 带登录账号 Cookie 的 post 方法
     *
     * @param handler
     * @param url
     * @param params
     */
    public static void POSTHeader(final Handler handler, final String url, Map<String, String> params, boolean decodeType) {
        RequestParams requestParams = new RequestParams(url);
        if (params != null) {
            for (Map.Entry<String, String> item : params.entrySet()) {
                if (decodeType) {
                    String value = Base64.encodeToString(item.getValue().getBytes(), Base64.DEFAULT);
                    requestParams.addBodyParameter(item.getKey(), value);
                } else {
                    requestParams.addBodyParameter(item.getKey(), item.getValue());
                }
            }
        }
        // Read once per call, so logging in or out between two calls changes which account the
        // next request carries.
        UserInfo userInfo = AppUtils.getUserInfo();
        if (userInfo != null) {
            // Turns on the client's cookie handling alongside the manual header below.
            requestParams.setUseCookie(true);
            // The header value is a single cookie named 8090_accname with the raw account string.
            // The account is not encoded, so its characters go into the header unchanged.
            requestParams.addHeader("Cookie", "8090_accname=" + userInfo.account);
        }
        LogUtils.d("请求参数111", requestParams.toString());

        if (channelUtil == null) {
            channelUtil = new ChannelUtil();
        }
        final String promoteid = channelUtil.getChannelId();
        LogUtils.d("获取渠道ID", "" + promoteid);
        // Added after the caller's entries and never Base64-encoded, the same as in POST.
        requestParams.addBodyParameter("promote_id", promoteid);

        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                // Always ignores the cache, so every call reaches the network and the handler gets
                // at most one reply.
                return false;
            }

            @Override
            public void onSuccess(String s) {
                Message msg = new Message();
                msg.what = 1;
                try {
                    if (decodeType) {
                        LogUtils.d("返回数据", s);
                        // Decodes the Base64 body as UTF-8. Malformed input falls through to the
                        // catch below, which sends what = 2.
                        msg.obj = new String(Base64.decode(s, Base64.DEFAULT), "utf-8");
                        handler.sendMessage(msg);
                    } else {
                        if (s != null && s.startsWith("\uFEFF")) { // UTF-8 byte order mark (EF BB BF)
                            s = s.substring(1);
                        }
                        msg.obj = s;
                        LogUtils.d("返回数据", s);
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    LogUtils.d("POST+json成功回调出错：", e.toString());
                    // Only decoding failures reach here, because this sender saves no cookies.
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Message msg = new Message();
                // Every request failure becomes what = 2 with no obj, as in the other senders.
                LogUtils.d("POST错误信息-" + url, throwable.toString());
                msg.what = 2;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
