/*
 * Tests the personal and public message screens and the home news panel under Robolectric against
 * a StubBackend. setUp logs in "demo", resets NewsHandlers and starts the backend for the two data
 * managers; tearDown stops it and clears stored data. The helpers bring a pager page to the
 * resumed state, lay out its list to reach a row, read the adapter's data, collect the ids of
 * messages in state 1, and confirm the latest dialog. Since loads are asynchronous, each check
 * polls with FavouritesBackend.await until the list reaches the expected contents.
 */
package com.dradetro.hwnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradetro.generaltools.common.NewWebviewActivity;
import com.dradetro.generaltools.user.UserInfo;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DataStoreUtil;
import com.dradetro.hwnews.activity.PersonalPublicNewsActivity;
import com.dradetro.hwnews.model.PersonalPublicNewsInfo;
import com.dradetro.hwnews.network.HwNewsServerUrl;
import com.dradetro.hwnews.network.NewsServerUrlUtil;
import com.dradetro.hwnews.network.PersonalPublicNewsDataManager;
import com.dradetro.hwnews.view.HwNewsView;
import com.dradetro.skinapi.SkinTest;
import com.google.android.material.tabs.TabLayout;
import com.dradetro.hwloginlib.Steps;
import com.solrevik.stub.FavouritesBackend;
import com.solrevik.stub.backend.NewsHandlers;
import com.solrevik.stub.backend.StubBackend;
import com.solrevik.xjp.ShadowAppProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * News against the stand-in backend: the personal and public messages (read state, mark all
 * read, delete) and the home's news panel with its classes, news and activities.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppProcess.class)
public class NewsTest {

    /** The data managers the test's backend is given to (they keep the address they were made with). */
    private static final Class<?>[] DATA_MANAGERS = {com.dradetro.hwnews.network.NewsDataManager.class, com.dradetro.hwnews.network.PersonalPublicNewsDataManager.class};

