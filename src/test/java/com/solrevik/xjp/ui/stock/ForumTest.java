/*
 * Posts and replies on a stock's forum through PublishViewAcivity and ReplyDetailContentActivity
 * against a StubBackend started for MessageDataManager, then checks the outcome by reading the
 * stock's post list straight from that backend over HTTP. submit fills the content field and
 * clicks the submit menu item as a user's menu tap would. Success shows as the activity finishing,
 * refusal as the publish_view_fail toast.
 */
package com.solrevik.xjp.ui.stock;

import static com.dradetro.hwloginlib.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dradetro.hwloginlib.Steps;
import com.solrevik.stub.backend.StubBackend;
import com.solrevik.xjp.R;
import com.solrevik.xjp.ShadowAppProcess;
import com.solrevik.xjp.network.MessageDataManager;
import com.solrevik.xjp.ui.stock.activity.PublishViewAcivity;
import com.solrevik.xjp.ui.stock.activity.ReplyDetailContentActivity;

import hc.com.server.user.UserManager;
import hc.com.server.user.model.Token;
import hc.com.server.user.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The older stock forum against the stand-in backend: a post written on the publish screen is kept
 * and listed under its stock, a reply to it is counted; a post with no user or a reply to no post
 * is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppProcess.class)
public class ForumTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = Steps.startBackend(MessageDataManager.class);
    }

    @After
    public void tearDown() {
        login("");
        Steps.stopBackend(backend, MessageDataManager.class);
    }

    private void login(String jwcode) {
        UserInfo user = new UserInfo();
        Token token = new Token();
        token.setJwcode(jwcode);
        user.setToken(token);
        UserManager.setLoginUser(app, user);
    }

    /**
     * Reads page 1, up to 20 posts, of stock 600000 on market sh, the stock publish posts to, and
     * parses the body as a JSON array; it goes around the app, so it shows what the backend kept.
     * The xjp.backend property is joined to the path as it is, so it must end with a slash.
     */
    private static JSONArray stockPosts() throws Exception {
        URL url = new URL(System.getProperty("xjp.backend") + "apiC/oneStockG.gb?code=600000&market=sh&page=1&pageCount=20");
        try (InputStream in = url.openStream()) {
            return JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Sets the text directly, then clicks the menu item through the activity's shadow without
     * opening the menu.
     */
    private static void submit(Activity activity, int menuId, String text) {
        ((EditText) activity.findViewById(R.id.content)).setText(text);
        shadowOf(activity).clickMenuItem(menuId);
    }

    private PublishViewAcivity publish() {
        Intent intent = new Intent(app, PublishViewAcivity.class)
                .putExtra("market", "sh").putExtra("code", "600000").putExtra("codename", "浦发银行");
        return Robolectric.buildActivity(PublishViewAcivity.class, intent).setup().get();
    }

    private ReplyDetailContentActivity reply(int id) {
        Intent intent = new Intent(app, ReplyDetailContentActivity.class)
                .putExtra(ReplyDetailContentActivity.PARAM_ID, id).putExtra(ReplyDetailContentActivity.PARAM_TYPE, 0);
        return Robolectric.buildActivity(ReplyDetailContentActivity.class, intent).setup().get();
    }

    @Test
    public void aPostIsKeptListedAndRepliedTo() throws Exception {
        login("demo");
        PublishViewAcivity post = publish();
        submit(post, R.id.action_submit, "均线多头排列，继续持有");
        // Finishing is the success signal; the toast is checked only once the screen has finished.
        await(post::isFinishing);
        assertEquals(app.getString(R.string.publish_view_success), ShadowToast.getTextOfLatestToast());
        JSONArray posts = stockPosts();
        assertEquals(1, posts.size());
        assertEquals("均线多头排列，继续持有", posts.getJSONObject(0).getString("content"));
        assertEquals("demo", posts.getJSONObject(0).getString("jwcode"));

        // The reply targets the id the backend gave the new post, read back from the list.
        ReplyDetailContentActivity reply = reply(posts.getJSONObject(0).getIntValue("id"));
        submit(reply, R.id.action_submit, "同意");
        await(reply::isFinishing);
        // A fresh read of the list shows reviews_count 1 on the post after the reply.
        assertEquals(1, stockPosts().getJSONObject(0).getIntValue("reviews_count"));
    }

    @Test
    public void aPostWithNoUserOrAReplyToNoPostIsRefused() throws Exception {
        // With an empty jwcode the post is refused and the list stays empty.
        login("");
        PublishViewAcivity post = publish();
        submit(post, R.id.action_submit, "无人发帖");
        await(() -> app.getString(R.string.publish_view_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(stockPosts().isEmpty());

        login("demo");
        // 12345 is an id no post has, so the reply is refused with the same toast.
        ReplyDetailContentActivity reply = reply(12345);
        submit(reply, R.id.action_submit, "回复");
        await(() -> app.getString(R.string.publish_view_fail).equals(ShadowToast.getTextOfLatestToast()));
    }
}
