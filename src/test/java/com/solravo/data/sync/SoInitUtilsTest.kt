/*
 * Tests refreshSdk and tryRefreshSdk while licence verification is refused. Before each test,
 * VipManager is destroyed, the file-level lastTimeRefresh field is zeroed by reflection, and the
 * instance registers on the default EventBus to collect each CountDownEvent. One refresh publishes
 * a code-1 result and the SdkUtils vip info to GlobalFlowCenter, and leaves VipManager at level 0.
 * It also posts exactly one event. Once tryRefreshSdk has passed, a refresh within 2000 ms changes
 * nothing.
 */
package com.solravo.data.sync

import android.os.Environment
import android.os.Looper
import com.solravo.event.CountDownEvent
import com.solravo.utils.BaseSoInitUtils
import com.solravo.utils.SdkUtils
import com.solravo.utils.VipManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment

/** refreshSdk verifies through the refusing licence stand-in, at most once per 2 s. */
@RunWith(RobolectricTestRunner::class)
class SoInitUtilsTest {
    /**
     * Filled by EventBus delivery. JUnit builds a new instance per test, so each test starts with
     * an empty list.
     */
    private val events = mutableListOf<CountDownEvent>()

    @Subscribe
    fun onCountDown(event: CountDownEvent) {
        events.add(event)
    }

    /**
     * lastTimeRefresh is a static field of SoInitUtilsKt, so setLong takes a null receiver.
     */
    private fun setLastRefresh(time: Long) = Class.forName("com.solravo.data.sync.SoInitUtilsKt")
        .getDeclaredField("lastTimeRefresh").apply { isAccessible = true }.setLong(null, time)

    /** refreshSdk off the main thread; its Dispatchers.Main part runs as the main looper idles. */
    private fun refreshAndIdle() {
        // Launched on the IO dispatcher, which leaves the test thread free to pump the main
        // looper.
        val job = CoroutineScope(Dispatchers.IO).launch { refreshSdk("surveyor", "", "", "", "", "") }
        // At most 300 rounds of idle plus a 10 ms sleep, about 3 s; it returns as soon as the job
        // has completed.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (job.isCompleted) return
            Thread.sleep(10)
        }
    }

    @Before
    fun setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        VipManager.getInstance().destroy()
        // Zero puts the last refresh far in the past, so the first refresh of a test is allowed.
        setLastRefresh(0)
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        VipManager.getInstance().destroy()
    }

    @Test
    fun refreshSdkPostsTheRefusalToVipManagerEventBusAndTheFlows() {
        refreshAndIdle()
        assertEquals(1, GlobalFlowCenter.getInstance().soInitResult.value!!.code)
        assertEquals(SdkUtils.vipInfo(), GlobalFlowCenter.getInstance().vipInfo.value)
        assertEquals(0, VipManager.getInstance().level)
        assertEquals(1, events.size)
    }

    @Test
    fun onlyOneRefreshPassesInTwoSeconds() {
        // This passing call records the current time, so the refreshAndIdle below falls inside the
        // 2 s window.
        assertTrue(tryRefreshSdk())
        // A code-99 result that only this test publishes. Finding the same instance after the
        // refresh proves that nothing new was published.
        val marker = BaseSoInitUtils.Result(99)
        GlobalFlowCenter.getInstance().updateSoInitResult(marker)
        refreshAndIdle()
        assertSame(marker, GlobalFlowCenter.getInstance().soInitResult.value)
        assertTrue(events.isEmpty())
        assertFalse(tryRefreshSdk())
        // A last refresh exactly 2000 ms ago is enough for the next call to pass.
        setLastRefresh(System.currentTimeMillis() - 2000)
        assertTrue(tryRefreshSdk())
    }
}
