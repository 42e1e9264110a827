/*
 * Shows a game's gift packs in two tabs, ordinary and paid, and opens their detail screens. init
 * reads the game id, type and name from the launching intent, saves the name to shared
 * preferences, wires both ListViews to their adapters and requests both lists; onResume requests
 * them again. Each request is a POST to the same URL with the same parameters. giftHandler and
 * payGiftHandler each parse the reply with their own parser and refill giftList or payGiftList in
 * place. The tab titles only swap backgrounds and which of the two layouts is visible.
 */
package com.brilanex.yutang.activity.game;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilanex.Tools.AppUtils;
import com.brilanex.bean.GiftInfo;
import com.brilanex.bean.UserInfo;
import com.brilanex.yutang.R;
import com.brilanex.yutang.activity.four.LoginAccountActivity;
import com.brilanex.yutang.activity.four.MyGiftActivity;
import com.brilanex.yutang.adapter.GiftAdapter;
import com.brilanex.yutang.adapter.PayGiftAdapter;
import com.brilanex.yutang.base.BaseFragmentActivity;
import com.mchsdk.paysdk.utils.LogUtil;
import com.mchsdk.paysdk.utils.ToastUtil;

import http.HttpCom;
import http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameGiftActivity extends BaseFragmentActivity {
    @BindView(R.id.status_bar)
    ImageView status_bar;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.listview_pay)
    ListView listView_pay;
    @BindView(R.id.paygift_title)
    TextView paygift_title;
    @BindView(R.id.gift_title)
    TextView gift_title;
    @BindView(R.id.get_record)
    TextView get_record;
    @BindView(R.id.ordinary_gift_bag)
    LinearLayout ordinary;
    @BindView(R.id.pay_package)
    LinearLayout pay;

    private String gameId;
    private String gameType;
    private String gameName;
    private GiftAdapter giftAdapter;
    private List<GiftInfo> giftList = new ArrayList<>();
    private PayGiftAdapter payGiftAdapter;
    private List<GiftInfo> payGiftList = new ArrayList<>();
    private Intent intent;
    private UserInfo userInfo;

    @Override
    public void init() {
        setContentView(R.layout.activity_game_gift);
        ButterKnife.bind(this);
        AppUtils.setStatusBar(this, status_bar);
        gameId = getIntent().getStringExtra("game_id");
        gameType = getIntent().getStringExtra("game_type");
        gameName = getIntent().getStringExtra("game_name");

        // The login user is read here and again at each onResume. The item click listeners and the
        // account request parameter use this snapshot, while get_record checks the login again on
        // every click.
        userInfo = AppUtils.getLoginUser();

        // The name is stored in the "gamename" preferences file under a key read from a string
        // resource; apply updates the in-memory preferences at once and writes to disk in the
        // background.
        SharedPreferences sp = getSharedPreferences("gamename", MODE_PRIVATE);
        String key = getResources().getString(R.string.game_name_key);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, gameName);
        edit.apply();

        for (int k = 0; k < giftList.size(); k++) {
            LogUtil.debug("TAGObject", "  Object " + giftList.get(k));
        }
        // The paid tab title stays hidden until payGiftHandler receives a non-empty paid list.
        paygift_title.setVisibility(View.INVISIBLE);
        initAdapters();
        loadGiftLists();
    }

    @OnClick({R.id.back, R.id.paygift_title, R.id.gift_title,R.id.get_record})
    public void onClick(View view) {
        // A tab click gives the chosen title the background_begin_game drawable and the other one
        // background_comment, and shows only the matching layout.
        switch (view.getId()) {
            case R.id.paygift_title:
                paygift_title.setBackground(getResources().getDrawable(R.drawable.background_begin_game));
                gift_title.setBackground(getResources().getDrawable(R.drawable.background_comment));
                ordinary.setVisibility(View.GONE);
                pay.setVisibility(View.VISIBLE);
                break;
            case R.id.gift_title:
                paygift_title.setBackground(getResources().getDrawable(R.drawable.background_comment));
                gift_title.setBackground(getResources().getDrawable(R.drawable.background_begin_game));
                ordinary.setVisibility(View.VISIBLE);
                pay.setVisibility(View.GONE);
                break;
            case R.id.back:
                finish();
                AppUtils.exitAnimation(this);
                break;
            case R.id.get_record:
                // Unlike the item clicks, the record link checks the login when clicked, so a
                // login made since the last resume already counts here.
                if (AppUtils.getLoginUser() != null) {
                    intent = new Intent(this, MyGiftActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, LoginAccountActivity.class));
                }
                AppUtils.enterAnimation(this);
                break;
        }
    }

    private void initAdapters() {
        giftAdapter = new GiftAdapter(this, giftList, gameType, this);
        payGiftAdapter = new PayGiftAdapter(this, payGiftList);
        listView.setAdapter(giftAdapter);
        listView.setOnItemClickListener(giftItemClickListener);
        listView_pay.setAdapter(payGiftAdapter);
        listView_pay.setOnItemClickListener(payGiftItemClickListener);
    }

    private void loadGiftLists() {
        String url = "http://portal.example/app.php/Gift/get_gift_lists_test";
        Map<String, String> map = new HashMap<>();
        map.put("game_id", gameId);
        map.put("game_type", gameType);
        // With no logged-in user the account parameter is still sent, as an empty string.
        map.put("account", userInfo != null ? userInfo.account : "");
        // Both requests share one map and one URL; the only difference is which handler, and so
        // which parser, receives the reply.
        HttpCom.POST(giftHandler, url, map, false);
        HttpCom.POST(payGiftHandler, url, map, false);
    }

    Handler giftHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                List<GiftInfo> infos = HttpUtils.DNSGiftList(msg.obj.toString());
                // On a null or empty result the old entries are not removed from giftList; the
                // whole ordinary layout is hidden instead, with a toast.
                if (infos == null || infos.size() == 0) {
                    ToastUtil.show(GameGiftActivity.this, "该游戏暂时还没有礼包");
                    ordinary.setVisibility(View.GONE);
                } else {
                    LogUtil.info("libao1", "msg " + msg.obj.toString());
                    // Clearing and refilling keeps giftList the same object that was passed to
                    // GiftAdapter, so notifyDataSetChanged works on the new rows.
                    giftList.clear();
                    giftList.addAll(infos);
                    giftAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    Handler payGiftHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                List<GiftInfo> infos = HttpUtils.DNSPayGiftList(msg.obj.toString());
                // An empty paid result hides the paid layout but leaves paygift_title as it was:
                // hidden from init, unless an earlier reply showed it.
                if (infos == null || infos.size() == 0) {
                    pay.setVisibility(View.GONE);
                } else {
                    LogUtil.info("libao2", "msg " + msg.obj.toString());
                    paygift_title.setVisibility(View.VISIBLE);
                    payGiftList.clear();
                    payGiftList.addAll(infos);
                    payGiftAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    private AdapterView.OnItemClickListener giftItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // userInfo is the snapshot taken at the last init or onResume; without it the click
            // opens the login screen, with no enter animation.
            if (userInfo != null) {
                GiftInfo info = giftList.get(position);
                LogUtil.debug("GameGiftActivity","GiftId:"+info.gift_id);
                intent = new Intent(GameGiftActivity.this, GameGiftOrdiDetailActivity.class);
                // Appending "" turns gift_id into a String for the giftId extra, whatever its
                // declared type.
                intent.putExtra("giftId", info.gift_id + "");
                startActivity(intent);
                AppUtils.enterAnimation(GameGiftActivity.this);
            } else {
                startActivity(new Intent(GameGiftActivity.this, LoginAccountActivity.class));
            }
        }
    };

    private AdapterView.OnItemClickListener payGiftItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            if (userInfo != null) {
                GiftInfo info = payGiftList.get(position);
                // Paid rows open GameGiftDetailActivity and ordinary rows open
                // GameGiftOrdiDetailActivity; both receive the id under the same giftId key.
                intent = new Intent(GameGiftActivity.this, GameGiftDetailActivity.class);
                intent.putExtra("giftId", info.gift_id + "");
                startActivity(intent);
                AppUtils.enterAnimation(GameGiftActivity.this);
            } else {
                startActivity(new Intent(GameGiftActivity.this, LoginAccountActivity.class));
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling in super never runs and
        // this slide-out transition is the one shown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.anim_stay, R.anim.anim_right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        LogUtil.debug("GameGiftActivity" , "onResume");
        // Runs on every resume, including the first one right after init, so the lists refresh
        // after returning from a detail or login screen, with the login made there.
        userInfo = AppUtils.getLoginUser();
        loadGiftLists();
        super.onResume();
    }
}
