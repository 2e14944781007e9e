/*
 * Exercises the VipManager singleton in several ways. It loads and saves the JSON state file in
 * the external documents folder, parses every public field, and runs the check methods, the two
 * SDK refresh entry points and the free-trial flow against the backend server. Before and after
 * each test, the singleton is reset with destroy() and the test user is logged out; before each
 * test, the state file is deleted, storage is marked mounted and a refresh timestamp is zeroed, so
 * every test starts from a blank state. Background work is awaited with idleUntil, which polls
 * while running the main looper.
 */
package com.solravo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import cn.leancloud.LCUser;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.solravo.AppChannel;
import com.solravo.ServerTestSupport;
import com.solravo.appbase.R;
import com.solravo.rtk.util.RtkUtil;
import com.solravo.stub.BackendServer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import blankj.utilcode.util.PathUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The membership state (vip_manager.json), its check rules behind the refusing licence
 * stand-in, sdkRefresh and tryVipForFree.
 */
@RunWith(RobolectricTestRunner.class)
public class VipManagerTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerTestSupport.server();
    }

    private static File file() {
        // The same path VipManager reads and writes, as the first test shows by writing here and
        // reading the values back.
        return new File(PathUtils.getExternalAppDocumentsPath(), "vip_manager.json");
    }

    /** A JSON with a value for every public state field: distinct numbers and texts, alternating booleans. */
    private static JSONObject everyField() {
        JSONObject json = new JSONObject();
        int i = 1;
        // getFields returns public fields, including inherited ones; static fields and
        // lastRefreshTime get no value.
        for (Field f : VipManager.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.getName().equals("lastRefreshTime")) {
                continue;
            }
            Class<?> t = f.getType();
            // int fields get the counter. Date fields get 1_700_000_000_000 plus the counter in
            // epoch milliseconds. Booleans get whether the counter is even, and every other field
            // gets its name plus the counter. For example, a String field reached when the counter
            // is 4 gets its name followed by "4".
            json.put(f.getName(), t == int.class ? (Object) i : t == Date.class ? (Object) (1_700_000_000_000L + i)
                    : t == boolean.class ? (Object) (i % 2 == 0) : f.getName() + i);
            i++;
        }
        return json;
    }

    /** utilcode's toasts carry their text in a view of their own. */
    private static String latestToast() {
        // Toasts are posted to the main looper, so it is idled before the latest one is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        return text.getText().toString();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 seconds. On timeout it returns quietly, and the
        // assertion that follows fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling each round runs main-thread callbacks posted by the background work.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Before
    public void setUp() throws Exception {
        // Mounted by default; one test switches storage to removed to check the failure path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        file().delete();
        // destroy() drops the loaded state, so the next getInstance reads the file again, which
        // has just been deleted.
        VipManager.getInstance().destroy();
        // Sets a static long in a Kotlin file class to 0 by reflection, so each test starts with
        // the same value there.
        Field last = Class.forName("com.solravo.data.sync.SoInitUtilsKt").getDeclaredField("lastTimeRefresh");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @After
    public void tearDown() {
        // One test logs a user in, and the custom channel is changed in another, so both are reset
        // here.
        LCUser.logOut();
        AppChannel.customChannel = 0;
        VipManager.getInstance().destroy();
    }

    @Test
    public void getInstanceLoadsTheSavedFileAndUpdateSavesItBack() {
        // The file is written before the first getInstance, so the new instance loads level 3 and
        // "rover" from it.
        RtkUtil.writeString("{\"level\":3,\"boundName\":\"rover\"}", file(), "UTF-8");
        VipManager vip = VipManager.getInstance();
        assertEquals(3, vip.level);
        assertEquals("rover", vip.boundName);

        // updateVipInfo writes the given JSON text to the file unchanged. After destroy, a fresh
        // instance reads intlLevel 2 back from it.
        vip.updateVipInfo("{\"level\":0,\"intlLevel\":2}");
        assertEquals("{\"level\":0,\"intlLevel\":2}", RtkUtil.readString(file(), "UTF-8"));
        vip.destroy();
        assertEquals(2, VipManager.getInstance().intlLevel);

        VipManager.getInstance().destroy();
        // With storage removed, a new instance has intlLevel -1 and shows the storage-not-found
        // toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals(-1, VipManager.getInstance().intlLevel);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.not_found_storage),
                latestToast());
    }

    @Test
    public void setVipInfoParsesEveryFieldKindAndKeepsTheStateOnBadJson() throws Exception {
        JSONObject json = everyField();
        VipManager vip = VipManager.getInstance();
        vip.setVipInfo(json.toJSONString());
        for (String name : json.keySet()) {
            Object value = VipManager.class.getField(name).get(vip);
            // Date fields are compared by getTime because the JSON holds them as milliseconds.
            assertEquals(name, json.get(name), value instanceof Date ? ((Date) value).getTime() : value);
        }
        // Neither invalid nor empty text changes the state; level keeps the value parsed above.
        vip.setVipInfo("not json");
        vip.setVipInfo("");
        assertEquals(json.get("level"), vip.level);
    }

    @Test
    public void noChannelOrLocalePassesTheRefusingLicence() {
        JSONObject json = everyField();
        // Every boolean is set true and both expiry checks pass, yet each check method still
        // returns false for both locales and every listed channel.
        json.replaceAll((name, value) -> value instanceof Boolean ? true : value);
        VipManager vip = VipManager.getInstance();
        vip.setVipInfo(json.toJSONString());
        assertTrue(vip.isCnLevelExpireValid() && vip.isIntlLevelExpireValid());
        for (String locale : new String[]{"zh-rCN", "en-rUS"}) {
            // Switches the locale qualifiers between rounds of the loop.
            RuntimeEnvironment.setQualifiers(locale);
            for (int channel : new int[]{0, 27, 100, 101, 103, 104}) {
                AppChannel.customChannel = channel;
                assertFalse(locale + channel, vip.checkVip() || vip.checkReg() || vip.checkVipReg());
            }
        }
        assertFalse(vip.checkTunnelAutoScanVip() || vip.checkSubwayAutoScanVip()
                || vip.checkSinglePersonMeasVip() || vip.checkCADFree());
    }

    @Test
    public void sdkRefreshReportsTheRefusalAndOnlyTheInitErrorFormsShowItsDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger code = new AtomicInteger(Integer.MIN_VALUE);
        VipManager.OnSdkRefreshListener listener = new VipManager.OnSdkRefreshListener() {
            @Override
            public void onRefreshSuccess() {
                code.set(0);
            }

            @Override
            public void onRefreshFailed(int errorCode) {
                code.set(errorCode);
            }
        };
        // The surveyor refresh reports error code 1 to the listener, shows no dialog, saves
        // SdkUtils.vipInfo() as the state file, and leaves level at 0.
        VipManager.getInstance().surveyorSdkRefresh(activity, "", listener);
        idleUntil(() -> code.get() != Integer.MIN_VALUE);
        assertEquals(1, code.get());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(SdkUtils.vipInfo(), RtkUtil.readString(file(), "UTF-8"));
        assertEquals(0, VipManager.getInstance().level);

        // Called directly to reset the file, the singleton and the timestamp between the two
        // refresh checks.
        setUp();
        code.set(Integer.MIN_VALUE);
        VipManager.getInstance().controlSdkRefresh(activity, "", listener);
        idleUntil(() -> code.get() != Integer.MIN_VALUE);
        assertEquals(1, code.get());
        // The control refresh also fails with 1, but it shows a MaterialDialog whose content is
        // the init-failure-needs-network text.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.so_init_failure_need_network),
                ((TextView) dialog.getContentView()).getText().toString());
    }

    @Test
    public void tryVipForFreeWithoutALoginAsksToLogIn() {
        // With no user logged in, the only result is the not-logged-in toast.
        VipManager.getInstance().tryVipForFree(RuntimeEnvironment.getApplication());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.not_log_in),
                latestToast());
    }

    @Test
    public void tryVipForFreeOffersTheConfiguredTrialAndShowsTheServersRefusal() throws Exception {
        // A Config row that enables the trial; its value2 of 24 comes back as the format argument
        // in the offer text.
        server.store("Config", Map.of("key", "android_vip_try_it_for_free", "value", "true", "value2", "24"));
        // Creates a server session and makes its user the current user.
        LCUser.becomeWithSessionToken(server.newSession("j12-user"), true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sets level and intlLevel to 0 in memory before asking for the trial.
        VipManager.getInstance().setVipInfo("{\"level\":0,\"intlLevel\":0}");

        VipManager.getInstance().tryVipForFree(activity);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.try_it_for_free_detail, 24),
                ((TextView) offer.getContentView()).getText().toString());
        // Accepting the offer sends the request to the server, whose refusal is shown as a toast
        // starting with "refused".
        offer.getActionButton(DialogAction.POSITIVE).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertTrue(latestToast(), latestToast().startsWith("refused"));
    }
}
