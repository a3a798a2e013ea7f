/*
 * Base class for sessions: it holds a random ID, a name, a weak reference to the current activity,
 * the application and a main-thread coroutine scope. Activity holds are kept as ActivityRecords
 * keyed by activity ID, and the session counts as active while any record remains, including the
 * "shared" placeholder. init must run before name, application or toString are used, since they
 * are lateinit. close marks the session closed, cancels the scope, calls onClosed, then closes and
 * forgets every registered AutoCloseable.
 */
package com.cytavel.sessions.api

import android.app.Activity
import android.app.Application
import android.content.Context
import com.cytavel.sessions.activity.ActivityRecord
import com.cytavel.sessions.activity.activityId
import java.lang.ref.WeakReference
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * 每一个[Session]都有其唯一ID和名称。
 */
abstract class Session {

    /**
     * [Session]被Activity引用持有时，其状态是**活跃**的。
     *
     * 如果Session没有被activity引用，则表示其状态是**非活跃**的。
     */
    internal fun isActive(): Boolean {
        // The "shared" placeholder from floatingRef counts too, so a session with no activity can
        // still be active.
        return activityRecords.isNotEmpty()
    }

    /**
     * 该Session当前所在的Activity对象。
     */
    private var currentActivityRef: WeakReference<Activity>? = null
    /**
     * Null before init or once the activity has been garbage collected.
     */
    val currentActivity: Activity?
        get() = currentActivityRef?.get()

    /**
     * 唯一标识。
     */
    private val id: String = UUID.randomUUID().toString()

    /**
     * 同一项业务的唯一性标识。
     */
    private lateinit var name: String

    /**
     * activity引用记录。
     */
    private val activityRecords = HashMap<String, ActivityRecord>()

    /**
     * 应用全局唯一的context。
     */
    @Deprecated("使用application代替")
    lateinit var context: Context
        private set

    lateinit var application: Application
        private set

    /**
     * SupervisorJob keeps one failing coroutine from cancelling its siblings; the whole scope is
     * cancelled in close.
     */
    val sessionScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Session是否被关闭了。
     */
    var isClosed: Boolean = false
        private set

    open fun onActivityChanged(prev: Activity?, next: Activity) {

    }

    /**
     * 创建一个autoCloseable对象，在session关闭的时候一起关闭，避免忘记。
     *
     * 如果有初始化问题，请考虑使用[lazyAutoCloseable]
     *
     * @param block block是初始化逻辑
     * @return T 返回一个autoCloseable对象。
     */
    fun <T : AutoCloseable> autoCloseable(block: () -> T): T {
        // block runs at once, and its result is closed together with the session.
        return block().also {
            autoCloseables += it
        }
    }

    /**
     * 延迟创建的autoCloseable对象。
     *
     * @see autoCloseable
     */
    fun <T : AutoCloseable> lazyAutoCloseable(block: () -> T): Lazy<T> {
        // The object is created and registered only on first read; if it is never read, close has
        // nothing to close for it.
        return lazy {
            block().also {
                autoCloseables += it
            }
        }
    }

    internal val autoCloseables = mutableListOf<AutoCloseable>()

    /**
     * 关闭此[Session]，并释放其持有的资源。
     */
    internal fun close() {
        /**
         * 1.标记此[Session]结束。
         * 2.停止所有协程。
         * 3.通知业务层。
         * 4.关闭所有自动关闭的对象和资源。
         */
        isClosed = true
        // Cancelling first means onClosed runs with the scope already stopped and isClosed already
        // true.
        sessionScope.cancel()
        onClosed()
        autoCloseables.forEach { it.close() }
        autoCloseables.clear()
    }

    open fun onClosed() {

    }

    internal fun ref(activity: Activity) {
        // A real activity reference replaces the "shared" placeholder.
        activityRecords.remove("shared")
        // Each call replaces any earlier record for this activity, so isPersistable starts again
        // at false; activityId throws if the activity has no ID.
        activityRecords[activity.activityId()] = ActivityRecord(activity.activityId())
    }

    internal fun persistActivity(activity: Activity) {
        // Does nothing when the activity holds no record; otherwise the next deref keeps the
        // record.
        activityRecords[activity.activityId()].also { record ->
            record?.isPersistable = true
        }
    }

    /**
     * Undoes persistActivity, so the next deref removes the record.
     */
    internal fun restoreActivity(activity: Activity) {
        activityRecords[activity.activityId()].also { record ->
            record?.isPersistable = false
        }
    }

    internal fun deref(activity: Activity) {
        val record = activityRecords[activity.activityId()]
        // A record that is missing or not persisted is removed; removing a missing key has no
        // effect.
        if (record?.isPersistable != true) {
            activityRecords.remove(activity.activityId())
        }
    }

    internal fun hasRef(activity: Activity) = activityRecords[activity.activityId()] != null

    /**
     * Keeps the session active without any activity until a later ref drops this placeholder.
     */
    internal fun floatingRef() {
        activityRecords["shared"] = ActivityRecord("shared")
    }

    /**
     * 初始化名称、当前activity以及application。
     */
    internal fun init(name: String, activity: Activity) {
        // Sets name, the current activity and both application fields; it must run before anything
        // reads them.
        this.name = name
        this.currentActivityRef = WeakReference(activity)
        this.context = activity.application
        this.application = activity.application
    }

    internal fun updateCurrentActivity(value: Activity) {
        val currentActivity = this.currentActivity
        // The current activity only switches to an activity that already holds a reference;
        // otherwise the state stays the same.
        if (currentActivity != value) {
            if (!hasRef(value)) {
                toString()
                value.toString()

            } else {
                this.currentActivityRef = WeakReference(value)
                // prev is null when the earlier activity has been collected.
                onActivityChanged(currentActivity, value)
            }
        }
    }

    override fun toString(): String {
        return buildString {
            append('[')
            append(if (isClosed) "x" else "√")
            append(']')
            append(name)
            append('#')
            append(id.substring(0, 5))
            append('@')
            append(currentActivity?.javaClass?.simpleName)
            append('(')
            append(activityRecords.values.joinToString())
            append(')')
        }
    }

}
