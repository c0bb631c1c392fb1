/*
 * Overlays looping, muted video players on a leaflet page image, one for each module that has a
 * video link, sized and placed from the module's rectangle scaled to this view. showPages swaps in
 * new modules and the page bitmap and schedules startVideos. startVideos builds players only while
 * none exist, and releaseVideos tears them all down. Attach and detach drive the same pair, so
 * players live only while the view is attached. The bitmap is read only for its size.
 */
package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.pages2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.video.VideoSize;



import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


import pl.zenteno.android.gazetki.obsalix.domain.entity.ActiveModule;
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletPage;



public class ContainerVideoView extends FrameLayout {
    /**
     * Shared zero-length default, so modules is never null before showPages.
     */
    public static final ActiveModule[] EMPTY_MODULES = new ActiveModule[0];
    /**
     * Only its width and height are used, to scale module rectangles; until showPages sets it,
     * startVideos does nothing.
     */
    public Bitmap pageBitmap;
    public ActiveModule[] modules = EMPTY_MODULES;
    /**
     * Parallel to players: both are filled together in the same order and cleared together.
     */
    public final List<StyledPlayerView> videoViews = new ArrayList();
    public final List<ExoPlayer> players = new ArrayList();

    public ContainerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContainerVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Counts first so the array is sized exactly, then copies modules page by page in order; no
     * pages gives an empty array.
     */
    public final ActiveModule[] collectModules(LeafletPage... leafletPages) {
        int moduleCount = 0;
        for (LeafletPage leafletPage : leafletPages) {
            moduleCount += leafletPage.getModules().size();
        }
        ActiveModule[] modules = new ActiveModule[moduleCount];
        int moduleIt = 0;
        for (LeafletPage leafletPage : leafletPages) {
            Iterator<ActiveModule> it = leafletPage.getModules().iterator();
            while (it.hasNext()) {
                ActiveModule activeModule = it.next();
                modules[moduleIt] = activeModule;
                moduleIt++;
            }
        }
        return modules;
    }

    public final void init() {
        setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    }

    public final void show() {
        setVisibility(0);
    }

    // videos are only shown while the page is not zoomed
    public void updateVideoVisibility(float scale) {
        for (StyledPlayerView videoView : this.videoViews) {
            // The band is exclusive: 1.0 and 1.005 count as unzoomed, 0.99 and 1.02 do not. Only
            // the views present now change; views built later start visible.
            if (0.99d < scale && scale < 1.01d) {
                videoView.setVisibility(0);
            } else {
                videoView.setVisibility(8);
            }
        }
    }

