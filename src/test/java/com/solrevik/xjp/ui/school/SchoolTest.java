/*
 * Checks the school screens under Robolectric against a StubBackend that setUp starts for
 * SchoolDataManager and tearDown stops. Each test picks the current user with login and builds an
 * activity with Robolectric.buildActivity. It polls the views with await until the backend's data
 * has arrived, then clicks seats, buttons or the like icon and waits for the toast that reports
 * the outcome. Several seat maps may be open at once, and the tests switch the user between clicks
 * so that each click is made as the user set last. tearDown logs out with an empty jwcode before
 * stopping the backend, so no test inherits a user.
 */
package com.solrevik.xjp.ui.school;

import static com.dradetro.hwloginlib.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.dradetro.hwloginlib.Steps;
import com.solrevik.stub.backend.StubBackend;
import com.solrevik.xjp.R;
import com.solrevik.xjp.ShadowAppProcess;
import com.solrevik.xjp.network.SchoolDataManager;
import com.solrevik.xjp.ui.school.activity.ArticleActivity;
import com.solrevik.xjp.ui.school.activity.ClassCountryActivity;
import com.solrevik.xjp.ui.school.activity.ClassInfoActivity;
import com.solrevik.xjp.ui.school.activity.DingKeActivity;
import com.solrevik.xjp.ui.school.activity.MyBookingActivity;
import com.solrevik.xjp.ui.school.activity.MyBookingCountryActivity;
import com.solrevik.xjp.ui.school.modal.Country;
import com.solrevik.xjp.ui.school.modal.Kc;
import com.solrevik.xjp.ui.school.modal.Shop;
import com.solrevik.xjp.widget.SeatView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The older school against the stand-in backend: countries, a country's schools and classes, a
 * class's seat map where a booked seat shows as taken and a dropped one is free again, the user's
 * bookings, an article liked once; the booking rules (a seat taken meanwhile, a class over, no user).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppProcess.class)
