package com.yy.mobile.plugin.pluginunionlive

import android.app.Activity
import android.app.Fragment
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RelativeLayout
import com.unionyy.mobile.heytap.api.EntryInfo
import com.unionyy.mobile.heytap.api.EntryState
import com.unionyy.mobile.heytap.api.HeyTapApi
import com.yy.live.basic.module.management.ELModuleContext
import com.yy.live.module.webactivity.WebActivityModule
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IUserTask_onShowEntry_EventArgs
import com.yy.mobile.ui.usertask.BoxEntryView
import com.yy.mobile.ui.usertask.UserTaskComponent
import com.yy.mobile.ui.ylink.ViewingRoomChannelBroadcastProxy
import com.yymobile.core.ICoreManagerBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * Each test builds a fresh CountingActivity whose content is one RelativeLayout. It opens the web
 * panel module or the task entry fragment, drives them with partner-app entries, channel joins,
 * bus events and fake time, then checks views, logs and sticky show events. The partner entry, the
 * channel core and the bus's sticky show event are process-wide, so tearDown resets all three.
 */
@RunWith(RobolectricTestRunner::class)
class LiveRoomTest {
    /**
     * Counts finish calls, so a test can tell whether the join-timeout cancel called finish on an
     * activity that was already finishing.
     */
    class CountingActivity : Activity() {
        var finishes = 0

        override fun finish() {
            finishes++
            super.finish()
        }
    }

    private val controller = Robolectric.buildActivity(CountingActivity::class.java).setup()
    private val activity = controller.get()
    /**
     * Set as the content view, so it sits inside android.R.id.content. Task entries go straight
     * into android.R.id.content, which leaves the module's panel as this container's child 0.
     */
    private val container = RelativeLayout(activity).also { activity.setContentView(it) }
    private val component = Fragment()
    private val channel = ICoreManagerBase.getChannelLinkCore()
    private val bus = RxBus.getDefault()
    private val panel get() = container.getChildAt(0) as ViewGroup

    @After
    fun tearDown() {
        // Destroys the activity unless a test already did.
        if (!activity.isDestroyed) controller.destroy()
        HeyTapApi.updateEntry(null)
        channel.leaveChannel()
        bus.removeSticky(IUserTask_onShowEntry_EventArgs::class.java)
    }

    private fun idle(sec: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(sec))

    private fun margin() = (panel.layoutParams as RelativeLayout.LayoutParams).bottomMargin

    /**
     * commitNow attaches the fragment before init runs, so its activity is already set.
     */
    private fun openPanel(): WebActivityModule {
        activity.fragmentManager.beginTransaction().add(component, "room").commitNow()
        return WebActivityModule().apply { init(ELModuleContext(component, container), "") }
    }

    /**
     * The entry is set before the fragment is added, and the channel is joined unless inChannel is
     * false, so both are in place when the fragment starts.
     */
    private fun openTaskBox(entry: EntryInfo, inChannel: Boolean = true): BoxEntryView {
        HeyTapApi.updateEntry(entry)
        if (inChannel) channel.joinChannel(1, 2)
        val box = UserTaskComponent()
        activity.fragmentManager.beginTransaction().add(android.R.id.content, box).commitNow()
        idle()
        return box.view as BoxEntryView
    }

    /**
     * Joins visibility, text and progress; VISIBLE is 0 and GONE 8, so a hidden empty entry reads
     * "8  0", with two spaces for the blank text.
     */
    private fun BoxEntryView.shows() = "$visibility ${textView.text} ${progressBar.progress}"

    /**
     * test() subscribes at once, so values() holds only the replayed sticky show event, if one is
     * stored: an empty list means none, and later posts are not counted.
     */
    private fun shownEvents() = bus.registerSticky(IUserTask_onShowEntry_EventArgs::class.java).test().values()

    private fun login() {
        bus.post(IAuthClient_onLoginSucceed_EventArgs())
        idle()
    }

    private fun lastDialog() = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()

    /**
     * Joins first so there is a channel to leave, then presses Cancel on the timeout dialog and
     * expects exactly one cancel notice and no current channel.
     */
    private fun cancelJoin() {
        channel.joinChannel(1, 2)
        ViewingRoomChannelBroadcastProxy(activity).onRequestJoinChannelTimeout()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals("notifyJoinChannelCancel", ShadowLog.getLogsForTag("HeyTapApi").single().msg)
        assertNull(channel.currentChannelInfo)
    }

    @Test
    fun webPanelOpens() {
        openPanel()
        assertEquals(7, margin())
        assertTrue(panel.getChildAt(0) is WebView)
        assertEquals("init fragmentManager=${component.childFragmentManager}",
            ShadowLog.getLogsForTag("WebViewController").single().msg)
    }

