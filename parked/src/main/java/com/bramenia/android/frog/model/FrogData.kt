/*
 * Holds one analytics event record, passes it between Android components as a Parcelable, and
 * converts it into a FrogProto.Frog message for protobuf serialization. The Parcel constructor
 * must read values in exactly the order that writeToParcel writes them, so a field added to one
 * must be added to the other at the same position. Five values come from the primary constructor
 * and four are module-internal values set by other code in the module. The rest are optional and
 * stay null until assigned.
 */
package com.bramenia.android.frog.model

import android.os.Parcel
import android.os.Parcelable
import com.bramenia.android.frog.proto.FrogProto

/**
 * Because this is a data class, equals, hashCode, copy and componentN cover only the five primary
 * constructor properties, so two records that differ only in optional or internal fields compare
 * equal.
 */
data class FrogData(
    val productId: Int,
    val appVersion: String,
    val url: String,
    val eventId: Long,
    var customExtends: Map<String, String>,
) : Parcelable {
    /**
     * These internal fields start at neutral defaults (UNKNOWN, an empty string and zero) and are
     * always copied into the proto, so a value that was never assigned is still written there as
     * its default.
     */
    internal var platformType: FrogProto.PlatformType = FrogProto.PlatformType.UNKNOWN
    internal var yfdU: String = ""
    internal var timestamp: Long = 0
    internal var seqId: Long = 0

    // Optional
    var userId: Int? = null
    var model: String? = null
    var manufacturer: String? = null
    var vendor: String? = null
    var operator: String? = null // 运营商类型
    var osType: String? = null
    var osVersion: String? = null
    var screenSize: Double? = null
    var screenWidth: Double? = null
    var screenHeight: Double? = null
    var imei: String? = null
    var language: String? = null
    var net: FrogProto.Net? = null
    var currentPage: String? = null
    var refPage: String? = null
    var hostProductId: Int? = null
    var duration: Long? = null
    var keyFrom: String? = null
    var sessionId: Map<String, Long>? = null
    var eventAction: String? = null
    var eventName: String? = null
    var originUserId: Long? = null
    var primaryUserId: Long? = null
    var oaid: String? = null
    var yfdS: String? = null

    /**
     * Reads values in the same sequence that writeToParcel writes them. customExtends becomes an
     * empty map when the parcel holds null, and the cast is unchecked, so its keys and values are
     * not verified to be strings.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        productId = parcel.readInt(),
        appVersion = parcel.readString() ?: "",
        url = parcel.readString() ?: "",
        eventId = parcel.readLong(),
        customExtends = (parcel.readHashMap(ClassLoader.getSystemClassLoader()) as? Map<String, String>)
            ?: mapOf()
    ) {
        yfdU = parcel.readString() ?: ""
        timestamp = parcel.readLong()
        seqId = parcel.readLong()
        // readValue pairs with writeValue, which stores a type tag first, so a null written for a
        // boxed number comes back as null rather than zero.
        userId = parcel.readValue(Int::class.java.classLoader) as? Int
        model = parcel.readString()
        manufacturer = parcel.readString()
        vendor = parcel.readString()
        operator = parcel.readString()
        osType = parcel.readString()
        osVersion = parcel.readString()
        screenSize = parcel.readValue(Double::class.java.classLoader) as? Double
        screenWidth = parcel.readValue(Double::class.java.classLoader) as? Double
        screenHeight = parcel.readValue(Double::class.java.classLoader) as? Double
        imei = parcel.readString()
        language = parcel.readString()
        currentPage = parcel.readString()
        refPage = parcel.readString()
        hostProductId = parcel.readValue(Int::class.java.classLoader) as? Int
        duration = parcel.readValue(Long::class.java.classLoader) as? Long
        keyFrom = parcel.readString()
        eventAction = parcel.readString()
        eventName = parcel.readString()
        originUserId = parcel.readValue(Long::class.java.classLoader) as? Long
        primaryUserId = parcel.readValue(Long::class.java.classLoader) as? Long
        oaid = parcel.readString()
        yfdS = parcel.readString()
    }

    /**
     * 输出 protobuf 序列化对象
     */
    internal fun toFrogProto(): FrogProto.Frog {
        // Required and internal fields are set unconditionally. Each optional field is copied only
        // when it is non-null, so absent values keep the builder's defaults instead of being
        // passed in as null.
        return FrogProto.Frog.newBuilder().apply {
            productId = this@FrogData.productId
            appVersion = this@FrogData.appVersion
            url = this@FrogData.url
            eventId = this@FrogData.eventId
            // Each customExtends entry becomes one KeyValue message, added in the map's iteration
            // order. An empty map adds nothing.
            val arrayList = arrayListOf<FrogProto.KeyValue>()
            this@FrogData.customExtends.forEach { (key, value) ->
                val keyValueBuilder = FrogProto.KeyValue.newBuilder()
                keyValueBuilder.key = key
                keyValueBuilder.value = value
                val kv = keyValueBuilder.build()
                arrayList.add(kv)
            }
            addAllCustomExtend(arrayList)

            platformType = this@FrogData.platformType
            yfdU = this@FrogData.yfdU
            timestamp = this@FrogData.timestamp
            seqId = this@FrogData.seqId

            // Optional: only set fields that have a value
            this@FrogData.userId?.let { userId = it.toLong() }
            this@FrogData.model?.let { model = it }
            this@FrogData.manufacturer?.let { manufacturer = it }
            this@FrogData.vendor?.let { vendor = it }
            this@FrogData.operator?.let { operator = it }
            this@FrogData.osType?.let { osType = it }
            this@FrogData.osVersion?.let { osVersion = it }
            this@FrogData.screenSize?.let { screenSize = it }
            this@FrogData.screenWidth?.let { screenWidth = it }
            this@FrogData.screenHeight?.let { screenHeight = it }
            this@FrogData.imei?.let { imei = it }
            this@FrogData.language?.let { language = it }
            if (this@FrogData.net != null) {
                net = this@FrogData.net!!
            }
            this@FrogData.currentPage?.let { currentPage = it }
            this@FrogData.refPage?.let { refPage = it }
            this@FrogData.hostProductId?.let { hostProductId = it }
            this@FrogData.duration?.let { duration = it }
            this@FrogData.keyFrom?.let { keyFrom = it }
            // Each sessionId entry becomes one SessionId message, with the map key as its name and
            // the Long as its value. A null map adds no session ids.
            if (this@FrogData.sessionId != null) {
                val arrayList1 = arrayListOf<FrogProto.SessionId>()
                this@FrogData.sessionId!!.forEach { (key, value) ->
                    val sessionIdBuilder = FrogProto.SessionId.newBuilder()
                    sessionIdBuilder.name = key
                    sessionIdBuilder.value = value
                    val sessionId = sessionIdBuilder.build()
                    arrayList1.add(sessionId)
                }
                addAllSessionIds(arrayList1)
            }
            this@FrogData.eventAction?.let { eventAction = it }
            this@FrogData.eventName?.let { eventName = it }
            this@FrogData.originUserId?.let { originUserId = it }
            this@FrogData.primaryUserId?.let { primaryUserId = it }
            this@FrogData.oaid?.let { oaid = it }
            this@FrogData.yfdS?.let { yfdS = it }
        }.build()
    }

    /**
     * Android looks up a static field named CREATOR on Parcelable classes, and naming the
     * companion object CREATOR makes Kotlin emit that field.
     */
    companion object CREATOR : Parcelable.Creator<FrogData> {
        override fun createFromParcel(parcel: Parcel): FrogData {
            return FrogData(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for the caller to fill.
         */
        override fun newArray(size: Int): Array<FrogData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero declares that the parcelled content holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these writes defines the layout that the Parcel constructor reads back.
     * writeString and writeValue both accept null, so unset optional fields are written as null
     * markers.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(productId)
        parcel.writeString(appVersion)
        parcel.writeString(url)
        parcel.writeLong(eventId)
        parcel.writeMap(customExtends)
        parcel.writeString(yfdU)
        parcel.writeLong(timestamp)
        parcel.writeLong(seqId)
        parcel.writeValue(userId)
        parcel.writeString(model)
        parcel.writeString(manufacturer)
        parcel.writeString(vendor)
        parcel.writeString(operator)
        parcel.writeString(osType)
        parcel.writeString(osVersion)
        parcel.writeValue(screenSize)
        parcel.writeValue(screenWidth)
        parcel.writeValue(screenHeight)
        parcel.writeString(imei)
        parcel.writeString(language)
        parcel.writeString(currentPage)
        parcel.writeString(refPage)
        parcel.writeValue(hostProductId)
        parcel.writeValue(duration)
        parcel.writeString(keyFrom)
        parcel.writeString(eventAction)
        parcel.writeString(eventName)
        parcel.writeValue(originUserId)
        parcel.writeValue(primaryUserId)
        parcel.writeString(oaid)
        parcel.writeString(yfdS)
    }

    /**
     * Overrides the data class default so that only the five constructor properties appear in the
     * text. Optional fields, including identifiers such as imei and oaid, are left out.
     */
    override fun toString(): String {
        return "FrogData(productId=$productId, appVersion=$appVersion, url=$url, eventId=$eventId, customExtends=$customExtends)"
    }
}
