package tv.danmaku.ijk.media.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for ijkplayer's native player (tv.danmaku.ijk.media:ijkplayer-java is served by no
 * registry here). A player is a device-level renderer; this plain stand-in for it decodes and
 * draws nothing, so that the app's player code runs. It opens a source as the real one answers:
 * a network stream (http, https, rtmp, rtsp) or an existing local file prepares, anything else
 * reports an error. Like a real player it reports to its listeners on the main looper: the video
 * size and prepared after a prepareAsync; rendering start and the buffered percentage once
 * started; buffering start and end around a seek while playing; completion at the end. It keeps
 * a clock: the position runs on with time while playing and seekTo moves it. Every stream counts
 * as 1280x720 and one minute long.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    private static final long DURATION_MS = 60000;
    /** The time a source takes to open, and to refill after a seek. */
    private static final long OPEN_MS = 500, SEEK_BUFFER_MS = 300;
    private static final int WIDTH = 1280, HEIGHT = 720;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mPath;
    private boolean mPrepared, mPlaying, mRendered;
    /** The position at mClockStart; while playing, it runs on from then. */
    private long mPosition, mClockStart;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    private final Runnable mCompletion = () -> {
        mPosition = DURATION_MS;
        mPlaying = false;
        if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(this);
    };

    /** Nothing is drawn, so the display is not used. */
    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    /** Nothing is drawn, so the surface is not used. */
    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setDataSource(String path) throws IOException {
        mPath = path;
    }

    @Override
    public void prepareAsync() {
        final boolean opens = opens(mPath);
        mHandler.postDelayed(() -> {
            if (!opens) {
                if (mOnErrorListener != null) mOnErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                return;
            }
            mPrepared = true;
            if (mOnVideoSizeChangedListener != null) mOnVideoSizeChangedListener.onVideoSizeChanged(this, WIDTH, HEIGHT, 1, 1);
            if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(this);
        }, OPEN_MS);
    }

    private static boolean opens(String path) {
        if (path == null) return false;
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        if (scheme == null || scheme.equals("file")) return uri.getPath() != null && new File(uri.getPath()).isFile();
        return scheme.matches("https?|rtmp|rtsp");
    }

    @Override
    public void start() {
        if (!mPrepared || mPlaying) return;
        if (mPosition >= DURATION_MS) mPosition = 0;
        mPlaying = true;
        mClockStart = SystemClock.uptimeMillis();
        if (!mRendered) {
            mRendered = true;
            mHandler.post(() -> {
                info(MEDIA_INFO_VIDEO_RENDERING_START);
                if (mOnBufferingUpdateListener != null) mOnBufferingUpdateListener.onBufferingUpdate(this, 100);
            });
        }
        scheduleCompletion();
    }

    @Override
    public void pause() {
        mPosition = getCurrentPosition();
        mPlaying = false;
        mHandler.removeCallbacks(mCompletion);
    }

    @Override
    public void seekTo(long msec) {
        if (!mPrepared) return;
        mPosition = Math.max(0, Math.min(msec, DURATION_MS));
        mClockStart = SystemClock.uptimeMillis();
        if (mPlaying) {
            // The clock runs on once the stream has refilled from the new point.
            mClockStart += SEEK_BUFFER_MS;
            mHandler.post(() -> info(MEDIA_INFO_BUFFERING_START));
            mHandler.postAtTime(() -> info(MEDIA_INFO_BUFFERING_END), mClockStart);
        }
        scheduleCompletion();
    }

    private void scheduleCompletion() {
        mHandler.removeCallbacks(mCompletion);
        if (mPlaying) mHandler.postAtTime(mCompletion, mClockStart + DURATION_MS - mPosition);
    }

    private void info(int what) {
        if (mOnInfoListener != null) mOnInfoListener.onInfo(this, what, 0);
    }

    @Override
    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mPath = null;
        mPrepared = mPlaying = mRendered = false;
        mPosition = 0;
    }

    @Override
    public void release() {
        reset();
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public long getCurrentPosition() {
        if (!mPlaying) return mPosition;
        return Math.min(DURATION_MS, mPosition + Math.max(0, SystemClock.uptimeMillis() - mClockStart));
    }

    @Override
    public long getDuration() {
        return mPrepared ? DURATION_MS : 0;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }
}
