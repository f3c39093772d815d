/*
 * Keeps values as strings in SharedPreferences, optionally prefixed by an expiry time in epoch
 * milliseconds and the ":TTL:" marker. Objects and collections become Gson JSON, and bitmaps
 * become Base64 PNG text, before being committed synchronously through one shared editor. On read
 * the prefix is split off, and an expired entry is removed but still returned that once, so it is
 * gone only on the next read.
 */
package com.vn.pelrira.core

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.LinkedList

class GTDCache(context: Context, cacheGroupName: String? = null) {

    var cache: SharedPreferences?
    var cacheEditor: SharedPreferences.Editor?

    private val delimiter = ":TTL:"

    private val defCacheName = "CACHE"

    /**
     * Durations are in minutes, matching the ttlInMinutes parameters, so ONE_DAY is 1440 and
     * ONE_MONTH is 43200.
     */
    companion object {
        val ONE_MINUTE = 1L
        val TEN_MINUTE = 10L
        val HALF_HOUR = 30L
        val ONE_HOUR = 60L
        val ONE_DAY = 24 * ONE_HOUR
        val ONE_MONTH = 30 * ONE_DAY

        val HOTEL_SEARCH_KEY = "HsearchKey"
    }

    init {
        // A null or empty group name falls back to the "CACHE" file, and the editor created below
        // is reused by every write.
        cache = if (cacheGroupName == null || cacheGroupName.isEmpty()) {
            context.getSharedPreferences(defCacheName, Context.MODE_PRIVATE)
        } else {
            context.getSharedPreferences(cacheGroupName, Context.MODE_PRIVATE)
        }
        cacheEditor = cache?.edit()
    }

    constructor(context: Context) : this(context, null)

    fun <T> getList(key: String, classOfT: Class<T>): LinkedList<T>? {
        val data = get(key)
        if (data.isNullOrEmpty()) return null
        // The stored value is a JSON array of JSON strings written by the collection put, so each
        // element is parsed a second time into classOfT; a missing or empty array yields null.
        val dataList = Gson().fromJson(data,  MutableList::class.java)
        if (dataList == null || dataList.isEmpty()) return null
        val resultList = LinkedList<T>()
        for (suggestion in dataList) {
            resultList.add(Gson().fromJson(suggestion.toString(), classOfT))
        }
        return resultList
    }

    fun <T> get(key: String, classOfT: Class<T>): T? {
        val data = get(key)
        if (data.isNullOrEmpty()) return null
        return Gson().fromJson(data, classOfT)
    }

    /**
     * Null data removes the key; anything else is stored as its Gson JSON.
     */
    fun put(key: String, data: Any?, ttlInMinutes: Long?): Boolean {
        //null data for remove cache
        if (data == null) return remove(key)
        return put(key, Gson().toJson(data), ttlInMinutes)
    }


    /**
     * Each item is serialized on its own, giving the array-of-strings shape that getList expects.
     */
    fun put(key: String, data: Collection<Any>?, ttlInMinutes: Long?): Boolean {
        //null data for remove cache

        if (data == null) return remove(key)
        val records = ArrayList<String>()
        for (item in data) {
            records.add(Gson().toJson(item))
        }
        return put(key, Gson().toJson(records), ttlInMinutes)
    }

    fun put(key: String, data: String?, ttlInMinutes: Long?): Boolean {
        // Null or empty text removes the key instead of storing it.
        if (data.isNullOrEmpty()) return remove(key)
        var ttlData = data
        ttlInMinutes?.let {
            // With a ttl of 10 at clock 1000000, "abc" is saved as "1600000:TTL:abc"; a null ttl
            // stores the bare text, which never expires.
            ttlData = "${System.currentTimeMillis() + (ttlInMinutes * 60 * 1000)}$delimiter$data"
        }
        cacheEditor?.putString(key, ttlData)
        return cacheEditor?.commit()!!
    }

    /**
     * Because this reads through get, checking an expired key removes it but still returns true on
     * that call.
     */
    fun contain(key: String): Boolean {
        if (cache?.contains(key) != false) {
            val data = get(key)
            if (data.isNullOrEmpty()) {
                return false
            }
        } else {
            return false
        }
        return true
    }

    fun get(key: String?): String? {
        if (key.isNullOrEmpty()) return null
        val data = cache?.getString(key, null)
        if (data.isNullOrEmpty()) return null
        // Text without the marker has no expiry and is returned as stored.
        if (!data.contains(delimiter)) return data
        val info: List<String> = data.split(delimiter)
        if (info.isNullOrEmpty() || info[1].isNullOrEmpty()) return null
        //expired entries are removed, but their value is still returned this time
        if (!info[0].isNullOrEmpty() && info[0].toLong() <= System.currentTimeMillis()) {
            remove(key)
        }
        return info[1]
    }

    /**
     * A null bitmap removes the entry, a failed PNG encoding returns false without writing, and
     * any exception also yields false.
     */
    fun put(url: String, bitmap: Bitmap?, ttlInMinutes: Long?): Boolean {
        try {
            if (bitmap == null) {
                cacheEditor?.remove(url)
            } else {
                var imageString = bitmapToString(bitmap) ?: return false
                ttlInMinutes?.let {
                    imageString =
                        "${System.currentTimeMillis() + (ttlInMinutes * 60 * 1000)}$delimiter$imageString"
                }
                cacheEditor?.putString(url, imageString)
            }
            return cacheEditor?.commit()!!
        } catch (e: Exception) {
            return false
        }
    }


    fun getBitmap(key: String): Bitmap? {
        val data = cache?.getString(key, null)
        if (data.isNullOrEmpty()) return null
        // Parsing matches get(key), except that text which cannot be decoded into an image gives
        // null.
        if (!data.contains(delimiter)) return stringToBitmap(data)
        val info = data.split(delimiter)
        if (info.isNullOrEmpty() || info[1].isNullOrEmpty()) return null

        //expired entries are removed, but their image is still returned this time
        if (!info[0].isNullOrEmpty() && info[0].toLong() <= System.currentTimeMillis()) {
            remove(key)
        }
        return stringToBitmap(info[1])
    }

    private fun bitmapToString(bitmap: Bitmap): String? {
        return try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
            val byte = byteArrayOutputStream.toByteArray()
            Base64.encodeToString(byte, Base64.DEFAULT)
        } catch (e: Exception) {
            null
        }
    }

    private fun stringToBitmap(imageString: String): Bitmap? {
        return try {
            val options = BitmapFactory.Options()
            val byte = Base64.decode(imageString, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(byte, 0, byte.size, options)
        } catch (e: Exception) {
            null
        }
    }

    fun remove(key: String): Boolean {
        return try {
            // A missing editor throws on the non-null assertion and is reported as false.
            cacheEditor!!.remove(key).commit()
        } catch (e: Exception) {
            false
        }
    }

    fun clearAll(): Boolean {
        return try {
            // Clears every key in this preferences file, including "Flag".
            cacheEditor!!.clear().commit()
        } catch (e: Exception) {
            false
        }
    }

    fun checkAndCleanUp() {
        // The raw string is checked, not its expiry, so the group is wiped only while "Flag" is
        // absent, such as on first use or after remove or clearAll; the new flag holds the time as
        // JSON behind a one-day expiry prefix.
        val existingToken: String? = cache?.getString("Flag", null)
        if (existingToken == null || existingToken.isEmpty()) {
            clearAll()
            put("Flag", System.currentTimeMillis(), ONE_DAY)
        }
    }
}
