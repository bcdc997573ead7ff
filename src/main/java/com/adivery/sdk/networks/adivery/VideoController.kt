/*
 * Runs a full-screen video ad inside a host activity. onCreate sets the player layout, points a
 * VideoView at the cached video file and fills the call-to-action panel from the ad's JSON config.
 * A Runnable reposts itself every 50 ms to show the close button after the skip offset, fire
 * impression and quartile events, and schedule completion near the end. Completion, error and skip
 * all lead to showPostRoll, which records the status in the config once and calls
 * onControllerFinished. onPause and onResume save and restore the playback position and stop or
 * restart the polling.
 */
package com.adivery.sdk.networks.adivery

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView

import com.adivery.sdk.AdEvents
import com.adivery.sdk.AdiveryFullscreenCallback
import com.adivery.sdk.Logger
import com.adivery.sdk.R
import com.adivery.sdk.convertDpToPixel
import com.adivery.sdk.formatFarsiNumber
import com.adivery.sdk.launchAndroidIntent
import com.adivery.sdk.openUrl
import com.adivery.sdk.networks.adivery.cache.CacheService

import java.io.IOException

import org.json.JSONException

internal class VideoController(
    private val activity: Activity,
    private val ad: AdObject<out AdiveryFullscreenCallback>
) : BaseController() {
    /**
     * Seconds before the close button appears; 0 shows it on the first polling tick.
     */
    private val skipOffsetSeconds = ad.config.optInt("skip_offset", 0)
    /**
     * Playback position in milliseconds, saved in onPause and sought back to in onResume.
     */
    private var stopPosition = 0
    lateinit var videoView: VideoView
    lateinit var mediaPlayer: MediaPlayer
    private var videoProgress: VideoProgress? = null
    lateinit var closeButton: View
    private var muteController: MuteController? = null
    /**
     * Set by the first showPostRoll call so only one outcome is handed on.
     */
    private var isFinished = false
    private var typeface: Typeface? = null


    /**
     * Returns null when the icon is not in the disk cache, and initVideoAction then hides the
     * image view. A failure closing the stream is ignored because the bitmap is already decoded by
     * then.
     */
    private fun getRoundedIconDrawable(): Drawable? {
        val inputStream = CacheService.getInputStreamFromDiskCache(ad.media.optString("icon"))
            ?: run {
                Logger.d("input stream is null");return null
            }
        Logger.d("loading bitmap")
        val bitmap = BitmapFactory.decodeStream(inputStream)
        try {
            inputStream.close()
        } catch (ex: IOException) {
        }
        val drawable = RoundedBitmapDrawable(activity.resources, bitmap)
        drawable.cornerRadius = convertDpToPixel(4f, activity)
        return drawable
    }

    /**
     * getString throws JSONException when call_to_action, advertiser or headline is missing, and
     * the catch then hides the whole panel. Subtitle example: 4.3 stars with 600 ratings shows the
     * star icon and the stars value; 3.9 stars with 20000 installs shows the person icon and "+"
     * with the installs value; otherwise the headline shows with no icon.
     */
    private fun initVideoAction() {
        val actionContainer = activity.findViewById<View>(R.id.adivery_video_action)!!
        try {
            val advertiserView =
                actionContainer.findViewById<TextView>(R.id.adivery_video_action_advertiser)!!
            val subtitleView = actionContainer.findViewById<TextView>(R.id.adivery_video_action_subtitle)!!
            val subtitleIcon =
                actionContainer.findViewById<ImageView>(R.id.adivery_video_action_subtitle_icon)!!
            val actionButton =
                actionContainer.findViewById<TextView>(R.id.adivery_video_action_button)!!
            val imageView = actionContainer.findViewById<ImageView>(R.id.adivery_video_action_icon)!!

            val config = ad.config
            val callToAction = config.getString("call_to_action")
            val advertiser = config.getString("advertiser")
            var subtitle: String? = config.getString("headline")
            val app = config.optJSONObject("app")
            var subtitleIconRes = 0
            if (app != null) {
                val ratings = app.optInt("ratings", 0)
                val stars = app.optDouble("stars", 0.0)
                val installs = app.optInt("installs", 0)
                if (stars >= 4.0 && ratings >= 500) {
                    subtitleIconRes = R.drawable.adivery_ic_star
                    subtitle = formatFarsiNumber(stars, 1)
                } else if (installs >= 10000) {
                    subtitleIconRes = R.drawable.adivery_ic_person
                    subtitle = "+" + formatFarsiNumber(installs.toDouble(), 0)
                }
            }
            if (subtitleIconRes > 0) {
                subtitleIcon.setImageResource(subtitleIconRes)
                subtitleIcon.visibility = View.VISIBLE
            } else {
                subtitleIcon.visibility = View.GONE
            }
            actionButton.text = callToAction
            actionButton.typeface = typeface
            advertiserView.text = advertiser
            advertiserView.typeface = typeface
            subtitleView.text = subtitle
            subtitleView.typeface = typeface
            // Tracks the click, then opens the landing URL when android_intents is absent or
            // empty, or otherwise passes the array's JSON text to launchAndroidIntent. The
            // callback must be set or this throws.
            actionButton.setOnClickListener {
                ad.events.trackEvent("click")
                val intents = ad.config.optJSONArray("android_intents")
                if (null == intents || intents.length() == 0) {
                    ad.landingUrl.open(activity)
                } else {
                    Logger.d(intents.toString())
                    launchAndroidIntent(activity, intents.toString())
                }
                ad.callback!!.onAdClicked()
            }
            val roundedIconDrawable = this.getRoundedIconDrawable()
            if (null != roundedIconDrawable) {
                imageView.setImageDrawable(roundedIconDrawable)
            } else {
                imageView.visibility = View.GONE
            }
        } catch (exception: JSONException) {
            actionContainer.visibility = View.GONE
        }
    }

    /**
     * The prepared listener runs only after setVideoPath at the end, so mediaPlayer is assigned
     * there and not before.
     */
    private fun initVideoView() {
        videoView = activity.findViewById<VideoView>(R.id.adivery_video_player)!!
        val muteButton = activity.findViewById<ImageView>(R.id.adivery_mute_button)!!
        // Kept hidden until preparation because its handler sets the volume on mediaPlayer.
        muteButton.visibility = View.GONE
        videoView.setOnPreparedListener { mp: MediaPlayer ->
            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT)
            mp.isLooping = false

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val playbackParams = PlaybackParams()
                playbackParams.setSpeed(1.0f)
                mp.playbackParams = playbackParams
            }

            mediaPlayer = mp
            mediaPlayer.start()

            muteButton.visibility = View.VISIBLE
            // The starting mute state follows the ringer mode.
            updateVideoSound(isDeviceMuted())

            muteController = MuteController(muteButton, isDeviceMuted()) { mute: Boolean ->
                updateVideoSound(
                    mute
                )
            }
        }
        videoView.setOnCompletionListener {
            videoCompleted()
        }
        // Returning true tells VideoView the error was handled.
        videoView.setOnErrorListener { _: MediaPlayer?, _: Int, _: Int ->
            videoFailed();true
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        }
        // An uncached video ends the ad at once with ERROR status.
        val videoPath =
            CacheService.getFilePathDiskCache(ad.media.optString("video")) ?: return videoFailed()
        videoView.setVideoPath(videoPath)
    }

    /**
     * Silent and vibrate ringer modes both count as muted.
     */
    private fun isDeviceMuted(): Boolean {
        val audio = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audio.ringerMode != AudioManager.RINGER_MODE_NORMAL
    }

    /**
     * Converts seconds to a delay in milliseconds, e.g. 0.4 s becomes 400 ms.
     */
    private fun postVideoFinished(afterTimeSeconds: Float) {
        videoView.postDelayed(
            { videoCompleted() },
            (afterTimeSeconds * 1000).toLong()
        )
    }

    /**
     * The first caller wins, and later completions, errors or skips do nothing. If writing the
     * status fails, the activity is finished instead.
     */
    private fun showPostRoll(status: VideoStatus) {
        if (isFinished) return
        isFinished = true
        try {
            ad.config.put("video_status", status.toString())
            onControllerFinished()
        } catch (e: JSONException) {
            activity.finish()
        }
    }

    private fun trySkipVideo() {
        videoSkipped()
    }

    /**
     * Called before preparation, the mediaPlayer access throws
     * UninitializedPropertyAccessException, which this catch logs.
     */
    private fun updateVideoSound(isMuted: Boolean) {
        try {
            if (isMuted) {
                mediaPlayer.setVolume(0f, 0f)
            } else {
                mediaPlayer.setVolume(1f, 1f)
            }
        } catch (ex: Exception) {
            Logger.d("Cannot update mute state", ex)
        }
    }

    /**
     * Checking first keeps the repeated delayed posts from the polling loop from tracking
     * "complete" more than once.
     */
    private fun videoCompleted() {
        if (isFinished) return
        events.trackEvent("complete")
        showPostRoll(VideoStatus.REWARDED)
    }

    private fun videoFailed() {
        events.trackEvent("error")
        showPostRoll(VideoStatus.ERROR)
    }

    private fun videoSkipped() {
        events.trackEvent("skip")
        showPostRoll(VideoStatus.SKIPPED)
    }

    /**
     * closeButton is set in onCreate, so the check covers a back press that arrives earlier.
     */
    override fun onBackPressed() {
        // back only skips once the close button is shown
        if (::closeButton.isInitialized && closeButton.visibility == View.VISIBLE) {
            trySkipVideo()
        }
    }

    override fun onCreate() {
        activity.setContentView(R.layout.adivery_video_player)
        typeface = Typeface.createFromAsset(activity.assets, "adivery_dana_normal.ttf")
        initVideoView()

        videoProgress = activity.findViewById(R.id.adivery_video_progress)
        closeButton = activity.findViewById<View>(R.id.adivery_close_button)!!
        closeButton.setOnClickListener { trySkipVideo() }

        activity.findViewById<View>(R.id.adivery_logo)!!
            .setOnClickListener { openUrl(activity, "https://adnetwork.example/?ref=sdk") }

        initVideoAction()
    }


    override fun onDestroy() {
    }

    /**
     * Stops polling, records where playback stood, then suspends the view.
     */
    override fun onPause() {
        videoProgress!!.removeCallbacks(updateProgress)
        if (this::videoView.isInitialized) {
            stopPosition = videoView.currentPosition
            videoView.suspend()
        }
    }

    /**
     * Polling is started only from here and from the Runnable itself, so the progress loop begins
     * on the first resume after onCreate.
     */
    override fun onResume() {
        if (this::videoView.isInitialized) {
            videoView.resume()
            videoView.seekTo(stopPosition)
        }
        updateProgressLater()
    }

    fun updateProgressLater() {
        videoProgress!!.postDelayed(updateProgress, 50L)
    }

    enum class VideoStatus {
        SKIPPED, REWARDED, ERROR
    }

    /**
     * Property initializers run in declaration order during construction, so this is set before
     * any lifecycle method can use it.
     */
    private val events = AdEvents(ad.config.optJSONObject("events"))

    private val updateProgress = object : Runnable {
        // Percentage from the previous tick. Starting at -1 lets the first tick with positive
        // progress fire the impression.
        var lastProgress = -1f
        override fun run() {
            if (!::videoView.isInitialized) return
            val currentTimeSec = videoView.currentPosition / 1000f
            val totalTimeSec = videoView.duration / 1000f

            // With skip_offset 5, the button stays invisible at 4.9 s and becomes visible at 5.0
            // s.
            val canClose = currentTimeSec >= skipOffsetSeconds

            closeButton.visibility = if (canClose) View.VISIBLE else View.INVISIBLE

            // For example, 15 s into a 30 s video gives 50.
            val currentProgress = currentTimeSec * 100 / totalTimeSec

            // Each threshold fires once, on the tick that crosses it. For example, a previous
            // value of 24.8 and a current 25.3 fire firstQuartile.
            if (lastProgress <= 0 && currentProgress > 0) {
                ad.callback!!.onAdShown()
                events.trackEvent("impression")
            }

            if (lastProgress <= 25 && currentProgress > 25) {
                events.trackEvent("firstQuartile")
            }

            if (lastProgress <= 50 && currentProgress > 50) {
                events.trackEvent("midpoint")
            }

            if (lastProgress <= 75 && currentProgress > 75) {
                events.trackEvent("thirdQuartile")
            }

            videoProgress!!.progress = currentProgress

            // Polling stops after a tick that reaches 100.
            if (currentProgress < 100) {
                updateProgressLater()
            }

            // In the final second each tick posts a completion after the remaining time; at 29.6 s
            // of 30 s it posts one in 0.4 s. The isFinished check drops the extra posts.
            val closeToFinish = totalTimeSec - currentTimeSec
            if (closeToFinish > 0 && closeToFinish <= 1f) {
                Logger.d("posting video finished $isFinished")
                postVideoFinished(closeToFinish)
            }

            lastProgress = currentProgress
        }
    }
}
