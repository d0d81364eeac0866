/*
 * Converts a Serializable object to a byte array and back with Java object streams, writing and
 * reading one object per call.
 */
package ru.s7.btoaintouch.util

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

fun ByteArray.deserialize(): Serializable = ObjectInputStream(ByteArrayInputStream(this)).use { it.readObject() as Serializable }

fun Serializable.serialize(): ByteArray = ByteArrayOutputStream().use { baos ->
    ObjectOutputStream(baos).also {
        it.writeObject(this)
        // Flushes so buffered object data reaches baos before toByteArray copies it.
        it.flush()
    }
    baos.toByteArray()
}
