/*
 * Runs one of several unrelated small jobs against a single target object, chosen by an integer
 * tag, and returns the job's result as Any?. Each branch casts target to the type it needs, so the
 * tag and the target's type must agree or a ClassCastException is thrown. The jobs range from
 * invalidating a text node and rebuilding an effect configuration to sizing a memory cache,
 * decoding a bitmap with sampling, scaling and EXIF rotation, and resuming a recomposer's
 * frame-clock awaiter. Any tag outside 0 to 12 takes the recomposer path.
 */
package app.core2

import android.app.ActivityManager
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup

import activity.ActivityHolder

import androidx.exifinterface.media.ExifInterface

import base.Pending

import cache.CacheStats
import cache.MemoryCache
import cache.Sizer

import com.garvovio.app.R
import com.garvovio.app.ui.MainActivity

import decode.BitmapDecoder
import decode.DecodeResult
import decode.ExceptionCatchingSource
import decode.ExifInfo
import decode.ExifInputStream
import decode.Paints

import draw.Action

import effects.ConfigKeys
import effects.EffectConfig
import effects.Holder
import effects.PartialConfig

import errors.Errors

import flow.Unwrapper
import flow.ValueSource

import image.params
import image.wrap

import java.util.concurrent.CancellationException

import kotlin.coroutines.resume
import kotlin.math.roundToInt

import kotlinx.coroutines.CancellableContinuation

import lifecycle.DisposeObserver
import lifecycle.LifecycleHost

import node.ContextHolder
import node.invalidateDraw
import node.invalidateMeasurement
import node.invalidateSemantics
import node.readValue

import okio.buffer

import progress.Progress

import render.Owner
import render.Renderable

import request.DecodeKeys
import request.DecodeRequest
import request.SizeKeys

import runtime.Recomposer
import runtime.RecomposerState

import scaling.Scaler

import size.Precision
import size.Scale
import size.Size

import ui.Callback
import ui.ValueHolder

import v4.Util

/**
 * Implements a zero-argument function, so an instance can be passed wherever a () -> Any? is
 * expected; both fields are fixed, so each call runs the same job.
 */
