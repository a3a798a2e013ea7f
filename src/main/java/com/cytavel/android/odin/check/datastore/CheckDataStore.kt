/*
 * Keeps the check feature's persisted state in a singleton store named "check_data_store":
 * one-time hint and example flags, the last check type, and the check and polish counters with
 * their limits. Each property delegates to the base store with a default value and a version
 * string. The counters and limits use the expiring binding with a one-day valid duration, while
 * the two update-time fields are plain bindings. A per-md5 count of exceeded times is kept as one
 * JSON string, so every read or write decodes or re-encodes the whole map.
 */
package com.cytavel.android.odin.check.datastore

import com.vallenix.android.datastore.BaseDataStore
import com.bramenia.android.vgo.json.JsonMapperByMoshi
import java.util.concurrent.TimeUnit

object CheckDataStore : BaseDataStore("check_data_store") {

    /**
     * 展示自定义样式提示框
     */
    var hasShowCustomStyleHint: Boolean by bindDelegateField(false, version = "V1.0.0")

    /**
     * 作文检查页面，是展示第一次作文检查的提示
     */
    var hasShowCheckExampleView: Boolean by bindDelegateField(false, version = "V1.0.0")

    /**
     * 作文润色引导示例-
     */
    var hasShowPolishExampleView: Boolean by bindDelegateField(false, version = "V1.7.0")

    /**
     * 检查页面，是展示查看反馈提醒提示
     */
    var hasShowCheckResultStyleHint: Boolean by bindDelegateField(false, version = "V1.0.0")

    /**
     * 单次图文识别是否展示过多图备注提示框
     */
    var hasShowCameraMultiHintDialog: Boolean by bindDelegateField(false, version = "V1.1.0")

    /**
     * 记录上一次检测的文本类型
     */
    var lastCheckType: Int by bindDelegateField(0, version = "V1.2.0")

    /**
     * 批改次数
     */
    var compositionCheckCount: Int by bindDelegateFieldWithExpireTime(0, version = "V1.0.0", expireTime = 0L, validDuration = TimeUnit.DAYS.toMillis(1))


    /**
     * 展示批改次数限制
     */
    var compositionCheckLimit: Int by bindDelegateFieldWithExpireTime(100, version = "V1.0.0", expireTime = 0L, validDuration = TimeUnit.DAYS.toMillis(1))

    /**
     * 润色次数
     */
    var compositionPolishCount: Int by bindDelegateFieldWithExpireTime(0, version = "V1.7.0", expireTime = 0L, validDuration = TimeUnit.DAYS.toMillis(1))

    /**
     * 展示润色次数限制
     */
    var compositionPolishLimit: Int by bindDelegateFieldWithExpireTime(100, version = "V1.7.0", expireTime = 0L, validDuration = TimeUnit.DAYS.toMillis(1))

    /**
     * 展示润色次数的更新时间
     */
    var polishCountUpdateTime by bindDelegateField<Long>(0L, version = "V1.7.0")

    /**
     * 批改次数的更新时间
     */
    var checkCountUpdateTime by bindDelegateField<Long>(0L, version = "V1.0.0")

    /**
     * V1.8.0, new add for photo writing
     * 作文检查页面，是否展示书写规范提示
     */
    var hasShowPhotoWritingHintDialog: Boolean by bindDelegateField(false, version = "V1.8.0")

    /**
     * V1.8.0, new add for en check
     * 口语检测型弹窗
     */
    var hasShowEnglishCheckHintDialog: Boolean by bindDelegateField(false, version = "V1.8.0")

    /**
     * V1.8.0, new add for photo text
     * 图文识别是否展示过首次使用样例
     */
    var hasShowPhotoTextExampleView: Boolean by bindDelegateField(false, version = "V1.8.0")

    /**
     * v1.11.0
     * 口语检测示例
     */
    var hasShowEnglishCheckExampleView: Boolean by bindDelegateField(false, version = "V1.11.0")


    /**
     * V1.8.0, new add for drawing
     * 图文识别是否展示过首次使用样例
     */
    var hasShowDrawingStoreExampleView: Boolean by bindDelegateField(false, version = "V1.8.0")

    /**
     * V1.8.0, new add for leo camera
     * 图文识别是否展示过首次使用样例
     */
    var hasShowLeoCameraCheckExampleView: Boolean by bindDelegateField(false, version = "V1.8.0")

    /**
     * v1.10.0
     * 按md5记录的超出次数（JSON）
     */
    private var exceededTimesJson: String by bindDelegateField<String>("", version = "v1.10.0")

    /**
     * Decodes the full JSON string on every call; a null result from the mapper becomes an empty
     * map, so callers never get null.
     */
    private fun getExceededTimes(): Map<String, Int> =
        JsonMapperByMoshi.jsonToMap(exceededTimesJson, String::class.java, Int::class.java) ?: emptyMap()

    private fun setExceededTimes(value: Map<String, Int>) {
        // Re-encodes the whole map and replaces the stored string; if the mapper returns null, an
        // empty string is stored instead.
        exceededTimesJson = JsonMapperByMoshi.mapToJson(value, String::class.java, Int::class.java) ?: ""
    }

    /**
     * Read-modify-write: the map is decoded once to make the copy and again inside
     * getExceededTimes(md5) to read the old count, then the copy is written back. For example, a
     * stored count of 2 for an md5 becomes 3, and an md5 with no entry goes from 0 to 1.
     */
    fun addExceededTimes(md5: String) {
        setExceededTimes(getExceededTimes().toMutableMap().apply {
            put(md5, getExceededTimes(md5) + 1)
        })
    }

    /**
     * An md5 with no entry reads as 0.
     */
    fun getExceededTimes(md5: String): Int {
        return getExceededTimes()[md5] ?: 0
    }
}
