package app.files

import app.common.Releasable
import app.common.Releaser
import app.config.DefaultsProvider
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.decoder.DecoderInputBuffer as InputBuffer
import com.google.android.exoplayer2.FormatHolder as FormatInput
import com.google.android.exoplayer2.source.SampleStream as SampleSource
import app.settings.SettingsStore
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope

class FileUtils : Releaser, SampleSource, DefaultsProvider {

    override fun getDefaults(): Any? {
        return SettingsStore.instance.current().defaultValue()
    }

    override fun isReady(): Boolean {
        return true
    }

    override fun skipData(positionUs: Long): Int {
        return 0
    }

    // Every read reports end of stream.
    override fun readData(buffer: FormatInput, decoderInputBuffer: InputBuffer, readFlags: Int): Int {
        // Flag value 4 is set on the buffer together with the -4 result on every call.
        decoderInputBuffer.setFlags(C.BUFFER_FLAG_END_OF_STREAM)
        return -4
    }

    override fun release(value: Any?) {
        (value as Releasable).release()
    }

    override fun maybeThrowError() {}

    companion object {

        val instance = FileUtils()

        val defaultInstance = FileUtils()

        fun newCoroutineScope(context: CoroutineContext): CoroutineScope {
            // A Job is added only when the context lacks one, so the scope can always be cancelled
            // as a whole; an existing Job is kept.
            val finalContext = if (context[Job] == null) context +
                    Job() else context
            return CoroutineScope(finalContext)
        }

        suspend fun <T> runSuspendBlock(block: suspend CoroutineScope.() -> T): T {
            return coroutineScope(block)
        }

        fun nextIntInRange(random: Random, range: IntRange): Int {
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot get random in empty range: $range")
            }
            val start = range.first
            val end = range.last

            // Below Int.MAX_VALUE, end + 1 cannot overflow, so the exclusive upper bound covers
            // end; 1..6 gives nextInt(1, 7).
            return if (end < Int.MAX_VALUE) {
                random.nextInt(start, end + 1)
            } else if (start > Int.MIN_VALUE) {
                random.nextInt(start - 1, end) + 1
            } else {
                random.nextInt()
            }
        }

        fun writeBytes(file: File, bytes: ByteArray): Boolean {
            var stream: FileOutputStream? = null
            try {
                stream = FileOutputStream(file)
                stream.write(bytes)
                stream.flush()
                return true
            } catch (e: IOException) {
                // IO failures come back as false rather than thrown; a partly written file may be
                // left behind.
                return false
            } finally {
                // A close failure is swallowed, so the result reflects only the write and flush.
                try {
                    stream?.close()
                } catch (e: IOException) {
                }
            }
        }

        fun ensureDirectory(file: File, deleteFirst: Boolean): File {
            // Only a non-directory in the way is removed, and only when deleteFirst is true; an
            // existing directory is kept.
            if (deleteFirst && file.exists() && !file.isDirectory) {
                file.delete()
            }
            if (!file.exists()) {
                file.mkdirs()
            }
            return file
        }

        fun resolveFile(source: String?, filename: String?, rootDir: File): File? {
            // Null is returned when either part is null or empty; the source directory is created
            // as a side effect.
            return if (!source.isNullOrEmpty() && !filename.isNullOrEmpty())
                File(getOrCreateDir(source, rootDir), filename) else null
        }

        fun getOrCreateDir(source: String?, rootDir: File): File? {
            return if (source.isNullOrEmpty()) null else ensureDirectory(File(rootDir, source), false)
        }

        fun deleteRecursively(file: File): Boolean {
            // A path that is already absent counts as deleted.
            if (!file.exists()) return true
            var allSucceeded = true
            file.listFiles()?.forEach { child ->
                if (!deleteRecursively(child)) allSucceeded = false
            }
            // Children are deleted first, because a non-empty directory cannot be deleted.
            return file.delete() && allSucceeded
        }

    }
}
