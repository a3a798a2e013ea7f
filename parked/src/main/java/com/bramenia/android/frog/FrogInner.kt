/*
 * Connects this process to FrogService and forwards work to it over a binder. Construction starts
 * an IO coroutine that, while holding a mutex, creates the ID generator, binds the service, waits
 * for the first connection and calls onComplete. It then loops over an action channel, passing Log
 * items and Flush requests to the connected client. dispose takes the same mutex, hands a Flush to
 * the loop, cancels the channel (which ends the loop) and unbinds.
 */
package com.bramenia.android.frog

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import com.bramenia.android.frog.identity.SequenceIDGenerator
import com.bramenia.android.frog.identity.SnowflakeGeneratorImpl
import com.bramenia.android.frog.model.FrogData
import com.bramenia.android.frog.utils.FrogDebugLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.resume

class FrogInner(private val context: Context, onComplete: () -> Unit) {

    private val mutex = Mutex()
    /**
     * Created with no capacity, so each send suspends until handleActions receives the item.
     */
    private val actionChannel = Channel<Action>()
    /**
     * Null until the first connection and after a disconnect; while it is null, the loop reports
     * each Log as failed.
     */
    private var frogClient: IFrogClient? = null
    private var idGenerator: SequenceIDGenerator? = null
    private var serviceConnection: ServiceConnection? = null

    init {
        GlobalScope.launch(Dispatchers.IO) {
            mutex.withLock {
                idGenerator = SnowflakeGeneratorImpl(6)
                bindFrogService()
                onComplete()
            }
            // Start process new action
            handleActions(actionChannel)
        }
    }

    fun dispose() {
        GlobalScope.launch(Dispatchers.IO) {
            mutex.withLock {
                // Completes only once the loop has received the Flush, so the Flush is taken
                // before the cancel below.
                actionChannel.send(Action.Flush)
                actionChannel.cancel()
                serviceConnection?.let { context.unbindService(it) }
                serviceConnection = null
            }
        }
    }

    private suspend fun handleActions(actionChannel: Channel<Action>) {
        for (action in actionChannel) {
            when (action) {
                Action.Flush -> {
                    frogClient?.flush()
                }
                is Action.Log -> {
                    FrogDebugLogger.logInfo("Send data to main process.") {
                        appendFrog(action.data)
                    }
                    // A call that reaches the client yields Unit, so null here means either there
                    // is no client or a RemoteException was thrown.
                    val sent = try {
                        frogClient?.log(action.data)
                    } catch (e: RemoteException) {
                        null
                    }
                    if (sent == null) {
                        FrogDebugLogger.logError("Log failed! Can not connect FrogService in main process") {
                            appendFrog(action.data)
                        }
                    }
                }
            }
        }
    }

    /**
     * Suspends until onServiceConnected first fires; the isActive check stops a later reconnection
     * from resuming the finished continuation.
     */
    private suspend fun bindFrogService() = suspendCancellableCoroutine<Unit> { continuation ->
        val serviceConn = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                frogClient = IFrogClient.Stub.asInterface(service)
                if (continuation.isActive) {
                    continuation.resume(Unit)
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                frogClient = null
            }
        }
        serviceConnection = serviceConn
        Intent(context, FrogService::class.java)
            .run {
                context.bindService(this, serviceConn, Context.BIND_AUTO_CREATE)
            }
    }

    sealed class Action {
        object Flush : Action()
        class Log(val data: FrogData) : Action()
    }

    companion object
}
