/*
 * Detects screenshots by watching the MediaStore internal and external image tables. Each change
 * queries the newest image, filters it by age, dimensions and path keywords, and notifies the
 * registered listeners. One instance is created through getInstance on the main thread. Its init
 * records the start time and screen size and registers both observers on a main-thread handler, so
 * onChange runs there. Listeners sit in a copy-on-write list, and a short list of already-reported
 * paths suppresses repeat notifications for the same file.
 */
package com.cytavel.android.vgo.webview.commands.utils

import android.annotation.TargetApi
import android.content.ContentResolver
import android.content.Context
import android.content.ContentUris
import android.database.ContentObserver
import android.database.Cursor
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import com.cytavel.android.odin.startup.NotificationChannelHelper
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class ScreenShotListenManager(private val context: Context) {

    private val tag = "ScreenShotListenManager"
    /** Query columns  */
    private val PROJECTION = arrayOf(
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.DATE_TAKEN,
        MediaStore.Images.Media.WIDTH,
        MediaStore.Images.Media.HEIGHT,
        MediaStore.Images.ImageColumns._ID
    )

    /** Key words that identify a screenshot  */
    private val KEYWORDS = arrayOf(
        "screenshot", "screen_shot", "screen-shot", "screen shot",
        "screencapture", "screen_capture", "screen-capture", "screen capture",
        "screencap", "screen_cap", "screen-cap", "screen cap", "snap", "截屏"
    )

    /** 记录曾经响应过的截屏路径  */
    private val sHasCallbackPaths = ArrayList<String?>()

    /** 主线程的Handler  */
    private val mUiHandler = Handler(Looper.getMainLooper())

    /** 截屏的观察者实例  */
    private val mListeners = CopyOnWriteArrayList<OnScreenShotListener>()

    /** 屏幕的实际分辨率  */
    private var mScreenRealSize: Point? = null

    /** 启动监测的开始时间  */
    private val startTime: Long

    /** 观察者实例  */
    private val internalObserver: MediaContentObserver?
    private val externalObserver: MediaContentObserver?

    fun removeImageListener(listener: OnScreenShotListener) {
        mListeners.remove(listener)
    }

    /**
     * The list does not check for duplicates, so a listener added twice fires twice per
     * screenshot.
     */
    fun addImageListener(listener: OnScreenShotListener) {
        mListeners.add(listener)
    }

    /**
     * 实现数据回调
     */
    private inner class MediaContentObserver(private val mContentUri: Uri, handler: Handler?) :
        ContentObserver(handler) {
        /**
         * Any exception is printed and swallowed, so a bad row only drops that one change.
         */
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            var cursor: Cursor? = null
            try {
                cursor = queryLatestImage(mContentUri)
                if (cursor == null) {
                    Log.e(tag, "Deviant logic.")
                    return
                }
                // An empty result leaves nothing to check; on API 26 and later this includes
                // having no row with a size above zero.
                if (!cursor.moveToFirst()) {
                    return
                }
                // 获取各列的索引
                val dataIndex: Int = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                val idIndex: Int =
                    cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)
                val dateTakenIndex: Int =
                    cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN)
                val widthIndex: Int =
                    cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH)
                val heightIndex: Int =
                    cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT)


                // 获取行数据
                val data: String? = cursor.getString(dataIndex)
                // The Uri is always built against the external table, even when the change came
                // from the internal one.
                val path: Uri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    cursor.getInt(idIndex).toLong()
                )
                val dateTaken: Long = cursor.getLong(dateTakenIndex)
                var width = -1
                var height = -1

                // getColumnIndex returns -1 for an absent column; the size is then read from the
                // file header instead.
                if (widthIndex >= 0 && heightIndex >= 0) {
                    width = cursor.getInt(widthIndex)
                    height = cursor.getInt(heightIndex)
                } else {
                    //如何都没有，则需要去解绑图片来判断了
                    val size: Point = decodeImageSize(data)
                    width = size.x
                    height = size.y
                }

                // 处理获得的图片
                handleNewMedia(data, path, dateTaken, width, height)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if(cursor != null && cursor.isClosed == false) {
                    cursor.close()
                }
            }
        }
    }

    /**
     * 读取图片属性：高度、宽度
     * @param imagePath 图片的路径
     * @return Point.x = width, Point.y = height
     */
    private fun decodeImageSize(imagePath: String?): Point {
        // inJustDecodeBounds reads only the header, so no bitmap is allocated; if decoding fails,
        // outWidth and outHeight are -1.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, options)
        return Point(options.outWidth, options.outHeight)
    }

    /**
     * 查询数据库，读取最新的图片
     */
    protected fun queryLatestImage(contentUri: Uri): Cursor? {
        // API 26 and later pass the selection, the sort and a limit of one as a Bundle: only rows
        // with size above zero, newest DATE_ADDED first. Older versions append "limit 1" to the
        // sort string and apply no size filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val queryArgs = Bundle().apply {
                putString(ContentResolver.QUERY_ARG_SQL_SELECTION,
                    "${MediaStore.Images.Media.SIZE} > ?")
                putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS,
                    arrayOf("0"))
                putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS,
                    arrayOf(MediaStore.Images.Media.DATE_ADDED))
                putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION,
                    ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
                putInt(ContentResolver.QUERY_ARG_LIMIT, 1)
            }
            return NotificationChannelHelper.queryWithProjection(context.contentResolver, contentUri, PROJECTION, queryArgs)
        } else {
            return context.contentResolver.query(
                contentUri,
                PROJECTION,
                null,
                null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " desc" + " limit 1"
            )
        }
    }

    /**
     * 处理获取到的图片
     * @param data
     * 图片的路径
     * @param path
     * 图片的Uri
     * @param dateTaken
     * 图片的创建时间
     * @param width
     * 图片的宽度
     * @param height
     * 图片的高度
     */
    private fun handleNewMedia(
        data: String?,
        path: Uri,
        dateTaken: Long,
        width: Int,
        height: Int
    ) {
        // Rejects images dated before this manager was created, then images more than 10,000 ms
        // old; a dateTaken 12 s before now fails the second check.
        if (dateTaken < startTime) {
            // 如果获取到的图片的创建时间早于开始监听的时间，直接返回，说明没有新增的图片
            return
        }
        if (System.currentTimeMillis() - dateTaken > 1000 * 10) {
            // 如果获取到的图片的创建时间超出10秒，直接返回，说明没有新增的截图。
            return
        }
        // 判断图片的实际大小，如果与实际屏幕大小不匹配，自动排除。
        val screenRealSize = mScreenRealSize
        if (screenRealSize != null) {
            // An image passes if it fits the screen in either orientation. On a 1080x2400 screen,
            // 2400x1080 fails the first pair but not the second (1080 ≤ 1080, 2400 ≤ 2400), so it
            // is kept; 3000x1000 fails both and is dropped.
            if ((width > screenRealSize.x || height > screenRealSize.y) &&
                (height > screenRealSize.x || width > screenRealSize.y)
            ) {
                return
            }
        }

        if (TextUtils.isEmpty(data)) {
            return
        }
        // Matching is a case-insensitive substring search of the path; the first keyword hit ends
        // the loop, whether or not any listener was notified.
        val lowerCaseData = data!!.lowercase(Locale.getDefault())
        // 判断图片路径是否含有指定的关键字之一，如果有，则认为当前截屏了
        for (keyWork in KEYWORDS) {
            if (lowerCaseData.contains(keyWork)) {
                if (mListeners.isNotEmpty()) {
                    if (sHasCallbackPaths.contains(data)) {
                        return
                    }
                    // Capped list: at 20 entries the oldest five are removed before adding, so it
                    // never holds more than 20.
                    if (sHasCallbackPaths.size >= 20) {
                        sHasCallbackPaths.subList(0, 5).clear()
                    }
                    // 加入缓存，防止重新收到消息
                    sHasCallbackPaths.add(data)
                    // Runs from the end, so the most recently added listener hears first; the
                    // copy-on-write iterator walks a snapshot, so a listener removed during the
                    // loop is still called this time.
                    val listener = mListeners.listIterator(mListeners.size)
                    while (listener.hasPrevious()) {
                        listener.previous()
                            .onScreenShot(path, data)

                    }
                }
                break
            }
        }
    }

    /**
     * 回调接口，用于用户监听的截屏信息的返回
     */
    interface OnScreenShotListener {
        fun onScreenShot(
            uri: Uri?, s: String?
        )
    }

    companion object {
        /**
         * Reads the full display size including system bars; on failure, the Point created before
         * the risky calls is returned unchanged.
         */
        private fun getRealScreenSize(context: Context): Point? {
            var screenSize: Point? = null
            try {
                screenSize = Point()
                val windowManager = context.getSystemService("window") as WindowManager
                val display = windowManager.defaultDisplay
                display.getRealSize(screenSize)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return screenSize
        }

        /**
         * Together with the synchronized block below, volatile gives double-checked creation; the
         * first caller's context is kept for as long as the instance lives.
         */
        @Volatile
        var instance: ScreenShotListenManager? = null
        /**
         * 外部获取实例的方法
         */
        fun getInstance(context: Context): ScreenShotListenManager? {
            // Checked before the lock, so a call from any other thread throws even when the
            // instance already exists.
            checkMainThread()
            // 单例模式获取实例
            if (instance == null) {
                synchronized(ScreenShotListenManager::class.java) {
                    if (instance == null) {
                        instance = ScreenShotListenManager(context)
                    }
                }
            }
            return instance
        }

        /**
         * 确认调用的方法是主线程
         */
        private fun checkMainThread() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // Stack index 3 is taken as the caller for the message; getOrNull stops a short
                // trace from throwing.
                val whoCallMe =
                    Thread.currentThread().stackTrace.getOrNull(3)?.toString()
                throw IllegalStateException("Call the method must be in main thread: $whoCallMe")
            }
        }
    }

    /**
     * Runs after the property initializers above, so mUiHandler and mListeners already exist.
     * Setting startTime here means images already on the device are ignored. Both observers are
     * registered with descendants included (true).
     */
    init {
        if (mScreenRealSize == null) {
            mScreenRealSize = getRealScreenSize(context)
        }
        checkMainThread()
        sHasCallbackPaths.clear()
        // 记录开始监听的时间戳
        startTime = System.currentTimeMillis()
        //创建监听
        internalObserver =
            MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, mUiHandler)
        externalObserver =
            MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mUiHandler)
        context.contentResolver.registerContentObserver(
            MediaStore.Images.Media.INTERNAL_CONTENT_URI,
            true,
            internalObserver
        )
        context.contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true,
            externalObserver
        )
    }

}
