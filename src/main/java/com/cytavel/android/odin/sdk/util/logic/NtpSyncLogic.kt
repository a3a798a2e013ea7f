package com.cytavel.android.odin.sdk.util.logic

import android.os.SystemClock
import com.cytavel.android.odin.sdk.datastore.NtpSyncDataStore
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import kotlin.concurrent.thread

/**
 * Syncs the clock with an NTP server and stores the offset between server time and the wall
 * clock in NtpSyncDataStore, so it stays valid across a reboot; timeDiff, its form against
 * elapsedRealtime, is derived from it at start and set again by each sync. Until a sync (now or in
 * an earlier run) has stored an offset, isDisabled stays true and callers use the device clock.
 */
object NtpSyncLogic {
    private const val NTP_HOST = "ntp.example"
    private const val NTP_PORT = 123
    private const val TIMEOUT_MS = 5_000
    // Seconds between 1900-01-01 (NTP epoch) and 1970-01-01.
    private const val OFFSET_1900_TO_1970 = 2_208_988_800L

    @Volatile
    var isDisabled: Boolean = NtpSyncDataStore.ntpTimeDiff == 0L
        private set

    // Server time minus elapsedRealtime in this boot, so user clock changes do not move it.
    @Volatile
    var timeDiff: Long = NtpSyncDataStore.ntpTimeDiff + System.currentTimeMillis() - SystemClock.elapsedRealtime()
        private set

    fun syncTime() {
        thread(name = "ntp-sync") {
            runCatching { requestTime() }.onSuccess { ntpTime ->
                timeDiff = ntpTime - SystemClock.elapsedRealtime()
                NtpSyncDataStore.ntpTimeDiff = ntpTime - System.currentTimeMillis()
                isDisabled = false
            }
        }
    }

    private fun requestTime(): Long {
        DatagramSocket().use { socket ->
            socket.soTimeout = TIMEOUT_MS
            val buffer = ByteArray(48)
            // LI = 0, version = 3, mode = 3 (client)
            buffer[0] = 0x1B
            val address = InetAddress.getByName(NTP_HOST)
            val requestTicks = SystemClock.elapsedRealtime()
            socket.send(DatagramPacket(buffer, buffer.size, address, NTP_PORT))
            val response = DatagramPacket(buffer, buffer.size)
            socket.receive(response)
            val responseTicks = SystemClock.elapsedRealtime()
            // Transmit timestamp of the server, at offset 40
            val transmitTime = readTimestamp(buffer, 40)
            // Half the round trip is added to the server time.
            return transmitTime + (responseTicks - requestTicks) / 2
        }
    }

    private fun readTimestamp(buffer: ByteArray, offset: Int): Long {
        var seconds = 0L
        var fraction = 0L
        for (i in 0 until 4) seconds = (seconds shl 8) or (buffer[offset + i].toLong() and 0xFF)
        for (i in 4 until 8) fraction = (fraction shl 8) or (buffer[offset + i].toLong() and 0xFF)
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000 / 0x100000000L
    }
}