    private Application app;
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SkinTest.startSkinLib(app);
        UserInfo demo = new UserInfo();
        demo.setJwcode("demo");
        demo.setLogin_style(1);
        demo.setLogined(true);
        UserManager.setLoginUser(app, demo);
        // Restores the handlers' initial messages and read states, which earlier tests may have
        // changed.
        NewsHandlers.reset();
        backend = Steps.startBackend(DATA_MANAGERS);
        // Forgets screens started during setup, so getNextStartedActivity reports only what the
        // test triggers.
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        // backend stays null if setUp failed before starting it, and stopping is then skipped.
        if (backend != null) Steps.stopBackend(backend, DATA_MANAGERS);
        DataStoreUtil.getInstance(app).clearAll();
    }

    /** The list of the pager's page (laid out as shown). */
    private static RecyclerView list(ViewPager pager, int page, int id) throws Exception {
        // the page shown is the one resumed, which loads its list
        pager.setCurrentItem(page, false);
        // instantiateItem returns the page's fragment and finishUpdate commits its pending
        // transaction.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        pager.getAdapter().finishUpdate(pager);
        // The view alone is not enough: the list is loaded only once the fragment is resumed.
        FavouritesBackend.await("page " + page, () -> f.getView() != null && f.isResumed());
        return f.getView().findViewById(id);
    }

    /** The row at this position, as the list lays it out. */
    private static View row(RecyclerView list, int position) {
        // A 3000-pixel-tall layout gives the rows views; findViewHolderForAdapterPosition returns
        // null for a position not laid out, and the call would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> data(RecyclerView list) {
        // The cast is unchecked; the caller's T must match the adapter's row type or a later cast
        // fails.
        return (List<T>) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static List<String> unread(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object o : data(list)) {
            PersonalPublicNewsInfo m = (PersonalPublicNewsInfo) o;
            // State 1 counts as unread; ids are collected in list order, which the string
            // comparisons rely on.
            if (m.getState() == 1) ids.add(m.getId());
        }
        return ids;
    }

    private static void confirm() {
        // Must be called after the action that opens the dialog, since it clicks the latest one
        // shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_btn).performClick();
    }

    @Test
    public void aMessageReadIsMarkedAndTheOthersCanAllBeMarkedRead() throws Exception {
        // The controller is kept so the test can pause and resume the screen later.
        ActivityController<PersonalPublicNewsActivity> controller = Robolectric.buildActivity(PersonalPublicNewsActivity.class).setup();
        PersonalPublicNewsActivity news = controller.get();
        ViewPager pager = news.findViewById(R.id.news_container);
        RecyclerView personal = list(pager, 0, R.id.recycleview);
        FavouritesBackend.await("the personal messages", () -> data(personal).size() == 3);
        // All three personal messages start unread.
        assertEquals("[1001, 1002, 1003]", unread(personal).toString());
        assertEquals(View.VISIBLE, row(personal, 0).findViewById(R.id.news_unread_tips).getVisibility());

        // Row 1 is message 1002, which opens in the web view screen under its title.
        row(personal, 1).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NewWebviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Welcome", opened.getStringExtra("title"));

        // back on the screen: the list comes again from the server, the message read
        controller.pause().resume();
        // Only 1002 turned read, so 1001 and 1003 must stay unread.
        FavouritesBackend.await("the message read", () -> unread(personal).toString().equals("[1001, 1003]"));

        // the resume asked for both lists: their answers land before the user goes on
        Thread.sleep(300);
        FavouritesBackend.await("the lists reloaded", () -> unread(personal).toString().equals("[1001, 1003]"));
        // This control, after confirmation, marks every personal message read.
        news.findViewById(R.id.remove_news_name).performClick();
        confirm();
        FavouritesBackend.await("all read", () -> unread(personal).isEmpty());
        controller.pause().resume();
        Thread.sleep(300);
        // After the reload the list still has three items and none unread, so the change is on the
        // server and not only local.
        FavouritesBackend.await("all read on the server", () -> data(personal).size() == 3 && unread(personal).isEmpty());

        // the public messages stay unread
        RecyclerView open = list(pager, 1, R.id.recycleview);
        FavouritesBackend.await("the public messages", () -> data(open).size() == 2);
        assertEquals("[2001, 2002]", unread(open).toString());
    }

    @Test
    public void selectedMessagesAreDeleted() throws Exception {
        PersonalPublicNewsActivity news = Robolectric.buildActivity(PersonalPublicNewsActivity.class).setup().get();
        RecyclerView personal = list(news.findViewById(R.id.news_container), 0, R.id.recycleview);
        FavouritesBackend.await("the personal messages", () -> data(personal).size() == 3);

        // A long press enters selection mode and shows the bottom bar.
        row(personal, 0).performLongClick();
        // The list's grandparent is the page root that holds the bottom bar and the delete button.
        View page = (View) personal.getParent().getParent();
        assertEquals(View.VISIBLE, page.findViewById(R.id.bottom_conatiner).getVisibility());
        // Rows 0 and 2 are selected, that is 1001 and 1003, so 1002 must be the only one left.
        row(personal, 0).performClick();
        row(personal, 2).performClick();
        page.findViewById(R.id.delete).performClick();
        confirm();
        FavouritesBackend.await("the rest", () -> data(personal).size() == 1);
        assertEquals("1002", ((PersonalPublicNewsInfo) data(personal).get(0)).getId());
        // After the delete, selection mode ends and the bar is hidden again.
        assertEquals(View.GONE, page.findViewById(R.id.bottom_conatiner).getVisibility());
    }

    /** A news server set after the messages were first asked for is the one the next request goes to. */
    @Test
    public void theMessagesFollowTheNewsServerSetLater() throws Exception {
        // The manager is created before the address changes, so the test shows that it does not
        // keep the old one.
        PersonalPublicNewsDataManager.getInstance();
        // Saved so the finally block can restore it for later tests.
        String before = HwNewsServerUrl.HW_NEWS_BASE_URL;
        AtomicReference<String> asked = new AtomicReference<>();
        // Records the path of the request and answers with an empty JSON object.
        backend.handle("others/message/queryState", e -> {
            asked.set(e.getRequestURI().getPath());
            StubBackend.reply(e, 200, "{}");
        });
        try {
            NewsServerUrlUtil.changeBaseURL("http://news2.service.example/hwjnApp2/");
            // The result and any error are ignored; only the path the request reaches matters.
            PersonalPublicNewsDataManager.getInstance().unreadNewsNum(app, "demo", "").subscribe(s -> { }, t -> { });
            FavouritesBackend.await("the request", () -> asked.get() != null);
            // The new base path "/hwjnApp2/" followed by the service path this call adds.
            assertEquals("/hwjnApp2/hwhc-other/hwhc-others/others/message/queryState", asked.get());
        } finally {
            NewsServerUrlUtil.changeBaseURL(before);
        }
    }

    @Test
    public void theHomeNewsPanelShowsClassesNewsAndActivities() throws Exception {
        // A bare activity hosts the panel and provides the fragment manager its pages need.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HwNewsView view = new HwNewsView(host);
        host.setContentView(view);
        // The pages are created only here, from the given fragment manager, so the tabs are
        // checked after it.
        view.setDatas(host.getSupportFragmentManager());
        TabLayout tabs = view.findViewById(R.id.news_tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Classes", tabs.getTabAt(0).getText().toString());

        ViewPager pager = view.findViewById(R.id.news_viewPager);
        RecyclerView classes = list(pager, 0, R.id.class_recyclerview);
        FavouritesBackend.await("the classes", () -> data(classes).size() == 3);
        // a class opens its page, served by the backend the app reached
        row(classes, 0).performClick();
        String page = shadowOf(app).getNextStartedActivity().getStringExtra("url");
        // The page must come from the backend address in the xjp.backend system property; the
        // message shows the actual address on failure.
        assertTrue(page, page.startsWith(System.getProperty("xjp.backend") + "school/301.html?"));
        // Fetching the address proves the backend serves the class page itself.
        try (java.io.InputStream in = new java.net.URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("Teacher Lim"));
        }
        // The activities page (2) is loaded before the news page (1), so pages need not be opened
        // in order.
        RecyclerView activities = list(pager, 2, R.id.class_recyclerview);
        FavouritesBackend.await("the activities", () -> data(activities).size() == 1);
        RecyclerView infos = list(pager, 1, R.id.class_recyclerview);
        FavouritesBackend.await("the news", () -> data(infos).size() == 3);

        // a text item opens its text, a document opens in the document viewer
        row(infos, 1).performClick();
        // The document item opens with the address of its file.
        Intent pdf = shadowOf(app).getNextStartedActivity();
        assertTrue(pdf.getStringExtra("url").endsWith("/report.pdf"));
        row(infos, 0).performClick();
        // A text item passes its type and its whole text as extras.
        Intent text = shadowOf(app).getNextStartedActivity();
        assertEquals("text", text.getStringExtra("type"));
        assertEquals("Shares rose at the open, led by banks.", text.getStringExtra("textcontent"));
    }
}