    @Test
    fun webPanelClearsTaskEntryWhileShown() {
        val box = openTaskBox(EntryInfo("t1", EntryState.OPEN, 0, 0))
        openPanel()
        idle()
        assertEquals(60, margin())
        // Clearing posts no bus event, so the login is what makes the entry and panel catch up.
        HeyTapApi.updateEntry(null)
        login()
        assertEquals(7, margin())
        // Hiding keeps the last drawn state: the entry is gone but still reads Open at 100.
        assertEquals("${View.GONE} Open 100", box.shows())
        assertFalse(shownEvents().single().show)
    }

    @Test
    fun webPanelFollowsRoomUntilDisposed() {
        val module = openPanel()
        val web = panel.getChildAt(0) as WebView
        module.onOrientationChanges(true)
        assertEquals(View.GONE, panel.visibility)
        assertEquals("onOrientationChange isLan=true", ShadowLog.getLogsForTag("WebViewController").last().msg)
        module.onResume()
        module.onPause()
        assertTrue(shadowOf(web).wasOnResumeCalled() && shadowOf(web).wasOnPauseCalled())
        module.onDispose()
        assertTrue(shadowOf(web).wasDestroyCalled())
        // A show event after dispose no longer moves the panel, so dispose ended its bus
        // subscription.
        bus.postStick(IUserTask_onShowEntry_EventArgs(true))
        idle()
        assertEquals(7, margin())
    }

    @Test
    fun webPanelVisibilityOnlyForOwnActivity() {
        val module = openPanel()
        val web = panel.getChildAt(0)
        module.setComponentVisibility(0, View.GONE)
        // Only a tag equal to the activity's hashCode reaches the web view; 0 and hashCode + 1 are
        // ignored.
        module.setComponentVisibility(activity.hashCode() + 1, View.GONE)
        assertEquals(View.VISIBLE, web.visibility)
        module.setComponentVisibility(activity.hashCode(), View.GONE)
        assertEquals(View.GONE, web.visibility)
    }

    @Test
    fun taskBoxShownInChannelUntilDestroyed() {
        val box = openTaskBox(EntryInfo("t1", EntryState.OPEN, 0, 0))
        assertEquals("${View.VISIBLE} Open 100", box.shows())
        assertTrue(shownEvents().single().show)
        // Destroying the room clears the stored show event, and a later login puts none back.
        controller.destroy()
        assertTrue(shownEvents().isEmpty())
        login()
        assertTrue(shownEvents().isEmpty())
    }

    @Test
    fun taskBoxQueriesOnJoinOnlyOutsideChannel() {
        val box = openTaskBox(EntryInfo("t1", EntryState.OPEN, 0, 0), inChannel = false)
        // Outside a channel the entry stays hidden, blank and at 0 until the join.
        assertEquals("${View.GONE}  0", box.shows())
        assertTrue(shownEvents().isEmpty())
        channel.joinChannel(1, 2)
        idle()
        assertEquals("${View.VISIBLE} Open 100", box.shows())
    }

    @Test
    fun taskBoxStates() {
        val box = openTaskBox(EntryInfo("t1", EntryState.CLOSE, 300, 120))
        // With 120 of 300 s done the entry shows 40% and 3:00. After 60 s it shows 40 + 60 * 60 /
        // 180 = 60% and 2:00, and 120 s more reach the end and Open.
        assertEquals("${View.VISIBLE} 3:00 40", box.shows())
        idle(60)
        assertEquals("${View.VISIBLE} 2:00 60", box.shows())
        idle(120)
        assertEquals("${View.VISIBLE} Open 100", box.shows())
        HeyTapApi.updateEntry(EntryInfo("t1", EntryState.EMPTY, 0, 0))
        idle()
        assertEquals("${View.VISIBLE}  0", box.shows())
        // A new task with nothing left opens at once instead of counting down.
        HeyTapApi.updateEntry(EntryInfo("t2", EntryState.CLOSE, 300, 300))
        idle()
        assertEquals("${View.VISIBLE} Open 100", box.shows())
    }

    @Test
    @Config(instrumentedPackages = ["com.yy.mobile.ui.usertask.state"])
    fun taskBoxClickOpensDialog() {
        val box = openTaskBox(EntryInfo("t1", EntryState.CLOSE, 300, 120))
        idle(30)
        box.performClick()
        // 120 s done plus the 30 idled gives 150 in the dialog.
        assertEquals("Task t1: CLOSE, 150 s", lastDialog())
        HeyTapApi.updateEntry(EntryInfo("t1", EntryState.OPEN, 0, 0))
        idle()
        box.performClick()
        assertEquals("Task t1: OPEN, 0 s", lastDialog())
        HeyTapApi.updateEntry(EntryInfo("t1", EntryState.EMPTY, 0, 0))
        idle()
        box.performClick()
        // The empty state's click opens no dialog, so only the two earlier ones exist.
        assertEquals(2, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun joinTimeoutCancelLeavesAndFinishes() {
        cancelJoin()
        assertEquals(1, activity.finishes)
    }

    @Test
    fun joinTimeoutCancelFinishesNoFinishingActivity() {
        activity.finish()
        // The activity is already finishing here, so the single finish counted is this one and the
        // cancel adds none.
        cancelJoin()
        assertEquals(1, activity.finishes)
    }
}
