/*
 * Downloads named videos into the app cache's xlVideo folder and copies bundled assets there.
 * downLoadVideo builds one request per name; each writes its body to cacheDir/xlVideo/<name> on an
 * IO thread and reports the path, or an empty string on failure, to
 * ContentVideo.setVideoDownloadUrl. The requests run one after another through concatDelayError,
 * and the subscription is kept so dispose can cancel it. copyAssetToCache places an asset the same
 * way, synchronously, and returns its path or null.
 */
package com.teldevel.libcocoscreator2dx.video

import android.content.Context
import android.util.Log
import com.teldevel.libcocoscreator2dx.advertisement.video.ContentVideo
import com.teldevel.libcocoscreator2dx.net.RetrofitManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

object VideoDownLoad {
    val tag: String = VideoDownLoad::class.java.simpleName
    /**
     * Set on each downLoadVideo call and cancelled by dispose.
     */
    private var downloadDisposable: Disposable? = null

    /**
     * Returns at once; results reach callers only through ContentVideo and the log.
     */
    fun downLoadVideo(context: Context, videoUrls: List<String>) {
        // Counts successful downloads so the error handler can tell a partial failure from a total
        // one.
        val count = AtomicInteger()
        val downloads: MutableList<Observable<String>> = ArrayList()
        Log.i(tag, "video file begin")
        // Each name is used both as the remote path suffix and as the local file name under xlVideo.
        for (fileName in videoUrls) {
            downloads.add(RetrofitManager.getInstance()
                    .videoService
                    .downloadVideo("video_answer/mp4/${fileName}")
                    .subscribeOn(Schedulers.io())
                    .map { responseBody ->
                        Log.i(tag, "video file download...")

                        // Runs on the IO scheduler, so this blocking copy stays off the main
                        // thread.
                        val inputStream = responseBody.byteStream()
                        val rootPath = "${context.cacheDir}/xlVideo"
                        val rootDir = File(rootPath)
                        if (!rootDir.exists()) {
                            rootDir.mkdir()
                        }
                        val file = File("${rootPath}/${fileName}")
                        if (file.exists()) {
                            file.delete()
                        }
                        val outputStream = FileOutputStream(file)
                        val buf = ByteArray(2048)
                        var len: Int
                        // Both streams are closed also when the read or the write throws.
                        try {
                            outputStream.apply {
                                while (-1 != (inputStream.read(buf).also { len = it })) {
                                    write(buf, 0, len)
                                }
                            }
                        } finally {
                            outputStream.close()
                            inputStream.close()
                        }
                        Log.i(tag, "video file download complete:${file.absolutePath}")
                        // Records the local path for this name; the path returned next becomes the
                        // onNext item.
                        ContentVideo.setVideoDownloadUrl(fileName, file.absolutePath)
                        file.absolutePath
                    }
                    .doOnError { error ->
                        val rootPath = "${context.cacheDir}/xlVideo"
                        // Removes a partly written file and stores an empty path, so a failed name
                        // points at nothing.
                        val file = File("${rootPath}/${fileName}")
                        if (file.exists()) {
                            file.delete()
                        }
                        ContentVideo.setVideoDownloadUrl(fileName, "")
                        Log.i("TESTADD", "video file download complete error:${error.message}")
                    })
        }
        // concatDelayError starts each source only after the previous one completes and holds back
        // any error until all have run, so one failure does not stop later downloads. Example: for
        // a, b, c where b fails, a and c are saved, count ends at 2, and onError then logs 1
        // failure.
        downloadDisposable = Observable.concatDelayError(downloads)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    count.addAndGet(1)
                },
                        {
                            // A failed download ends the batch here, not in the completion below.
                            if (videoUrls.size != count.get() && count.get() != 0) Log.i("VideoDownLoad", "video file download faile:${videoUrls.size - count.get()}")
                        },
                        {
                        },
                        {
                        }
                )
    }

    /**
     * Cancels the pending batch; files already written keep their recorded paths.
     */
    fun dispose(source: String) {
        downloadDisposable?.dispose()
    }

    /*将assets中的文件copy到cacheDir/xlVideo下*/
    fun copyAssetToCache(context: Context, fileName: String): String? {
        val outDir = "${context.cacheDir}/xlVideo"
        val rootFile = File(outDir)
        if (!rootFile.exists()) rootFile.mkdirs()
        //确认缓存目录中是否包含文件，若包含删除
        val outFile = File(rootFile, fileName)
        if (outFile.exists()) {
            Log.i(tag, "delete init file:${fileName}")
            outFile.delete()
        }
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            // createNewFile returns false if the file still exists, for example when the delete
            // above failed, and then null is returned.
            if (!outFile.createNewFile()) return null
            inputStream = context.assets.open(fileName)
            outputStream = FileOutputStream(outFile)
            // A fixed buffer, as available() may be 0 and a read into an empty buffer never ends.
            val buffer = ByteArray(2048)
            var length: Int
            while ((inputStream.read(buffer)).also { length = it } != -1) {
                outputStream.write(buffer, 0, length)
            }
            return outFile.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // An IOException while closing is only printed and does not change the result.
            try {
                outputStream?.flush()
                inputStream?.close()
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Reached when the copy threw an IOException.
        return null
    }
}