public class SchoolTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set in setUp and handed back to Steps.stopBackend; a test may also swap one endpoint's reply
     * on it through handle, as the empty-blanks test does.
     */
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        // Steps.startBackend and Steps.stopBackend take the same data manager class, so the two
        // calls must stay paired on SchoolDataManager.
        backend = Steps.startBackend(SchoolDataManager.class);
    }

    @After
    public void tearDown() {
        login("");
        Steps.stopBackend(backend, SchoolDataManager.class);
    }

    /**
     * Replaces the login user with a fresh UserInfo whose Token carries only the jwcode; an empty
     * jwcode is what these tests use for nobody logged in.
     */
    private void login(String jwcode) {
        UserInfo user = new UserInfo();
        Token token = new Token();
        token.setJwcode(jwcode);
        user.setToken(token);
        UserManager.setLoginUser(app, user);
    }

    /**
     * Returns a new Country on each call, with id "1" and server flag "my", passed as the country
     * extra to DingKeActivity, ClassInfoActivity and MyBookingActivity.
     */
    private static Country malaysia() {
        Country c = new Country();
        c.setId("1");
        c.setName("马来西亚");
        c.setServerFlag("my");
        return c;
    }

    /**
     * Opens the seat map of class kcId in school 101 and returns only once it is loaded, so
     * callers can look up seats at once. Each call builds a fresh activity, which shows the seats
     * as the backend reports them at that moment, under the user then logged in.
     */
    private ClassInfoActivity classInfo(String kcId) {
        Shop shop = new Shop();
        shop.setShopId("101");
        shop.setName("吉隆坡学堂");
        Kc kc = new Kc();
        kc.setKcId(kcId);
        kc.setTopic("K线入门");
        kc.setMember("0");
        Intent intent = new Intent(app, ClassInfoActivity.class)
                .putExtra(ClassInfoActivity.PARAMSCOUNTRY, malaysia())
                .putExtra(ClassInfoActivity.PARAMSSHOP, shop)
                .putExtra(ClassInfoActivity.PARAMSKCDATA, kc);
        ClassInfoActivity a = Robolectric.buildActivity(ClassInfoActivity.class, intent).setup().get();
        // Both conditions are awaited, the loading view gone and the SeatView holding children, so
        // a map whose seats are not yet laid out is never taken as loaded.
        await(() -> a.findViewById(R.id.loading).getVisibility() == View.GONE && ((SeatView) a.findViewById(R.id.seat)).getChildCount() > 0);
        return a;
    }

    /** The seat numbered n (blank places are not numbered). */
    private static View seat(ClassInfoActivity a, int n) {
        // Scans the SeatView's children in order; the cast to TextView below assumes every child
        // is one.
        SeatView seats = a.findViewById(R.id.seat);
        for (int i = 0; i < seats.getChildCount(); i++) {
            View b = seats.getChildAt(i);
            // Visibility is tested before the text, so an unseen child never matches; n is
            // compared as its decimal text, e.g. 7 against "7".
            if (b.getVisibility() == View.VISIBLE && String.valueOf(n).equals(((TextView) b).getText().toString())) return b;
        }
        // Failing here fails the calling test with the missing number in the message.
        throw new AssertionError("no seat " + n);
    }

    /**
     * Only the latest toast is compared, so an earlier toast with the same text already satisfies
     * the wait.
     */
    private static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void countriesClassesAndMyBookings() {
        login("demo");
        ClassCountryActivity countries = Robolectric.buildActivity(ClassCountryActivity.class).setup().get();
        GridView grid = countries.findViewById(R.id.ccList);
        // Singapore has no class and is left out
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);

        // The country goes in under the literal key "country", while ClassInfoActivity and
        // MyBookingActivity take constants.
        DingKeActivity dingKe = Robolectric.buildActivity(DingKeActivity.class,
                new Intent(app, DingKeActivity.class).putExtra("country", malaysia())).setup().get();
        ExpandableListView shops = dingKe.findViewById(R.id.exList);
        await(() -> shops.getExpandableListAdapter() != null && shops.getExpandableListAdapter().getGroupCount() == 2);
        // Group 0 is the school that classInfo names, and it lists three classes.
        assertEquals("吉隆坡学堂", shops.getExpandableListAdapter().getGroup(0));
        assertEquals(3, shops.getExpandableListAdapter().getChildrenCount(0));

        // Books seat 7 of class 1001 as demo; the booking screens below must then list it.
        ClassInfoActivity info = classInfo("1001");
        seat(info, 7).performClick();
        info.findViewById(R.id.reserve).performClick();
        awaitToast(app.getString(R.string.ydcg));

        // With one booking made, one country has bookings, and its list holds one school with one
        // class.
        MyBookingCountryActivity mine = Robolectric.buildActivity(MyBookingCountryActivity.class).setup().get();
        GridView myCountries = mine.findViewById(R.id.ccList);
        await(() -> myCountries.getAdapter().getCount() == 1);
        MyBookingActivity bookings = Robolectric.buildActivity(MyBookingActivity.class,
                new Intent(app, MyBookingActivity.class).putExtra(MyBookingActivity.PARAMSCOUNTRY, malaysia())).setup().get();
        ExpandableListView booked = bookings.findViewById(R.id.exList);
        await(() -> booked.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(1, booked.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void aBookedSeatIsTakenUntilItIsDropped() {
        login("demo");
        ClassInfoActivity demo = classInfo("1001");
        // seat 5 is booked by another user from the start
        assertFalse(seat(demo, 5).isEnabled());
        // Seat 7 starts free, so its disabled state later comes from the booking made here.
        assertTrue(seat(demo, 7).isEnabled());
        seat(demo, 7).performClick();
        demo.findViewById(R.id.reserve).performClick();
        awaitToast(app.getString(R.string.ydcg));
        // After the booking the seat info panel shows and tv_code holds class_myseatnum formatted
        // with "7".
        assertEquals(View.VISIBLE, demo.findViewById(R.id.seatInfo).getVisibility());
        assertEquals(app.getString(R.string.class_myseatnum, "7"), ((TextView) demo.findViewById(R.id.tv_code)).getText().toString());

        // A second user opening the same class sees seat 7 disabled, which shows the booking is
        // kept by the backend and not only by the first screen.
        login("13800000000");
        ClassInfoActivity other = classInfo("1001");
        assertFalse(seat(other, 7).isEnabled());

        // Switching back to demo before unsubscribing makes the drop be made as the user who
        // booked.
        login("demo");
        demo.findViewById(R.id.unsubscribe).performClick();
        awaitToast(app.getString(R.string.tdcg));
        login("13800000000");
        // A fresh map is opened for the check, since the other user's open screen still shows what
        // it loaded when it opened.
        assertTrue(seat(classInfo("1001"), 7).isEnabled());
    }

    @Test
    public void bookingRules() {
        // two users on the same map: the second asks for the seat the first has just taken
        login("demo");
        // Both maps are loaded before either books, so the second still shows seat 8 free and its
        // click reaches the backend, which refuses it with booking_seatBooked.
        ClassInfoActivity first = classInfo("1001");
        login("13800000000");
        ClassInfoActivity second = classInfo("1001");
        login("demo");
        seat(first, 8).performClick();
        first.findViewById(R.id.reserve).performClick();
        awaitToast(app.getString(R.string.ydcg));
        login("13800000000");
        seat(second, 8).performClick();
        second.findViewById(R.id.reserve).performClick();
        awaitToast(app.getString(R.string.booking_seatBooked));

        // a class already given
        ClassInfoActivity over = classInfo("1003");
        // Class 1003 is one already given: booking any seat of it is refused with
        // booking_courseOver.
        seat(over, 1).performClick();
        over.findViewById(R.id.reserve).performClick();
        awaitToast(app.getString(R.string.booking_courseOver));

        // nobody logged in
        login("");
        // With the empty jwcode, a booking on class 1004 is refused with yhmbzq.
        ClassInfoActivity nobody = classInfo("1004");
        seat(nobody, 2).performClick();
        nobody.findViewById(R.id.reserve).performClick();
        awaitToast(app.getString(R.string.yhmbzq));
    }

    @Test
    public void aClassWithAnEmptyBlanksTagShowsItsSeats() {
        login("demo");
        // Replaces the getSeat.action reply for this test only: 12 seats in rows of 4, with empty
        // blanks and seats tags and mine 0.
        backend.handle("getSeat.action", e -> StubBackend.reply(e, 200,
                "<course><total>12</total><col>4</col><blanks></blanks><mine>0</mine><seats></seats></course>"));
        ClassInfoActivity info = classInfo("1001");
        // Seat 12, the last, shown and enabled means the empty tags yielded no blank place and no
        // taken seat.
        assertTrue(seat(info, 12).isEnabled());
    }

    @Test
    public void anArticleIsShownAndLikedOnce() {
        login("demo");
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, new Intent(app, ArticleActivity.class)
                .putExtra(ArticleActivity.PARAMS_ID, "a501").putExtra(ArticleActivity.PARAMS_COUNTRY, "my")).setup().get();
        TextView likes = article.findViewById(R.id.likeNum);
        // Title and count are awaited together, as both come from the article's load.
        await(() -> "如何看懂K线".equals(((TextView) article.findViewById(R.id.tv_title)).getText().toString())
                && "12".equals(likes.getText().toString()));
        // The first like raises the shown count from 12 to 13 and toasts class_praise_success.
        article.findViewById(R.id.iv_like).performClick();
        awaitToast(app.getString(R.string.class_praise_success));
        assertEquals("13", likes.getText().toString());
        // Clears the recorded toasts, so the next wait can only be met by a toast the second like
        // shows.
        ShadowToast.reset();
        // A second like is refused with class_praise_already and leaves the count at 13.
        article.findViewById(R.id.iv_like).performClick();
        awaitToast(app.getString(R.string.class_praise_already));
        assertEquals("13", likes.getText().toString());
    }
}
