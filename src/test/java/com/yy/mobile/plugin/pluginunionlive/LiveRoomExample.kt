/*
 * Steps that set off posted work idle the fake main looper before printing, so countdown ticks and
 * bus reactions have run first. The channel is joined and the partner entry set before the task
 * fragment is added, so both are in place when it starts. The HeyTapApi entry is cleared at the
 * end because that object outlives the run.
 */
package com.yy.mobile.plugin.pluginunionlive

import android.app.Activity
import android.app.Fragment
import android.content.DialogInterface
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.unionyy.mobile.heytap.api.EntryInfo
import com.unionyy.mobile.heytap.api.EntryState
import com.unionyy.mobile.heytap.api.HeyTapApi
import com.yy.live.basic.module.management.ELModuleContext
import com.yy.live.module.webactivity.WebActivityModule
import com.yy.mobile.ui.usertask.BoxEntryView
import com.yy.mobile.ui.usertask.UserTaskComponent
import com.yy.mobile.ui.ylink.ViewingRoomChannelBroadcastProxy
import com.yymobile.core.ICoreManagerBase
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * Plays the host app: starts the plugin in one live room and prints what a person would see. No test.
 */
@RunWith(RobolectricTestRunner::class)
class LiveRoomExample {
    /**
     * Runs main-looper tasks that fall due within sec seconds of fake time; the default 0 runs
     * only those already due.
     */
    private fun idle(sec: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(sec))

    private fun seen(view: View) = if (view.visibility == View.VISIBLE) "shown" else "hidden"

    @Test
    fun run() {
        ShadowLog.stream = System.out
        // MLog.debug writes only when the "MLog" tag is loggable at DEBUG, so this turns those
        // lines on.
        ShadowLog.setLoggable("MLog", Log.DEBUG)
        val room = Robolectric.buildActivity(Activity::class.java).setup()
        val activity = room.get()
        val container = RelativeLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        println("1. Activity started with a container layout")
        val channel = ICoreManagerBase.getChannelLinkCore()
        channel.joinChannel(1001, 2002)
        println("2. Joined channel 1001/2002: ${channel.channelState}")
        // With 120 of 300 s done, 180 s remain; the tests expect this entry to start at 3:00 and
        // 40%.
        val task = EntryInfo("daily", EntryState.CLOSE, 300, 120)
        HeyTapApi.updateEntry(task)
        println("3. Partner app task: $task")
        val component = UserTaskComponent()
        activity.fragmentManager.beginTransaction().add(container.id, component).commitNow()
        idle()
        val box = component.view as BoxEntryView
        val entry = { "${seen(box)}, '${box.textView.text}', ${box.progressBar.progress}%" }
        println("4. Task entry: ${entry()}")
        val host = Fragment()
        activity.fragmentManager.beginTransaction().add(host, "room").commitNow()
        val module = WebActivityModule()
        module.init(ELModuleContext(host, container), "")
        idle()
        // Child 0 is the task entry the fragment added, so the panel the module adds is child 1.
        val panel = container.getChildAt(1)
        val web = { "${seen(panel)}, bottom margin ${(panel.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin}px" }
        println("5. Web panel: ${web()}")
        // Idles the 180 s left, enough for the countdown's last tick, which the tests expect to
        // leave Open at 100%.
        idle((task.totalSec - task.currentSec).toLong())
        println("6. Countdown run out: ${entry()}")
        box.performClick()
        println("7. Entry clicked, dialog: ${shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message}")
        module.onOrientationChanges(true)
        println("8. Landscape, web panel: ${web()}")
        ViewingRoomChannelBroadcastProxy(activity).onRequestJoinChannelTimeout()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        println("9. Join-channel timeout, dialog: ${shadowOf(dialog).message}")
        // Idling lets work posted by the cancel run before the channel state and finishing flag
        // are read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        println("10. Cancel pressed: ${channel.channelState}, activity finishing: ${activity.isFinishing}")
        room.destroy()
        // Clearing posts nothing; it only resets the shared entry for whatever runs next.
        HeyTapApi.updateEntry(null)
    }
}
