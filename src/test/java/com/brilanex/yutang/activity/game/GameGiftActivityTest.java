/*
 * Opens the gift screen for game 7 against canned get_gift_lists_test replies. The tests check
 * what the screen sends, how the free and paid panels switch, where pack clicks lead for logged-in
 * and logged-out users, back handling, and what unbind clears. open waits until rows exist or the
 * free panel is gone, so every test starts after the first reply has been handled. logIn writes
 * the same preference that AppUtils.getLoginUser reads.
 */
package com.brilanex.yutang.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.brilanex.yutang.Portal;
import com.brilanex.yutang.R;
import com.brilanex.yutang.activity.four.LoginAccountActivity;
import com.brilanex.yutang.activity.four.MyGiftActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameGiftActivityTest {
    /**
     * Two free packs, the second without content, and one paid pack; ids 12 and 21 are the giftId
     * extras that the click tests expect.
     */
    static final String GIFTS = "{\"data\":{"
            + "\"gift\":[{\"gift_id\":11,\"name\":\"Starter\",\"content\":\"gold\"},{\"gift_id\":12,\"name\":\"Daily\"}],"
            + "\"pay_gift\":[{\"gift_id\":21,\"name\":\"VIP\",\"content\":\"gems\"}]}}";
    private MockWebServer server;
    /**
     * Kept so a test can pause and resume the same screen.
     */
    private ActivityController<GameGiftActivity> controller;

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private GameGiftActivity open(String reply) throws Exception {
        // Only the _test path is answered; any other path gets a 404.
        server = Portal.start(Map.of("/app.php/Gift/get_gift_lists_test", Portal.reply(reply)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameGiftActivity.class)
                .putExtra("game_id", "7").putExtra("game_type", "1").putExtra("game_name", "Alpha");
        controller = Robolectric.buildActivity(GameGiftActivity.class, intent).setup();
        GameGiftActivity activity = controller.get();
        // A free panel turned GONE is the screen's answer to a reply without packs, so this waits
        // for either outcome.
        Portal.await(() -> activity.listView.getCount() > 0 || activity.ordinary.getVisibility() == View.GONE);
        return activity;
    }

    private static void logIn(String account) {
        // commit writes synchronously, so the screen's next login check already sees the account.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)
                .edit().putString("account", account).commit();
    }

    /** Clicks as a user does; the binder's debouncing lets the next click through once the main looper has run. */
    private static void click(View view) {
        view.performClick();
        // Idling runs the posted task that lets clicks through again; without it, a second click
        // in the same test would be dropped.
        shadowOf(view.getContext().getMainLooper()).idle();
    }

    private static Intent clickRow(Activity activity, ListView list, int position) {
        // The row comes straight from the adapter rather than from the list's children, so this
        // works before layout. getNextStartedActivity returns and removes the latest started
        // intent.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void giftScreenStoresTheNameAndListsFreeAndPaidPacks() throws Exception {
        GameGiftActivity activity = open(GIFTS);
        // open waits only for the free list, so the paid list is awaited here.
        Portal.await(() -> activity.listView_pay.getCount() == 1);
        // The game name from the intent is stored under game_name_key in the gamename preferences.
        assertEquals("Alpha", activity.getSharedPreferences("gamename", Context.MODE_PRIVATE)
                .getString(activity.getString(R.string.game_name_key), null));
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        // The form must hold exactly these four fields, with the account sent empty when nobody is
        // logged in.
        assertEquals(Map.of("game_id", "7", "game_type", "1", "account", "", "promote_id", "0"),
                Portal.form(request.getBody().readUtf8()));
        assertEquals(2, activity.listView.getCount());
        assertEquals(View.VISIBLE, activity.paygift_title.getVisibility());
        // Tapping the paid title shows only the paid panel and swaps the backgrounds: the chosen
        // title gets background_begin_game and the other gets background_comment.
        click(activity.paygift_title);
        assertEquals(View.VISIBLE, activity.pay.getVisibility());
        assertEquals(View.GONE, activity.ordinary.getVisibility());
        assertEquals(R.drawable.background_begin_game, shadowOf(activity.paygift_title.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.background_comment, shadowOf(activity.gift_title.getBackground()).getCreatedFromResId());
        // Tapping the free title restores the first arrangement.
        click(activity.gift_title);
        assertEquals(View.VISIBLE, activity.ordinary.getVisibility());
        assertEquals(View.GONE, activity.pay.getVisibility());
        assertEquals(R.drawable.background_begin_game, shadowOf(activity.gift_title.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.background_comment, shadowOf(activity.paygift_title.getBackground()).getCreatedFromResId());
    }

    @Test
    public void noPacksToastsAndHidesBothPanels() throws Exception {
        // An empty free list and no pay_gift field at all.
        GameGiftActivity activity = open("{\"data\":{\"gift\":[]}}");
        assertEquals("该游戏暂时还没有礼包", ShadowToast.getTextOfLatestToast());
        Portal.await(() -> activity.pay.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.ordinary.getVisibility());
        // INVISIBLE rather than GONE, so the paid title keeps its place in the layout.
        assertEquals(View.INVISIBLE, activity.paygift_title.getVisibility());
    }

    @Test
    public void loggedInPackClicksOpenTheDetailScreensWithTheGiftId() throws Exception {
        // Logging in before open makes the very first request carry the account.
        logIn("player1");
        GameGiftActivity activity = open(GIFTS);
        Portal.await(() -> activity.listView_pay.getCount() == 1);
        assertTrue(Portal.form(server.takeRequest().getBody().readUtf8()).containsValue("player1"));
        // Row 1 of the free list is Daily, id 12, and leads to GameGiftOrdiDetailActivity. Row 0
        // of the paid list is VIP, id 21, and leads to GameGiftDetailActivity. In both cases the
        // id is passed as a string extra.
        Intent free = clickRow(activity, activity.listView, 1);
        assertEquals(GameGiftOrdiDetailActivity.class.getName(), free.getComponent().getClassName());
        assertEquals("12", free.getStringExtra("giftId"));
        Intent paid = clickRow(activity, activity.listView_pay, 0);
        assertEquals(GameGiftDetailActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals("21", paid.getStringExtra("giftId"));
    }

    @Test
    public void loggedOutPackClicksOpenLoginAndALoginMadeThereCountsOnReturn() throws Exception {
        GameGiftActivity activity = open(GIFTS);
        Portal.await(() -> activity.listView_pay.getCount() == 1);
        // With nobody logged in, both lists open LoginAccountActivity instead of a detail screen.
        assertEquals(LoginAccountActivity.class.getName(), clickRow(activity, activity.listView, 0).getComponent().getClassName());
        assertEquals(LoginAccountActivity.class.getName(), clickRow(activity, activity.listView_pay, 0).getComponent().getClassName());
        logIn("player1");
        // Pausing and resuming must load again. The test expects the sixth request overall to
        // carry the account saved before the resume.
        controller.pause().resume();
        Portal.await(() -> server.getRequestCount() == 6);
        for (int i = 0; i < 5; i++) {
            server.takeRequest();
        }
        assertEquals("player1", Portal.form(server.takeRequest().getBody().readUtf8()).get("account"));
        // The same row now opens the detail screen, so the login is checked again at click time.
        assertEquals(GameGiftOrdiDetailActivity.class.getName(), clickRow(activity, activity.listView, 0).getComponent().getClassName());
    }

    @Test
    public void myGiftRecordsChecksTheLoginAtEachClick() throws Exception {
        GameGiftActivity activity = open(GIFTS);
        click(activity.get_record);
        assertEquals(LoginAccountActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Idling between the two clicks lets the second one through.
        shadowOf(activity.getMainLooper()).idle();
        logIn("player1");
        click(activity.get_record);
        // After logIn, the same button opens MyGiftActivity with the right-in enter animation, so
        // the login is read at each click.
        assertEquals(MyGiftActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.anim_right_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void backButtonAndBackKeyFinishWithTheExitAnimation() throws Exception {
        GameGiftActivity activity = open(GIFTS);
        click(activity.findViewById(R.id.back));
        assertTrue(activity.isFinishing());
        // The back view finishes with anim_stay in and anim_right_out out, the pair that
        // AppUtils.exitAnimation sets.
        assertEquals(R.anim.anim_stay, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.anim_right_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
        // A second screen is needed because the first one has already finished.
        GameGiftActivity second = open(GIFTS);
        // onKeyDown must return true, marking the back key as handled.
        assertTrue(second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(second.isFinishing());
        assertEquals(R.anim.anim_right_out, shadowOf(second).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void bindingFindsTheViewsAndUnbindClearsThemOnce() throws Exception {
        GameGiftActivity activity = open(GIFTS);
        // Binding the activity again returns an Unbinder that this test controls; the fields it
        // sets are the ones checked below.
        Unbinder unbinder = ButterKnife.bind(activity);
        assertNotNull(activity.status_bar);
        assertEquals(activity.findViewById(R.id.listview_pay), activity.listView_pay);
        unbinder.unbind();
        // unbind sets the bound fields to null.
        assertNull(activity.listView);
        assertNull(activity.get_record);
        // performClick returns false once the back view has no click listener, so unbind also
        // removes the listener.
        assertFalse(activity.findViewById(R.id.back).performClick());
        // A second unbind throws IllegalStateException with exactly this message.
        IllegalStateException twice = assertThrows(IllegalStateException.class, unbinder::unbind);
        assertEquals("Bindings already cleared.", twice.getMessage());
    }
}
