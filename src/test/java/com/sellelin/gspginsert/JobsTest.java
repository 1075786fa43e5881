/*
 * Runs the app's user journeys under Robolectric against an ApiServer started on port 8080 before
 * each test and stopped after it, so every test begins with the same seed users and 25 items.
 * Helpers type into fields, tap buttons, wait for replies by idling the main looper, and
 * hand-build the activities the app starts. Many expected values come from that seed data, such as
 * passwords equal to the lower-case name plus 123.
 */
package com.sellelin.gspginsert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sellelin.gspginsert.add_item.AddItemActivity;
import com.sellelin.gspginsert.add_item.ItemAddedHistoryActivity;
import com.sellelin.gspginsert.extra.PreferencesUtil;
import com.sellelin.gspginsert.login.MainActivity;
import com.sellelin.gspginsert.retrofit.ApiClient;
import com.sellelin.gspginsert.retrofit.ApiInterface;
import com.sellelin.gspginsert.sync_item.SyncAllDataActivity;
import com.sellelin.gspginsert.sync_item.approve.ApproveAllActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.ApiServer;

/** The jobs, each as a user does it, against the back end's stand-in on the base URL's port. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server for each test, so items added or approved in one test never reach
        // another.
        server = ApiServer.start(8080);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Polls up to 250 times, 20 ms apart (about five seconds), idling the main looper each round
     * so Retrofit callbacks posted there can run. If the condition still fails after that, the
     * test fails.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /**
     * Reads a field's error when one is set and its text otherwise, so one helper checks both
     * validation messages and filled-in values.
     */
    private static String text(View parent, int view) {
        TextView textView = parent.findViewById(view);
        return String.valueOf(textView.getError() != null ? textView.getError() : textView.getText());
    }

    /** Logs in on the form, checks the screen that opens and starts it. */
    private static <T extends Activity> T loginAs(String user, Class<T> screen) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        type(main, R.id.et_username, user);
        // ApiServer seeds each password as the lower-case name plus 123, for example ravi123.
        type(main, R.id.et_password, user + "123");
        main.findViewById(R.id.btn_login).performClick();
        // Under Robolectric, login only records the next activity, so the wait is for that intent
        // to appear.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return start(main, screen);
    }

    private static <T extends Activity> T start(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks that the intent targets the expected screen, then builds that screen from the
        // same intent, because Robolectric never launches it by itself.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static RecyclerView rows(Activity activity, int list, int count) throws Exception {
        RecyclerView recyclerView = activity.findViewById(list);
        waitFor(() -> recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() == count);
        // Measures and lays out the list at 480 by 800 so that the RecyclerView creates child
        // views; without a layout pass, getChildAt would find none.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
        return recyclerView;
    }

    private static void refresh(Activity activity) throws Exception {
        // Reaches SwipeRefreshLayout's private listener by reflection and calls it, which is the
        // same callback a pull gesture fires.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swip_refresh))).onRefresh();
    }

    private static AlertDialog menuDialog(Activity activity, int item) {
        shadowOf(activity).clickMenuItem(item);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void loginChecksTheFieldsThenTheCredentials() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View root = main.findViewById(android.R.id.content);
        main.findViewById(R.id.btn_login).performClick();
        assertEquals("Please enter your username", text(root, R.id.et_username));
        type(main, R.id.et_username, "ravi");
        main.findViewById(R.id.btn_login).performClick();
        assertEquals("Please enter your password", text(root, R.id.et_password));
        // A real password for a different user, so the server refuses the pair and the
        // incorrect-credentials toast appears.
        type(main, R.id.et_password, "asha123");
        main.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "Username or password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(PreferencesUtil.isLoggedIn());
        assertNull(shadowOf(main).getNextStartedActivity());
        // With the server gone the request itself fails, which gives a different toast from a
        // refusal.
        server.stop(0);
        main.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "Login failed, please try again".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aStoredSessionOpensTheScreenOfItsRole() throws Exception {
        loginAs("asha", AddItemActivity.class);
        // A second login screen, with nothing typed, must go straight to the role's screen from
        // the stored session, with no wait.
        start(Robolectric.setupActivity(MainActivity.class), AddItemActivity.class);
    }

    @Test
    public void unapprovedItemsOfTheBranchAreListedAndReloadedOnPull() throws Exception {
        SyncAllDataActivity sync = loginAs("ravi", SyncAllDataActivity.class);
        // Seed items 23 to 25 are the branch's only unapproved items. That gives three rows, the
        // first being Item 23 at 10 × 23 = 230, created by Asha.
        View row = rows(sync, R.id.rv_list, 3).getChildAt(0);
        assertEquals("Product Name : Item 23", text(row, R.id.tv_name));
        assertEquals("Product Price : Rs. 230", text(row, R.id.tv_price));
        assertEquals("Added By : Asha", text(row, R.id.tv_added_by_name));

        // Adds a fourth unapproved item in Asha's branch directly, outside the screen; execute
        // runs the call on this thread.
        ApiClient.getClient().create(ApiInterface.class).add("4001", "Tea", "55", "1", "1", "1").execute();
        ConnectivityManager manager = (ConnectivityManager) sync.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(manager);
        // With no active network, the refresh must show its toast at once, without waiting for any
        // reply.
        network.setActiveNetworkInfo(null);
        refresh(sync);
        assertEquals("No Internet connected", ShadowToast.getTextOfLatestToast());
        network.setActiveNetworkInfo(connected);
        refresh(sync);
        // New items are appended, so Tea is the fourth row, at index 3.
        assertEquals("Product Name : Tea", text(rows(sync, R.id.rv_list, 4).getChildAt(3), R.id.tv_name));
    }

    @Test
    public void approvingAnItemTakesItOffTheList() throws Exception {
        SyncAllDataActivity sync = loginAs("ravi", SyncAllDataActivity.class);
        rows(sync, R.id.rv_list, 3).getChildAt(0).findViewById(R.id.btn_approve).performClick();
        // Approving Item 23 leaves items 24 and 25, now first and second.
        assertEquals("Product Name : Item 24", text(rows(sync, R.id.rv_list, 2).getChildAt(0), R.id.tv_name));
    }

    @Test
    public void logoutEndsTheStoredSessionAndTheScreenStaysUsable() throws Exception {
        SyncAllDataActivity sync = loginAs("ravi", SyncAllDataActivity.class);
        menuDialog(sync, R.id.apply).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreferencesUtil.isLoggedIn());
        assertNull(shadowOf(Robolectric.setupActivity(MainActivity.class)).getNextStartedActivity());
        refresh(sync);
        // A refresh with an emptied session must list nothing, and the profile must still open
        // without a crash.
        rows(sync, R.id.rv_list, 0);
        menuDialog(sync, R.id.details);
    }

    @Test
    public void profileShowsTheLoggedInUser() throws Exception {
        // getRootView climbs from one field of the inflated profile to the dialog's root, so text
        // can look up all three fields.
        View profile = menuDialog(loginAs("ravi", SyncAllDataActivity.class), R.id.details).findViewById(R.id.branch_name).getRootView();
        assertEquals("Branch Name : Main Street", text(profile, R.id.branch_name));
        assertEquals("Username : Ravi", text(profile, R.id.username));
        assertEquals("Company Name : Green Grocers", text(profile, R.id.company_name));
    }

    /** Lets a reply still on its way arrive. */
    private static void settle() throws InterruptedException {
        // Gives an in-flight reply 300 ms to arrive, then runs its callback by idling the main
        // looper.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user's scroll comes to rest where the list stands. */
    private static void stopScrolling(RecyclerView list) {
        // A one-pixel smooth scroll followed by a stop moves the scroll state to settling and back
        // to idle. Scroll listeners therefore see the same change to idle that a finished user
        // scroll gives.
        list.smoothScrollBy(0, 1);
        list.stopScroll();
    }

    /** Pages of 20, the first row as given; the next page comes, once, when scrolling stops at the end. */
    private static void history(Activity screen, Class<? extends Activity> historyScreen, String status, String name, int all) throws Exception {
        shadowOf(screen).clickMenuItem(R.id.history);
        Activity history = start(screen, historyScreen);
        RecyclerView list = rows(history, R.id.rv_history, 20);
        assertEquals(status, text(list.getChildAt(0), R.id.tv_status));
        assertEquals(name, text(list.getChildAt(0), R.id.tv_name));
        // Stopping at the top and then settling must not load more; the next check still finds 20
        // rows.
        stopScrolling(list);
        settle();
        // Moves to the last loaded row, so the next stop happens at the end of the list.
        list.scrollToPosition(19);
        rows(history, R.id.rv_history, 20);
        // There are two stops at the end, yet after settling the count must be exactly all, so the
        // second stop fetches no extra page.
        stopScrolling(list);
        stopScrolling(list);
        rows(history, R.id.rv_history, all);
        settle();
        assertEquals(all, list.getAdapter().getItemCount());
        // The up arrow is the android.R.id.home menu item, and it must finish the history screen.
        shadowOf(history).clickMenuItem(android.R.id.home);
        assertTrue(history.isFinishing());
    }

    @Test
    public void approvalHistoryIsPagedAndTheUpArrowClosesIt() throws Exception {
        // Ravi's branch has 22 approved seed items, items 1 to 22: a page of 20, then a page of 2.
        history(loginAs("ravi", SyncAllDataActivity.class), ApproveAllActivity.class, "Approved", "Product Name : Item 1", 22);
    }

    @Test
    public void lookUpFillsAKnownItemAndTellsOfANewOne() throws Exception {
        AddItemActivity add = loginAs("asha", AddItemActivity.class);
        View root = add.findViewById(android.R.id.content);
        add.findViewById(R.id.btn_check).performClick();
        assertEquals("Please enter the barcode", text(root, R.id.et_barcode));
        type(add, R.id.et_barcode, "8900000000011");
        add.findViewById(R.id.btn_check).performClick();
        waitFor(() -> text(root, R.id.et_name).equals("Item 1"));
        assertEquals("10", text(root, R.id.et_price));
        // 4001 matches no seed item, so the lookup finds nothing and the new-item toast shows.
        type(add, R.id.et_barcode, "4001");
        add.findViewById(R.id.btn_check).performClick();
        waitFor(() -> "New item: enter its name and price".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void saveAsksForEachEmptyFieldThenSendsTheItem() throws Exception {
        AddItemActivity add = loginAs("asha", AddItemActivity.class);
        View root = add.findViewById(android.R.id.content);
        // An existing barcode, so saving edits Item 1 and the reply is the update message.
        type(add, R.id.et_barcode, "8900000000011");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter the product name", text(root, R.id.et_name));
        type(add, R.id.et_name, "Rice");
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter the price", text(root, R.id.et_price));
        type(add, R.id.et_price, "15");
        add.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "Item updated, to be approved again".equals(ShadowToast.getTextOfLatestToast()));
        // A successful save empties the form, checked here on the barcode field.
        assertEquals("", text(root, R.id.et_barcode));
    }

    @Test
    public void createdItemsHistoryIsPagedAndTheUpArrowClosesIt() throws Exception {
        // All 25 seed items were created in Asha's branch: a page of 20, then a page of 5.
        history(loginAs("asha", AddItemActivity.class), ItemAddedHistoryActivity.class, "Approved", "Product Name : Item 1", 25);
    }
}
