/*
 * Keeps downloaded files in a DiskLruCache under the app cache directory, keyed by a file name
 * generated from each URL. initialize must run first; until it does, or if opening fails, lookups
 * return false or null and writes are skipped. cache builds a Runnable that downloads a URL and
 * streams a 2xx body into the cache. The other methods read an entry back as a stream, report
 * whether it exists, or give the path of its file. clearAndNullCaches deletes the directory and
 * drops the instance, so a later initialize opens a fresh one.
 */
package com.adivery.sdk.networks.adivery.cache

import android.content.Context
import com.jakewharton.disklrucache.DiskLruCache
import com.adivery.sdk.Logger
import com.adivery.sdk.diskCacheSizeBytes
import com.adivery.sdk.generateFileName
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

object CacheService {

    const val UNIQUE_CACHE_NAME = "adivery-cache"
    /**
     * DiskLruCache discards an existing journal whose app version differs from this one. A value
     * count of 1 means each entry holds one file, written and read at DISK_CACHE_INDEX.
     */
    private const val APP_VERSION = 1
    private const val VALUE_COUNT = 1
    private const val DISK_CACHE_INDEX = 0
    var diskLruCache: DiskLruCache? = null

    fun initialize(context: Context?) {
        initializeDiskCache(context)
    }

    /**
     * Nothing is fetched until the caller runs the Runnable, which does blocking network I/O on
     * whatever thread runs it. An entry that already exists skips the download, and any failure is
     * only logged.
     */
    fun cache(url: String?): Runnable? {
        if (url == null) return null
        return Runnable {
            if (isCacheExists(url)) return@Runnable
            var inputStream: BufferedInputStream? = null
            var conn: HttpURLConnection? = null

            try {
                conn = URL(url).openConnection() as HttpURLConnection
                inputStream = BufferedInputStream(conn.inputStream)
                val responseCode = conn.responseCode

                if (responseCode in 200..299) {
                    putToDiskCache(url, inputStream)
                } else {
                    Logger.d("VideoDownloader encountered unexpected statusCode: $responseCode")
                }
            } catch (e: Exception) {
                Logger.d("FileDownloader internal error", e)
            } finally {
                Streams.closeStream(inputStream)
                conn?.disconnect()
            }
        }
    }

    /**
     * A null key throws NullPointerException here.
     */
    private fun createValidDiskCacheKey(key: String?): String {
        return generateFileName(key!!)
    }

    private fun getDiskCacheDirectory(context: Context): File? {
        val cacheDir = context.cacheDir ?: return null
        return File(cacheDir.path + File.separator + UNIQUE_CACHE_NAME)
    }

    private fun initializeDiskCache(context: Context?) {
        context ?: return
        if (diskLruCache == null) {
            val directory = getDiskCacheDirectory(context) ?: return
            // The size limit comes from diskCacheSizeBytes for this directory. An IOException
            // leaves diskLruCache null, so the other methods act as if nothing is cached.
            val maxSize = diskCacheSizeBytes(directory)
            try {
                diskLruCache = DiskLruCache.open(directory, APP_VERSION, VALUE_COUNT, maxSize)
            } catch (e: IOException) {
                Logger.d("cannot create lruCache")
            }
        }
    }

    private fun isCacheExists(key: String): Boolean {
        val cache = diskLruCache ?: return false
        try {
            // The snapshot holds the entry's file open, so it is closed at once.
            (cache[createValidDiskCacheKey(key)] ?: return false).close()
            return true
        } catch (e: IOException) {
        }
        return false
    }

    fun clearAndNullCaches() {
        diskLruCache?.let {
            try {
                it.delete()
            } catch (e: IOException) {
            }
            diskLruCache = null
        }
    }

    /**
     * use closes the snapshot before true is returned; a missing entry or any exception gives
     * false.
     */
    fun containsKeyDiskCache(key: String?, host: String?): Boolean {
        diskLruCache?.also {
            try {
                it[createValidDiskCacheKey(key)]?.use {
                    return true
                }
            } catch (e: Exception) {
            }
        }
        return false
    }

    fun putToDiskCache(key: String?, imageBytes: ByteArray?): Boolean {
        return putToDiskCache(key, ByteArrayInputStream(imageBytes))
    }

    private fun putToDiskCache(key: String?, inputStream: InputStream): Boolean {
        val cache = diskLruCache ?: return false
        var diskCacheEntry: DiskLruCache.Editor? = null
        var os: BufferedOutputStream? = null
        try {
            // edit returns null while another editor holds the same key, so of two downloads of
            // one URL only one writes, and the other returns false.
            diskCacheEntry = cache.edit(createValidDiskCacheKey(key)) ?: return false
            os = BufferedOutputStream(diskCacheEntry.newOutputStream(DISK_CACHE_INDEX))
            Streams.copyContent(inputStream, os)
            os.flush()
            // The stream is closed before commit so every byte reaches the entry's file. On
            // failure the entry is aborted, so a half-written file never becomes readable.
            os.close()

            diskLruCache!!.flush()
            diskCacheEntry.commit()
            return true
        } catch (e: Exception) {
            Logger.d("cannot put into cache", e)
            Streams.closeStream(os)
            try {
                diskCacheEntry?.abort()
            } catch (ignored: IOException) {
            }
            return false
        }
    }

    fun getInputStreamFromDiskCache(key: String?): InputStream? {
        val cache = diskLruCache ?: return null
        try {
            val snapshot = cache[createValidDiskCacheKey(key)]
            if (snapshot != null) {
                // The snapshot stays open behind the returned stream, so the caller must close
                // that stream to release the file.
                return snapshot.getInputStream(DISK_CACHE_INDEX)
            }
        } catch (e: IOException) {
        }
        return null
    }

    fun getFilePathDiskCache(key: String?): String? {
        diskLruCache?.also {
            // DiskLruCache names an entry's committed file key.index, so ".0" matches
            // DISK_CACHE_INDEX. A key that was never committed therefore gives null.
            val path = it.getDirectory().toString() + File.separator + createValidDiskCacheKey(key) + ".0"
            if (File(path).exists()) {
                return path
            }
        }
        return null
    }
}