class SwitchedTask(
  val target: Any,
  val tag: Int,
) : () -> Any? {
  override fun invoke(): Any? = when (tag) {
    0 -> {
      val node = target as TextNode
      // Clearing the substitution changes what the node shows, so semantics, measurement and
      // drawing are all invalidated, and the branch returns true.
      node.textSubstitution = null
      invalidateSemantics(node)
      invalidateMeasurement(node)
      invalidateDraw(node)
      true
    }
    1 -> {
      target as Holder
      // A null partial clears both partial and config, so the two fields never disagree after this
      // branch.
      val partial = readValue(target, ConfigKeys.key) as PartialConfig?
      target.partial = partial
      target.config = if (partial != null) {
        EffectConfig(partial.context, partial.density, partial.glowColor, partial.drawPadding)
      } else {
        null
      }
      Unit
    }
    // Reads the current value, unwraps it and requires the result to be a Renderable.
    2 -> Unwrapper.unwrap((target as ValueSource).read()) as Renderable
    3 -> (target as Owner).graphics
    4 -> Util.await(target as Pending)
    5 -> {
      val context = (target as ContextHolder).context
      // Low-RAM devices get 15% of the app's memory class and others get 20%; if the
      // ActivityManager lookup throws, 20% is used.
      val percent = try {
        val activityManager = context.getSystemService(ActivityManager::class.java)
        if (activityManager.isLowRamDevice) 0.15 else 0.2
      } catch (_: Exception) {
        0.2
      }

      var cache: MemoryCache?
      if (percent !in 0.0..1.0) {
        Errors.invalidArgument("percent must be in the range [0.0, 1.0].")
        cache = null
      } else {
        // Calculate the max size of the memory cache.
        var maxMemory = 256
        // Memory class is in megabytes; apps with the large-heap flag use largeMemoryClass, and
        // 256 stays as the fallback if the lookup throws.
        try {
          val activityManager = context.getSystemService(ActivityManager::class.java)
          val appInfo = context.applicationInfo
          maxMemory = when ((appInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
            true -> activityManager.largeMemoryClass
            false -> activityManager.memoryClass
          }
        } catch (_: Exception) {
        }

        // The same stats object is handed to both the sizer and the cache, so both see one
        // instance.
        val stats = CacheStats(0, false)
        // Converts megabytes to bytes: 0.2 × 256 × 0x100000 (1,048,576) = 53,687,091.2, truncated
        // to 53,687,091.
        val maxSize = (percent * maxMemory * 0x100000).toLong()
        val sizer = Sizer(
          maxSize = maxSize,
          stats = stats,
        )
        cache = MemoryCache(
          sizer = sizer,
          stats = stats,
        )
      }
      cache
    }
    6 -> {
      invalidateDraw(target as Action)
      Unit
    }
    7 -> {
      (target as Callback).onClick()
      Unit
    }
    8 -> (target as ValueHolder).value
    9 ->
      View.inflate((target as ActivityHolder).activity as MainActivity, R.layout.startup_page, null) as ViewGroup
    10 -> {
      val decoder = target as BitmapDecoder
      val options: BitmapFactory.Options = BitmapFactory.Options()
      val request: DecodeRequest = decoder.request
      // The wrapper exposes any read error through exception, which is checked and rethrown after
      // each pass over the data.
      val safeSource = ExceptionCatchingSource(decoder.source.openSource())
      val bufferedSource = safeSource.buffer()

      // Read the image bounds.
      options.inJustDecodeBounds = true
      // peek() reads ahead without consuming the buffer, so the bounds pass and the EXIF pass
      // leave the data in place for the full decode.
      BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, options)
      // Rethrow any error caught while reading the source.
      safeSource.exception?.let { throw it }
      options.inJustDecodeBounds = false

      // Read the image's exif data (if any).
      val exifInfo: ExifInfo
      val mimeType = options.outMimeType
      // Only these formats are parsed for EXIF; all others get ExifInfo.DEFAULT with no rotation
      // or flip.
      if (mimeType != null &&
        (
          mimeType == "image/jpeg" ||
            mimeType == "image/webp" ||
            mimeType == "image/heic" ||
            mimeType == "image/heif"
        )
      ) {
        val exif = ExifInterface(ExifInputStream(bufferedSource.peek().inputStream()))
        val isFlipped = exif.isFlipped
        exifInfo = ExifInfo(exif.rotationDegrees, isFlipped)
      } else {
        exifInfo = ExifInfo.DEFAULT
      }
      val rotation = exifInfo.rotation
      val flipped = exifInfo.flipped
      safeSource.exception?.let { throw it }

      options.inMutable = false
      val colorSpace = request.params(DecodeKeys.COLOR_SPACE) as ColorSpace?
      val context = request.context
      if (colorSpace != null) {
        options.inPreferredColorSpace = request.params(DecodeKeys.COLOR_SPACE) as ColorSpace?
      }
      options.inPremultiplied = request.params(DecodeKeys.PREMULTIPLIED_ALPHA) as Boolean
      var config = request.params(DecodeKeys.CONFIG) as Bitmap.Config?
      // Rotated or flipped bitmaps are redrawn, which a hardware bitmap does not allow.
      if ((flipped || rotation > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
        config = Bitmap.Config.ARGB_8888
      }

      val allowRgb565 = request.params(DecodeKeys.ALLOW_RGB565) as Boolean
      // RGB_565 is chosen only for JPEGs, which have no alpha channel, and only when ARGB_8888
      // would otherwise be used.
      if (allowRgb565 && config == Bitmap.Config.ARGB_8888 &&
        options.outMimeType == "image/jpeg"
      ) {
        config = Bitmap.Config.RGB_565
      }
      // A source whose natural config is RGBA_F16 keeps it unless a hardware bitmap was requested.
      options.inPreferredConfig = if (options.outConfig == Bitmap.Config.RGBA_F16 &&
        config != Bitmap.Config.HARDWARE
      ) {
        Bitmap.Config.RGBA_F16
      } else {
        config
      }

      val outWidth = options.outWidth
      val outHeight = options.outHeight
      if (outWidth > 0 && outHeight > 0) {
        // For 90 or 270 degree rotation, width and height are swapped, so the target size is
        // matched against the image as it will be shown.
        val srcWidth = if (rotation != 90 && rotation != 270) outWidth else outHeight
        val srcHeight = if (rotation != 90 && rotation != 270) outHeight else outWidth
        val size = request.size
        val scale = request.scale
        val maxSize = request.params(SizeKeys.RESOLVER) as Size?
        // The destination size comes packed into a Long: width in the high bits, height in the low bits.
        val dstSize = Scaler.sampleSize(srcWidth, srcHeight, size, scale, maxSize)
        val dstWidth = (dstSize shr 32).toInt()
        val dstHeight = (dstSize and 0xffffffffL).toInt()
        // Calculate the sample size.
        val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
        val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
        // FILL takes the smaller sample so both sides stay at least the target, and FIT takes the
        // larger one; in the example, FILL gives 2.
        val sample = when (scale) {
          Scale.FILL -> Math.min(widthSample, heightSample)
          Scale.FIT -> Math.max(widthSample, heightSample)
        }
        options.inSampleSize = sample.coerceAtLeast(1)
        // Calculate the scale factor left after sampling.
        val sampleSize = options.inSampleSize.toDouble()
        // Continuing the example, sampling by 2 leaves 1500×1000, so widthPercent is about 0.667
        // and heightPercent is 0.5; FILL keeps 0.667.
        val widthPercent = dstWidth / (srcWidth / sampleSize)
        val heightPercent = dstHeight / (srcHeight / sampleSize)
        var scaleFactor = when (scale) {
          Scale.FILL -> Math.max(widthPercent, heightPercent)
          Scale.FIT -> Math.min(widthPercent, heightPercent)
        }
        // With INEXACT precision the decoder never upscales.
        if (request.precision == Precision.INEXACT && scaleFactor > 1.0) {
          scaleFactor = 1.0
        }
        val unscaled = scaleFactor == 1.0
        options.inScaled = !unscaled
        // BitmapFactory scales by inTargetDensity / inDensity; pinning one side at Int.MAX_VALUE
        // keeps the ratio precise, so for 0.667 the target density is about 1.43 billion.
        if (!unscaled) {
          if (scaleFactor > 1.0) {
            options.inDensity = (Int.MAX_VALUE / scaleFactor).roundToInt()
            options.inTargetDensity = Int.MAX_VALUE
          } else {
            options.inDensity = Int.MAX_VALUE
            options.inTargetDensity = (Int.MAX_VALUE * scaleFactor).roundToInt()
          }
        }
      } else {
        // Without known bounds, the image is decoded at full size with no scaling.
        options.inSampleSize = 1
        options.inScaled = false
      }

      // use closes the buffered source after this final decode, which consumes the data.
      var outBitmap: Bitmap? = bufferedSource.use {
        BitmapFactory.decodeStream(it.inputStream(), null, options)
      }

      // Rethrow any error caught while reading the source.
      safeSource.exception?.let { throw it }

      if (outBitmap != null) {
        // Giving the bitmap the display's density makes the BitmapDrawable draw it at one-to-one
        // pixel size.
        outBitmap.density = context.resources.displayMetrics.densityDpi
        // Rotate or flip the bitmap if necessary.
        if (flipped || rotation > 0) {
          val matrix = Matrix()
          val centerX = outBitmap.width / 2.0f
          val centerY = outBitmap.height / 2.0f

          // Flip the bitmap in the X-axis.
          if (flipped) {
            matrix.postScale(-1f, 1f, centerX, centerY)
          }

          // Rotate the bitmap.
          if (rotation > 0) {
            matrix.postRotate(rotation.toFloat(), centerX, centerY)
          }

          // Update the transformations to ensure the bitmap is still in the center.
          val rect = RectF(0f, 0f, outBitmap.width.toFloat(), outBitmap.height.toFloat())
          // Rotating about the center moves a non-square image's bounds off the origin. Example:
          // 400×200 turned 90 degrees spans x 100 to 300 and y −100 to 300, so it is shifted by
          // (−100, 100).
          matrix.mapRect(rect)
          val left = rect.left
          if (left != 0f || rect.top != 0f) {
            matrix.postTranslate(-left, -rect.top)
          }

          // Create a new bitmap with the transformations applied.
          val transformed = if (rotation != 90 && rotation != 270) {
            Bitmap.createBitmap(outBitmap.width, outBitmap.height, outBitmap.config ?: Bitmap.Config.ARGB_8888)
          } else {
            Bitmap.createBitmap(outBitmap.height, outBitmap.width, outBitmap.config ?: Bitmap.Config.ARGB_8888)
          }

          // Apply the transformations to the bitmap.
          Canvas(transformed).drawBitmap(outBitmap, matrix, Paints.DEFAULT)
          // The decoded bitmap is recycled once drawn, so only the transformed copy is kept.
          outBitmap.recycle()
          outBitmap = transformed
        }
        DecodeResult(
          drawable = wrap(BitmapDrawable(context.resources, outBitmap)),
          isSampled = options.inSampleSize > 1 || options.inScaled,
        )
      } else {
        Errors.invalidState(
          "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format.",
        )
        null
      }
    }
    11 -> {
      val progress = target as Progress
      // Reports 1 once progress is complete and a fixed 0.30 otherwise.
      if (progress.fraction.value >= 1f) 1f else 0.30f
    }
    12 -> {
      val owner = target as LifecycleHost
      // Registers a DisposeObserver bound to the same owner on that owner's lifecycle.
      owner.lifecycle.addObserver(
        DisposeObserver(owner, 0),
      )
    }
    else -> run {
      val recomposer: Recomposer = target as Recomposer
      var toResume: CancellableContinuation<Unit>? = null
      // The awaiter is taken and the shutdown checked under stateLock; when shut down, the taken
      // awaiter is not resumed, and the exception carries closeCause as its cause.
      synchronized(recomposer.stateLock) {
        toResume = recomposer.takeAwaiter()
        if (recomposer.runState.value <= RecomposerState.ShuttingDown) {
          throw CancellationException(
            "Recomposer shutdown; frame clock awaiter will never resume",
          ).apply { initCause(recomposer.closeCause) }
        }
      }
      // Resume the awaiter outside the lock.
      toResume?.resume(Unit)
      Unit
    }
  }
}
