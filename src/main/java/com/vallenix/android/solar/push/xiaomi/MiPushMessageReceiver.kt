/*
 * Receives MiPush SDK callbacks and forwards them to the static hooks on XiaomiPushTarget. Arrived
 * and pass-through messages go to handler.onNotificationArrived and clicks go to
 * handler.onMessageReceived, each wrapped as PushInfo(content, title, description). A successful
 * registration result hands the reg id to tokenCallback with channel 4. Command results update
 * per-instance fields for the reg id, alias, topic, account and accept-time window, and log the
 * outcome. Either hook may be null, and then that forwarding is skipped.
 */
package com.vallenix.android.solar.push.xiaomi

import android.content.Context

import com.vallenix.android.solar.log.L
import com.vallenix.android.solar.pushinterface.PushInfo
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

class MiPushMessageReceiver : PushMessageReceiver() {
    private val TAG = "MIPushReceiver"
    /**
     * Set only by a successful register result and never cleared on failure, so a later failed
     * result on the same instance still reports the earlier id.
     */
    private var mRegId: String? = null
    private var mAlias: String? = null
    private var mTopic: String? = null
    private var mAccount: String? = null
    private var mStartTime: String? = null
    private var mEndTime: String? = null

    override fun onReceiveRegisterResult(
        context: Context,
        message: MiPushCommandMessage
    ) {
        super.onReceiveRegisterResult(context, message)
        L.info(TAG, "onReceiveRegisterResult: $message")
        val command = message.command
        val arguments = message.commandArguments
        // First command argument, or null when the list is null or empty; for a successful
        // register it carries the reg id.
        val cmdArg1 = if (arguments != null && arguments.size > 0) arguments[0] else null
        var log: String
        // Only the register command changes state here; any other command just logs its reason.
        if ("register" == command) {
            if (message.resultCode == 0L) {
                mRegId = cmdArg1
                log = "COMMAND_REGISTER_SUCCESS"
            } else {
                log = "COMMAND_REGISTER_FAIL"
            }
        } else {
            log = message.reason
        }
        L.info(TAG, "onReceiveRegisterResult: $log")
        L.info(TAG, "onReceiveRegisterResult: $mRegId")
        // Example: register with result code 0 and arguments [r1] sets mRegId to r1 and calls
        // onTokenResult(4, r1); a failure before any success leaves mRegId null and skips the
        // callback.
        mRegId?.let {
            XiaomiPushTarget.tokenCallback?.onTokenResult(4, it)
        }
    }

    override fun onReceivePassThroughMessage(
        context: Context,
        message: MiPushMessage
    ) {
        super.onReceivePassThroughMessage(context, message)
        val title = message.title
        val description = message.description
        val content = message.content
        L.info(TAG, "onReceivePassThroughMessage: $message")
        L.info(TAG, "onReceivePassThroughMessage: $content")
        // Pass-through data is reported the same way as an arrived notification, with content
        // first in PushInfo.
        XiaomiPushTarget.handler?.onNotificationArrived(context, PushInfo(content, title, description))
        // Topic takes precedence: alias is recorded only when the topic is null or empty, and a
        // message with neither leaves both fields unchanged.
        if (message.topic != null && message.topic.isNotEmpty()) {
            mTopic = message.topic
        } else if (message.alias != null && message.alias.isNotEmpty()) {
            mAlias = message.alias
        }
    }

    override fun onNotificationMessageArrived(
        context: Context,
        message: MiPushMessage
    ) {
        super.onNotificationMessageArrived(context, message)
        // Logs the arrival time in epoch milliseconds alongside the message text.
        L.info(
            TAG, "time:" + System.currentTimeMillis() +
                    " title:" + message.title +
                    " desc:" + message.description +
                    " content:" + message.content
        )
        val title = message.title
        val description = message.description
        val content = message.content
        L.info(TAG, "onNotificationMessageArrived: $message")
        L.info(TAG, "onNotificationMessageArrived: $content")
        XiaomiPushTarget.handler?.onNotificationArrived(context, PushInfo(content, title, description))
        if (message.topic != null && message.topic.isNotEmpty()) {
            mTopic = message.topic
        } else if (message.alias != null && message.alias.isNotEmpty()) {
            mAlias = message.alias
        }
    }

