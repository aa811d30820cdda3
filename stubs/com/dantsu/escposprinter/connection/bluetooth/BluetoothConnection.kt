/*
 * Stand-in for the ESC/POS printer library's Bluetooth connection (com.dantsu.escposprinter),
 * which no reachable registry serves. Only what ThermalReceiptPrinter calls: it opens the
 * printer's RFCOMM serial port and writes raw bytes to it.
 */
package com.dantsu.escposprinter.connection.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import java.util.UUID

class BluetoothConnection(private val device: BluetoothDevice) {
    private var socket: BluetoothSocket? = null

    /** Serial Port Profile, the service thermal printers offer. */
    private val sppUuid: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

    @SuppressLint("MissingPermission")
    fun connect(): BluetoothConnection {
        if (socket == null) {
            socket = device.createRfcommSocketToServiceRecord(sppUuid).also { it.connect() }
        }
        return this
    }

    fun write(bytes: ByteArray) {
        val out = connect().socket!!.outputStream
        out.write(bytes)
        out.flush()
    }

    fun disconnect() {
        socket?.close()
        socket = null
    }
}
