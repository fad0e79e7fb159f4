/*
 * Drives the bar and text in three modes: a countdown re-posted to this view each second, open
 * (100 and "Open") and empty (0 and no text). Each mode first calls stop, so an old countdown
 * never keeps running beside a new mode.
 */
package com.yy.mobile.ui.usertask

import android.content.Context
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The task box entry: a progress bar over a line of text.
 */
class BoxEntryView(context: Context) : LinearLayout(context) {
    val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    val textView = TextView(context)
    private var tick: Runnable? = null

    init {
        orientation = VERTICAL
        addView(progressBar)
        addView(textView)
    }

    /**
     * Ticks each second from progress to 100 while showing the time left, then calls onComplete.
     */
    fun countDown(progress: Int, sec: Int, onComplete: () -> Unit) {
        stop()
        var passed = 0
        tick = object : Runnable {
            override fun run() {
                val left = sec - passed
                // Integer math with sec as divisor, so sec must be above zero; e.g. progress 40,
                // sec 180 and passed 60 give 40 + 60 * 60 / 180 = 60.
                progressBar.progress = progress + (100 - progress) * passed / sec
                textView.text = String.format("%d:%02d", left / 60, left % 60)
                // Tests before incrementing, so there are sec + 1 runs, the last at 100 and 0:00,
                // which calls onComplete instead of posting.
                if (passed++ < sec) {
                    postDelayed(this, 1000)
                } else {
                    tick = null
                    onComplete()
                }
            }
        }
        tick?.run()
    }

    fun open() {
        stop()
        progressBar.progress = 100
        textView.text = "Open"
    }

    fun empty() {
        stop()
        progressBar.progress = 0
        textView.text = ""
    }

    private fun stop() {
        removeCallbacks(tick)
        tick = null
    }
}
