/*
 * Drives the indicator shop screens under Robolectric, with a backend started for
 * ShoppingDataManager in each test and the user "demo" logged in with no gold or diamonds.
 * Assertions read the screens' own views: rows() and button() walk the group views in the shop
 * container, holderView() lays out a RecyclerView at a fixed size so its row holders exist, and
 * count() reads the adapter's data. Every change that waits on the network is polled with
 * FavouritesBackend.await. ShopHandlers.grant, called before a screen opens, gives the account
 * bought indicators. tearDown stops the backend unless a test already did, then clears stored
 * data.
 */
package com.dradetro.shopmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradetro.generaltools.user.UserInfo;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DataStoreUtil;
import com.dradetro.shopmain.activity.IndicatorDetailsActivity;
import com.dradetro.shopmain.activity.IndicatorHistoryActivity;
import com.dradetro.shopmain.activity.ShopCommentActivity;
import com.dradetro.shopmain.activity.ShopMainActivity;
import com.dradetro.shopmain.activity.ShoppingCartActivity;
import com.dradetro.skinapi.SkinTest;
import com.dradetro.hwloginlib.Steps;
import com.solrevik.stub.FavouritesBackend;
import com.solrevik.stub.backend.ShopHandlers;
import com.solrevik.stub.backend.StubBackend;
import com.solrevik.xjp.ShadowAppProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The indicator shop against the stand-in backend, for an account that has paid for nothing:
 * groups and balance, buying (refused: not enough gold or diamonds), the owned / renew / buy
 * states of bought indicators, the cart, the purchase history and comments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppProcess.class)
public class ShopTest {

    /** The data managers the test's backend is given to (they keep the address they were made with). */
    private static final Class<?>[] DATA_MANAGERS = {com.dradetro.shopmain.network.ShoppingDataManager.class};