    override fun onNotificationMessageClicked(
        context: Context,
        message: MiPushMessage
    ) {
        super.onNotificationMessageClicked(context, message)
        val title = message.title
        val description = message.description
        val content = message.content
        L.info(TAG, "onNotificationMessageClicked: $message")
        L.info(TAG, "onNotificationMessageClicked: $content")
        // A click goes to onMessageReceived rather than onNotificationArrived, which is how the
        // handler tells a tap from a delivery.
        XiaomiPushTarget.handler?.onMessageReceived(context, PushInfo(content, title, description))
        if (message.topic != null && message.topic.isNotEmpty()) {
            mTopic = message.topic
        } else if (message.alias != null && message.alias.isNotEmpty()) {
            mAlias = message.alias
        }
    }

    /**
     * Matches the command string against known names; on result code 0 it stores the first
     * argument in the field for that command, otherwise it logs the failure with the SDK reason,
     * and the outcome only reaches the log, never a callback.
     */
    override fun onCommandResult(
        context: Context,
        miPushCommandMessage: MiPushCommandMessage
    ) {
        super.onCommandResult(context, miPushCommandMessage)
        L.info(TAG, "onCommandResult: $miPushCommandMessage")
        val command = miPushCommandMessage.command
        val arguments = miPushCommandMessage.commandArguments
        // Second argument, used only by accept-time as the end of the window; null when fewer than
        // two arguments arrive.
        val cmdArg2 = if (arguments != null && arguments.size > 1) arguments[1] else null
        val cmdArg1 = if (arguments != null && arguments.size > 0) arguments[0] else null
        var log: String
        if ("register" == command) {
            if (miPushCommandMessage.resultCode == 0L) {
                mRegId = cmdArg1
                log = "COMMAND_REGISTER_SUCCESS"
            } else {
                log = "COMMAND_REGISTER_FAIL:" + miPushCommandMessage.reason
            }
        } else if ("set-alias" == command) {
            if (miPushCommandMessage.resultCode == 0L) {
                mAlias = cmdArg1
                log = "COMMAND_SET_ALIAS_SUCCESS"
            } else {
                log = "COMMAND_SET_ALIAS_FAIL:" + miPushCommandMessage.reason
            }
        } else if ("unset-alias" == command) {
            if (miPushCommandMessage.resultCode == 0L) {
                mAlias = cmdArg1
                log = "COMMAND_UNSET_ALIAS_SUCCESS"
            } else {
                log = "COMMAND_UNSET_ALIAS_FAIL:" + miPushCommandMessage.reason
            }
        } else if ("set-account" == command) {
            if (miPushCommandMessage.resultCode == 0L) {
                mAccount = cmdArg1
                log = "COMMAND_SET_ACCOUNT_SUCCESS"
            } else {
                log = "COMMAND_SET_ACCOUNT_FAIL:" + miPushCommandMessage.reason
            }
        } else if ("unset-account" == command) {
            if (miPushCommandMessage.resultCode == 0L) {
                mAccount = cmdArg1
                log = "COMMAND_UNSET_ACCOUNT_SUCCESS"
            } else {
                log = "COMMAND_UNSET_ACCOUNT_FAIL:" + miPushCommandMessage.reason
            }
        } else if ("subscribe-topic" == command) {
            if (miPushCommandMessage.resultCode == 0L) {
                mTopic = cmdArg1
                log = "COMMAND_SUBSCRIBE_TOPIC_SUCCESS"
            } else {
                log = "COMMAND_SUBSCRIBE_TOPIC_FAIL:" + miPushCommandMessage.reason
            }
        } else if ("unsubscibe-topic" == command) {
            if (miPushCommandMessage.resultCode == 0L) {
                mTopic = cmdArg1
                log = "COMMAND_UNSUBSCRIBE_TOPIC_SUCCESS"
            } else {
                log = "COMMAND_UNSUBSCRIBE_TOPIC_FAIL: " + miPushCommandMessage.reason
            }
        } else if ("accept-time" == command) {
            if (miPushCommandMessage.resultCode == 0L) {
                // Example: arguments [a, b] set mStartTime to a and mEndTime to b, logged as
                // startTime:a directly followed by endTime:b with no separator.
                mStartTime = cmdArg1
                mEndTime = cmdArg2
                log = "COMMAND_SET_ACCEPT_TIME:startTime:$mStartTime" + "endTime:$mEndTime"
            } else {
                log = "COMMAND_SET_ACCEPT_TIME_FAIL:" + miPushCommandMessage.reason
            }
        } else {
            // Unknown commands fall through here and log only the reason.
            log = miPushCommandMessage.reason
        }
        L.info(TAG, "onCommandResult: $log")
    }
}