    /**
     * Releases the current players first so no old video stays over the new page, then stores the
     * new modules and bitmap. startVideos runs on the main thread 100 ms later and reads the view
     * size at that moment.
     */
    public void showPages(Bitmap pageBitmap, LeafletPage... leafletPages) {
        releaseVideos();
        this.modules = collectModules(leafletPages);
        this.pageBitmap = pageBitmap;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                ContainerVideoView.this.startVideos();
            }
        }, 100L);
    }

    public void startVideos() {
        // releaseVideos empties videoViews on detach and in showPages, so the players are built
        // again then; otherwise, once a video is added, later calls do nothing.
        if (this.videoViews.isEmpty() && this.pageBitmap != null) {
            // Example: a 1080 px wide view over a 540 px wide bitmap gives scale 2.0; a view with
            // width 0 makes the scale and every video size 0.
            float scale = (float) getWidth() / this.pageBitmap.getWidth();
            // The container stays hidden while the videos are added and is shown 400 ms later.
            setVisibility(4);
            for (ActiveModule module : this.modules) {
                if (module.getVideoLink() != null && !module.getVideoLink().isEmpty()) {
                    StyledPlayerView videoView = new StyledPlayerView(getContext());
                    ExoPlayer player = new ExoPlayer.Builder(getContext()).build();
                    DefaultDataSource.Factory factory = new DefaultDataSource.Factory(getContext());
                    player.setMediaSource(new ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(Uri.parse(module.getVideoLink()))));
                    player.prepare();
                    // Only onPlaybackStateChanged has its own logic. Every other callback passes
                    // its arguments unchanged to the listener's default.
                    player.addListener(new Player.Listener() {
                        @Override
                        public void onPositionDiscontinuity(Player.PositionInfo first, Player.PositionInfo second, int number) {
                            Player.Listener.super.onPositionDiscontinuity(first, second, number);
                        }

                        @Override
                        public void onPlaybackSuppressionReasonChanged(int number) {
                            Player.Listener.super.onPlaybackSuppressionReasonChanged(number);
                        }

                        @Override
                        public void onLoadingChanged(boolean flag) {
                            Player.Listener.super.onLoadingChanged(flag);
                        }

                        @Override
                        public void onAvailableCommandsChanged(Player.Commands value) {
                            Player.Listener.super.onAvailableCommandsChanged(value);
                        }

                        @Override
                        public void onTimelineChanged(Timeline value, int number) {
                            Player.Listener.super.onTimelineChanged(value, number);
                        }

                        // restart the video once it has ended
                        @Override
                        public void onPlaybackStateChanged(int state) {
                            if (state == 4) {
                                player.seekTo(0L);
                            }
                        }

                        @Override
                        public void onDeviceInfoChanged(DeviceInfo value) {
                            Player.Listener.super.onDeviceInfoChanged(value);
                        }

                        @Override
                        public void onMediaMetadataChanged(MediaMetadata value) {
                            Player.Listener.super.onMediaMetadataChanged(value);
                        }

                        @Override
                        public void onShuffleModeEnabledChanged(boolean flag) {
                            Player.Listener.super.onShuffleModeEnabledChanged(flag);
                        }

                        @Override
                        public void onTrackSelectionParametersChanged(TrackSelectionParameters value) {
                            Player.Listener.super.onTrackSelectionParametersChanged(value);
                        }

                        @Override
                        public void onDeviceVolumeChanged(int number, boolean flag) {
                            Player.Listener.super.onDeviceVolumeChanged(number, flag);
                        }

                        @Override
                        public void onRenderedFirstFrame() {
                            Player.Listener.super.onRenderedFirstFrame();
                        }

                        @Override
                        public void onSurfaceSizeChanged(int first, int second) {
                            Player.Listener.super.onSurfaceSizeChanged(first, second);
                        }

                        @Override
                        public void onPlayerErrorChanged(PlaybackException error) {
                            Player.Listener.super.onPlayerErrorChanged(error);
                        }

                        @Override
                        public void onPositionDiscontinuity(int number) {
                            Player.Listener.super.onPositionDiscontinuity(number);
                        }

                        @Override
                        public void onTracksChanged(Tracks value) {
                            Player.Listener.super.onTracksChanged(value);
                        }

                        @Override
                        public void onIsLoadingChanged(boolean flag) {
                            Player.Listener.super.onIsLoadingChanged(flag);
                        }

                        @Override
                        public void onSkipSilenceEnabledChanged(boolean flag) {
                            Player.Listener.super.onSkipSilenceEnabledChanged(flag);
                        }

                        @Override
                        public void onPlayerError(PlaybackException error) {
                            Player.Listener.super.onPlayerError(error);
                        }

                        @Override
                        public void onVolumeChanged(float value) {
                            Player.Listener.super.onVolumeChanged(value);
                        }

                        @Override
                        public void onEvents(Player source, Player.Events value) {
                            Player.Listener.super.onEvents(source, value);
                        }

                        @Override
                        public void onMetadata(Metadata metadata) {
                            Player.Listener.super.onMetadata(metadata);
                        }

                        @Override
                        public void onPlayerStateChanged(boolean flag, int number) {
                            Player.Listener.super.onPlayerStateChanged(flag, number);
                        }

                        @Override
                        public void onCues(List list) {
                            Player.Listener.super.onCues(list);
                        }

                        @Override
                        public void onMediaItemTransition(MediaItem value, int number) {
                            Player.Listener.super.onMediaItemTransition(value, number);
                        }

                        @Override
                        public void onPlayWhenReadyChanged(boolean flag, int number) {
                            Player.Listener.super.onPlayWhenReadyChanged(flag, number);
                        }

                        @Override
                        public void onPlaybackParametersChanged(PlaybackParameters value) {
                            Player.Listener.super.onPlaybackParametersChanged(value);
                        }

                        @Override
                        public void onIsPlayingChanged(boolean flag) {
                            Player.Listener.super.onIsPlayingChanged(flag);
                        }

                        @Override
                        public void onVideoSizeChanged(VideoSize value) {
                            Player.Listener.super.onVideoSizeChanged(value);
                        }

                        @Override
                        public void onCues(CueGroup value) {
                            Player.Listener.super.onCues(value);
                        }

                        @Override
                        public void onRepeatModeChanged(int number) {
                            Player.Listener.super.onRepeatModeChanged(number);
                        }
                    });
                    // Each player starts at 0, muted, plays as soon as it is ready and repeats its
                    // single item.
                    player.seekTo(0L);
                    player.setVolume(0.0F);
                    player.setPlayWhenReady(true);
                    player.setRepeatMode(Player.REPEAT_MODE_ONE);
                    videoView.setPlayer(player);
                    videoView.requestFocus();
                    // place the video over its module rect on the scaled, vertically centred page
                    ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams((int) (module.getModuleRect()
                            .width() * scale), (int) (module.getModuleRect().height() * scale));
                    // Left margin is the scaled rect left. Top adds half the space left around the
                    // scaled page: view height 1920, bitmap height 800 and scale 2 give (1920 -
                    // 1600) / 2 = 160, plus rect top 100 × 2, so 360. Right is the scaled gap
                    // between the rect and the bitmap's right edge. The int casts drop the
                    // fraction.
                    params.setMargins((int) (module.getModuleRect().left * scale),
                            (int) ((getHeight() - this.pageBitmap.getHeight() * scale) / 2.0F + module.getModuleRect().top * scale),
                            (int) ((this.pageBitmap.getWidth() - module.getModuleRect().right) * scale), 0);
                    videoView.setLayoutParams(params);
                    videoView.setUseController(false);
                    videoView.setResizeMode(3);
                    videoView.setRepeatToggleModes(2);
                    videoView.setKeepContentOnPlayerReset(true);
                    videoView.setShutterBackgroundColor(0);
                    // A non-empty videoViews is what keeps later startVideos calls from building a
                    // second set.
                    this.videoViews.add(videoView);
                    this.players.add(player);
                    addView(videoView);
                }
            }
            // Also runs when no module had a video; videoViews then stays empty, so each later
            // call repeats the hide and show.
            new Handler(Looper.getMainLooper()).postDelayed(() -> show(), 400L);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Builds again the players released at detach; does nothing before showPages sets
        // pageBitmap.
        startVideos();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Players are released and their views removed, so onAttachedToWindow builds them again.
        releaseVideos();
    }

    /**
     * Releases every player before the lists are cleared, then removes all children of this
     * container, not only the video views.
     */
    private void releaseVideos() {
        for (ExoPlayer player : this.players) {
            player.release();
        }
        this.players.clear();
        this.videoViews.clear();
        removeAllViews();
    }
}