    private Application app;
    /**
     * Set to null by the test that stops the server itself, so tearDown does not stop it a second
     * time.
     */
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clears the skin library's singletons and initialises them for this test's Application
        // before any screen is built.
        SkinTest.startSkinLib(app);
        UserInfo demo = new UserInfo();
        // "demo" is also the name passed to ShopHandlers.grant and the name shown on the user's
        // own comments.
        demo.setJwcode("demo");
        demo.setLogin_style(1);
        demo.setLogined(true);
        UserManager.setLoginUser(app, demo);
        // Reset before the backend starts, so the grants each test makes begin from ShopHandlers'
        // reset state.
        ShopHandlers.reset();
        backend = Steps.startBackend(DATA_MANAGERS);
    }

    @After
    public void tearDown() {
        if (backend != null) Steps.stopBackend(backend, DATA_MANAGERS);
        DataStoreUtil.getInstance(app).clearAll();
    }

    /** The shop's rows: name and button text, in the order shown, groups as "#group". */
    private static List<String> rows(Activity shop) {
        // Each group view adds "#" plus its tab text, then one "name=button" entry per row, so a
        // first group "Signals" yields "#Signals", then its rows; index 3 is the third row of the
        // first group.
        List<String> out = new ArrayList<>();
        ViewGroup container = shop.findViewById(R.id.shop_container);
        for (int g = 0; g < container.getChildCount(); g++) {
            View group = container.getChildAt(g);
            out.add("#" + ((TextView) group.findViewById(R.id.tab)).getText());
            ViewGroup items = group.findViewById(R.id.tab_linearlayout);
            for (int i = 0; i < items.getChildCount(); i++) {
                View row = items.getChildAt(i);
                out.add(((TextView) row.findViewById(R.id.indicator_name)).getText() + "="
                        + ((TextView) row.findViewById(R.id.indicator_btn)).getText());
            }
        }
        return out;
    }

    private static TextView button(Activity shop, String name) {
        ViewGroup container = shop.findViewById(R.id.shop_container);
        for (int g = 0; g < container.getChildCount(); g++) {
            ViewGroup items = container.getChildAt(g).findViewById(R.id.tab_linearlayout);
            for (int i = 0; i < items.getChildCount(); i++) {
                View row = items.getChildAt(i);
                // contentEquals compares the CharSequence from getText by content; the first row
                // with that name, across all groups, wins.
                if (name.contentEquals(((TextView) row.findViewById(R.id.indicator_name)).getText())) {
                    return row.findViewById(R.id.indicator_btn);
                }
            }
        }
        // Fails the test, naming the row that is not on screen.
        throw new AssertionError("no row " + name);
    }

    private ShopMainActivity shop() throws Exception {
        ShopMainActivity shop = Robolectric.buildActivity(ShopMainActivity.class).setup().get();
        // The row groups and the balance are checked only once both have filled in: three groups
        // and a non-empty gold count.
        FavouritesBackend.await("the groups and the balance", () ->
                ((ViewGroup) shop.findViewById(R.id.shop_container)).getChildCount() == 3
                        && ((TextView) shop.findViewById(R.id.goldnum)).length() > 0);
        return shop;
    }

    private static void confirm() {
        // Assumes the last click opened an AlertDialog; confirming it is what sends the purchase
        // request.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void awaitToast(String text) throws Exception {
        // Waits for the latest toast to match the text exactly; an earlier toast with other text
        // keeps the wait going.
        FavouritesBackend.await("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private IndicatorDetailsActivity details(String id, String name, String comments) throws Exception {
        // The activity gets id, name and comments as string extras; the await then waits until the
        // first row shows this name, meaning the details have loaded.
        Intent intent = new Intent(app, IndicatorDetailsActivity.class)
                .putExtra("id", id).putExtra("name", name).putExtra("comments", comments);
        IndicatorDetailsActivity details = Robolectric.buildActivity(IndicatorDetailsActivity.class, intent).setup().get();
        FavouritesBackend.await("the details of " + name, () -> holderView(details, 0, R.id.details_name) != null
                && name.contentEquals(((TextView) holderView(details, 0, R.id.details_name)).getText()));
        return details;
    }

    /** A view of the list's row at this position (laid out as the screen shows it). */
    private static View holderView(Activity activity, int position, int id) {
        // The cart screen keeps its list under shopping_list; the other screens use shop_listview.
        RecyclerView list = activity.findViewById(activity instanceof ShoppingCartActivity ? R.id.shopping_list : R.id.shop_listview);
        // A RecyclerView that was never measured has no size under Robolectric and binds no rows;
        // an exact 720 by 4000 layout gives room for several rows, and positions that are still
        // unbound come back null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    private static int count(Activity activity) {
        RecyclerView list = activity.findViewById(activity instanceof ShoppingCartActivity ? R.id.shopping_list : R.id.shop_listview);
        // Counts the adapter's items, including those not laid out on screen.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void theShopListsItsGroupsAndABuyIsRefusedForWantOfGold() throws Exception {
        ShopMainActivity shop = shop();

        // An account that has paid for nothing shows zero gold and zero diamonds.
        assertEquals("0.0", ((TextView) shop.findViewById(R.id.goldnum)).getText().toString());
        assertEquals("0", ((TextView) shop.findViewById(R.id.shop_diamonds)).getText().toString());
        List<String> rows = rows(shop);
        assertEquals("#Signals", rows.get(0));
        assertTrue(rows.contains("#Bankers") && rows.contains("#Channels"));
        assertTrue(rows.contains("RedGreenSignal=Buy"));

        // Each purchase is a click, a confirm, then a wait for the refusal toast.
        button(shop, "RedWhiteCircle").performClick();
        confirm();
        awaitToast("Not enough gold");
        // the diamond-priced indicator
        button(shop, "BankerControllingLine").performClick();
        confirm();
        awaitToast("Not enough diamonds");
        // A refused purchase leaves the row's button on "Buy".
        assertEquals("RedWhiteCircle=Buy", rows(shop).get(3));
    }

    @Test
    public void theShopOpensWithNobodyLoggedIn() {
        // With no user at all the shop still opens and shows "--" for the name.
        UserManager.setLoginUser(app, null);
        ShopMainActivity shop = Robolectric.buildActivity(ShopMainActivity.class).setup().get();
        assertEquals("--", ((TextView) shop.findViewById(R.id.shop_username)).getText().toString());
    }

    @Test
    public void boughtIndicatorsShowOwnedOrRenewAndTheRestBuy() throws Exception {
        ShopHandlers.grant("demo", "52");  // bought for good
        ShopHandlers.grant("demo", "51");  // bought for 30 days
        ShopMainActivity shop = shop();

        List<String> rows = rows(shop);
        // The row list is the failure message, so a miss shows every row.
        assertTrue(rows.toString(), rows.contains("DradetroRainbow=Owned"));
        assertTrue(rows.contains("RedGreenSignal=Renew"));
        assertTrue(rows.contains("RedWhiteCircle=Buy"));
        // An indicator owned for good gets no click listener on its button.
        assertFalse(button(shop, "DradetroRainbow").hasOnClickListeners());

        // renewing needs gold too
        button(shop, "RedGreenSignal").performClick();
        confirm();
        awaitToast("Not enough gold");

        // the details: owned for good can't be bought or put in the cart again; by time, renew
        IndicatorDetailsActivity forGood = details("52", "DradetroRainbow", "0");
        assertEquals("Owned", ((TextView) holderView(forGood, 0, R.id.buy_indicator)).getText().toString());
        // The add-to-cart button is disabled for an indicator owned for good.
        assertFalse(holderView(forGood, 0, R.id.add_shoppingcar).isEnabled());
        IndicatorDetailsActivity byTime = details("51", "RedGreenSignal", "2");
        assertEquals("Renew", ((TextView) holderView(byTime, 0, R.id.buy_indicator)).getText().toString());
        // Commenting is allowed on a bought indicator; the not-bought and already-commented cases
        // below keep it off.
        assertTrue(byTime.findViewById(R.id.comment).isEnabled());
    }

    @Test
    public void anIndicatorPutInTheCartIsListedRefusedAtCheckoutAndDeleted() throws Exception {
        IndicatorDetailsActivity details = details("53", "RedWhiteCircle", "0");
        assertFalse(details.findViewById(R.id.comment).isEnabled());
        // Adding to the cart is confirmed by the button's label turning to "In the cart".
        holderView(details, 0, R.id.add_shoppingcar).performClick();
        FavouritesBackend.await("the cart button", () ->
                "In the cart".contentEquals(((TextView) holderView(details, 0, R.id.add_shoppingcar)).getText()));

        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        // The cart screen loads from the backend, so its single item is polled for.
        FavouritesBackend.await("the cart", () -> count(cart) == 1);
        assertEquals("RedWhiteCircle", ((TextView) holderView(cart, 0, R.id.name)).getText().toString());
        assertEquals("(1)", ((TextView) cart.findViewById(R.id.submit_num)).getText().toString());
        // One item: the count shows "(1)" and the total is its price of 200.
        assertEquals("200", ((TextView) cart.findViewById(R.id.money)).getText().toString());

        cart.findViewById(R.id.submit).performClick();
        confirm();
        awaitToast("Not enough gold");

        // Deleting shows a toast first, then the list empties and the empty view appears.
        holderView(cart, 0, R.id.delete).performClick();
        awaitToast("Deleted");
        FavouritesBackend.await("the empty cart", () -> count(cart) == 0
                && cart.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aCommentOnABoughtIndicatorIsListedAfterItIsWritten() throws Exception {
        // Granted before the history opens, so the purchase list holds exactly this indicator.
        ShopHandlers.grant("demo", "58");
        IndicatorHistoryActivity history = Robolectric.buildActivity(IndicatorHistoryActivity.class).setup().get();
        FavouritesBackend.await("the purchase", () -> count(history) == 1);
        assertEquals("BankerHoldingPositionLine", ((TextView) holderView(history, 0, R.id.shop_history_name)).getText().toString());
        View write = holderView(history, 0, R.id.shop_history_btn);
        assertEquals(View.VISIBLE, write.getVisibility());
        write.performClick();

        // The write button starts the comment screen for a result; that intent is read from the
        // history's shadow and used to build the screen.
        Intent started = shadowOf(history).getNextStartedActivityForResult().intent;
        ShopCommentActivity comment = Robolectric.buildActivity(ShopCommentActivity.class, started).setup().get();
        ((RatingBar) comment.findViewById(R.id.comment_ratingbar)).setRating(4);
        ((EditText) comment.findViewById(R.id.comment_content)).setText("Good for spotting the big players");
        comment.findViewById(R.id.comment_submit).performClick();
        // The comment screen finishes only once the post succeeds.
        FavouritesBackend.await("the comment sent", comment::isFinishing);
        assertEquals(ShopCommentActivity.RESULT_SUCCESS, shadowOf(comment).getResultCode());
        // Robolectric does not pass results between activities by itself; receiveResult hands the
        // comment's result back so the history row shows the new text.
        shadowOf(history).receiveResult(started, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        assertEquals("Good for spotting the big players", ((TextView) holderView(history, 0, R.id.shop_history_content)).getText().toString());

        IndicatorDetailsActivity details = details("58", "BankerHoldingPositionLine", "2");
        FavouritesBackend.await("the comments", () -> count(details) == 3);
        // Position 0 holds the indicator's own details, so the new comment is read at position 1.
        assertEquals("Good for spotting the big players", ((TextView) holderView(details, 1, R.id.bottom_indicator_content)).getText().toString());
        assertEquals("demo", ((TextView) holderView(details, 1, R.id.bottom_indicator_name)).getText().toString());
        // one comment each: the button stays off
        assertFalse(details.findViewById(R.id.comment).isEnabled());
    }

    @Test
    public void aCommentOnAnIndicatorNotBoughtIsRefused() throws Exception {
        IndicatorHistoryActivity history = Robolectric.buildActivity(IndicatorHistoryActivity.class).setup().get();
        // An account with no purchases shows the no-data view.
        FavouritesBackend.await("the empty history", () -> history.findViewById(R.id.shop_nodata).getVisibility() == View.VISIBLE);

        Intent intent = new Intent(app, ShopCommentActivity.class).putExtra("id", "53").putExtra("name", "RedWhiteCircle")
                .putExtra("price", "200").putExtra("pos", 0);
        ShopCommentActivity comment = Robolectric.buildActivity(ShopCommentActivity.class, intent).setup().get();
        // An empty comment is refused on the screen itself, so the toast is there without waiting.
        comment.findViewById(R.id.comment_submit).performClick();
        assertEquals("Write something first", ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.comment_content)).setText("Nice");
        comment.findViewById(R.id.comment_submit).performClick();
        // The backend refuses a comment on an indicator that was never bought; the screen stays
        // open and can send again.
        awaitToast("Could not post the review");
        assertFalse(comment.isFinishing());
        assertTrue(comment.findViewById(R.id.comment_submit).isEnabled());
    }

    @Test
    public void aCommentThatCouldNotBeSentCanBeSentAgain() throws Exception {
        Intent intent = new Intent(app, ShopCommentActivity.class).putExtra("id", "58").putExtra("name", "BankerHoldingPositionLine")
                .putExtra("price", "200").putExtra("pos", 0);
        ShopCommentActivity comment = Robolectric.buildActivity(ShopCommentActivity.class, intent).setup().get();
        // the server can't be reached
        FavouritesBackend.stop(backend);
        backend = null;
        ((EditText) comment.findViewById(R.id.comment_content)).setText("Nice");
        comment.findViewById(R.id.comment_submit).performClick();
        awaitToast("Could not post the review");
        // After the failure the progress bar is hidden and submit is enabled again.
        assertEquals(View.GONE, comment.findViewById(R.id.comment_progressbar).getVisibility());
        assertTrue(comment.findViewById(R.id.comment_submit).isEnabled());
    }
}
