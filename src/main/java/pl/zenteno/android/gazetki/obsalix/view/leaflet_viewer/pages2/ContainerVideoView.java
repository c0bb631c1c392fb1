package pl.zenteno.android.gazetki.obsalix.view.leaflet_viewer.pages2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.e0_2;
import com.google.android.exoplayer2.i_2;
import com.google.android.exoplayer2.j_2;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.q_2;
import com.google.android.exoplayer2.u_2;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.v_2;

import f6.q2_2;

import f7.f0_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import m7.e_2;

import pl.zenteno.android.gazetki.obsalix.domain.entity.ActiveModule;
import pl.zenteno.android.gazetki.obsalix.domain.entity.LeafletPage;

import x7.p_2;

import z7.c0_2;

/**
 * Overlays looping video players on the page image at the rects of modules that have a video link.
 * The view stays hidden while the players are placed.
 */
public class ContainerVideoView extends FrameLayout {
    /**
     * Shared empty default, so modules is never null before showPages.
     */
    public static final ActiveModule[] EMPTY_MODULES = new ActiveModule[0];
    public Bitmap pageBitmap;
    public ActiveModule[] modules = EMPTY_MODULES;
    public final List<StyledPlayerView> videoViews = new ArrayList();
    public final List<j_2> players = new ArrayList();

    public ContainerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContainerVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Sizes the array in a first pass, then copies modules page by page in order. No pages yields
     * an empty array.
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
        // -1 is MATCH_PARENT for both width and height.
        setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    }

    public final void show() {
        setVisibility(0);
    }

    // videos are only shown while the page is not zoomed
    public void updateVideoVisibility(float scale) {
        for (StyledPlayerView videoView : this.videoViews) {
            // The window is exclusive at both ends. 0 is VISIBLE and 8 is GONE, so hidden videos
            // also leave the layout.
            if (0.99d < scale && scale < 1.01d) {
                videoView.setVisibility(0);
            } else {
                videoView.setVisibility(8);
            }
        }
    }

    /**
     * startVideos reads getWidth and getHeight, which are 0 until layout. It is posted to the main
     * thread 100 ms later instead of being called inline.
     */
    public void showPages(Bitmap pageBitmap, LeafletPage... leafletPages) {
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
        // Nothing in this class clears videoViews, so once a video is added, later calls do
        // nothing, even with new modules.
        if (this.videoViews.isEmpty() && this.pageBitmap != null) {
            // Fits the page to the view width: a 1080 px view over a 540 px bitmap gives 2.0.
            float scale = (float) getWidth() / this.pageBitmap.getWidth();
            // 4 is INVISIBLE: the view keeps its layout space while players are added, and show()
            // reveals it.
            setVisibility(4);
            for (ActiveModule module : this.modules) {
                // Modules with a null or empty video link get no player.
                if (module.getVideoLink() != null && !module.getVideoLink().isEmpty()) {
                    StyledPlayerView videoView = new StyledPlayerView(getContext());
                    j_2 player = new j_2.b_2(getContext()).e();
                    p_2.a_2 factory = new p_2.a_2(getContext());
                    player.d(new f0_2.b_2(factory).b(com.google.android.exoplayer2.p_2.c(Uri.parse(module.getVideoLink()))));
                    player.g();
                    // Only F has its own logic. Every other callback passes its arguments
                    // unchanged to the matching static method of q2_2.
                    player.R(new v_2.d_2() {
                        @Override
                        public void A(v_2.e_2 first, v_2.e_2 second, int number) {
                            q2_2.u(this, first, second, number);
                        }

                        @Override
                        public void B(int number) {
                            q2_2.p(this, number);
                        }

                        @Override
                        public void C(boolean flag) {
                            q2_2.i(this, flag);
                        }

                        @Override
                        public void D(v_2.b_2 value) {
                            q2_2.a(this, value);
                        }

                        @Override
                        public void E(e0_2 value, int number) {
                            q2_2.A(this, value, number);
                        }

                        // restart the video once it has ended
                        @Override
                        public void F(int state) {
                            if (state == 4) {
                                player.N(0L);
                            }
                        }

                        @Override
                        public void G(i_2 value) {
                            q2_2.d(this, value);
                        }

                        @Override
                        public void I(q_2 value) {
                            q2_2.k(this, value);
                        }

                        @Override
                        public void J(boolean flag) {
                            q2_2.x(this, flag);
                        }

                        @Override
                        public void M(w7.f0_2 value) {
                            q2_2.B(this, value);
                        }

                        @Override
                        public void O(int number, boolean flag) {
                            q2_2.e(this, number, flag);
                        }

                        @Override
                        public void P() {
                            q2_2.v(this);
                        }

                        @Override
                        public void S(int first, int second) {
                            q2_2.z(this, first, second);
                        }

                        @Override
                        public void T(PlaybackException error) {
                            q2_2.r(this, error);
                        }

                        @Override
                        public void W(int number) {
                            q2_2.t(this, number);
                        }

                        @Override
                        public void Y(com.google.android.exoplayer2.f0_2 value) {
                            q2_2.C(this, value);
                        }

                        @Override
                        public void Z(boolean flag) {
                            q2_2.g(this, flag);
                        }

                        @Override
                        public void a(boolean flag) {
                            q2_2.y(this, flag);
                        }

                        @Override
                        public void b0(PlaybackException error) {
                            q2_2.q(this, error);
                        }

                        @Override
                        public void c0(float value) {
                            q2_2.E(this, value);
                        }

                        @Override
                        public void f0(v_2 source, v_2.c_2 value) {
                            q2_2.f(this, source, value);
                        }

                        @Override
                        public void g(Metadata metadata) {
                            q2_2.l(this, metadata);
                        }

                        @Override
                        public void g0(boolean flag, int number) {
                            q2_2.s(this, flag, number);
                        }

                        @Override
                        public void h(List list) {
                            q2_2.b(this, list);
                        }

                        @Override
                        public void i0(com.google.android.exoplayer2.p_2 value, int number) {
                            q2_2.j(this, value, number);
                        }

                        @Override
                        public void j0(boolean flag, int number) {
                            q2_2.m(this, flag, number);
                        }

                        @Override
                        public void l(u_2 value) {
                            q2_2.n(this, value);
                        }

                        @Override
                        public void m0(boolean flag) {
                            q2_2.h(this, flag);
                        }

                        @Override
                        public void n(c0_2 value) {
                            q2_2.D(this, value);
                        }

                        @Override
                        public void q(e_2 value) {
                            q2_2.c(this, value);
                        }

                        @Override
                        public void t(int number) {
                            q2_2.w(this, number);
                        }
                    });
                    player.N(0L);
                    player.h(0.0F);
                    player.p(true);
                    player.b(1);
                    videoView.setPlayer(player);
                    videoView.requestFocus();
                    // place the video over its module rect on the scaled, vertically centred page
                    ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams((int) (module.getModuleRect()
                            .width() * scale), (int) (module.getModuleRect().height() * scale));
                    // Example: a 1080x2000 view, a 540x800 bitmap and scale 2 give a 1600-high
                    // page, so the vertical offset is 200. A rect at left 50, top 100, right 250
                    // gets margins 100, 400 and 580. Sizes are truncated to int.
                    params.setMargins((int) (module.getModuleRect().left * scale),
                            (int) ((getHeight() - this.pageBitmap.getHeight() * scale) / 2.0F + module.getModuleRect().top * scale),
                            (int) ((this.pageBitmap.getWidth() - module.getModuleRect().right) * scale), 0);
                    videoView.setLayoutParams(params);
                    videoView.setUseController(false);
                    videoView.setResizeMode(3);
                    videoView.setRepeatToggleModes(2);
                    videoView.setKeepContentOnPlayerReset(true);
                    // 0 is the fully transparent colour int.
                    videoView.setShutterBackgroundColor(0);
                    // videoViews and players are appended together, so index i of each belongs to
                    // the same module.
                    this.videoViews.add(videoView);
                    this.players.add(player);
                    addView(videoView);
                }
            }
            // Posted even when no module had a video, so the view is always made visible again.
            new Handler(Looper.getMainLooper()).postDelayed(() -> show(), 400L);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Players are only stopped; both lists keep them, so startVideos does not rebuild them
        // after reattaching.
        for (j_2 player : this.players) {
            player.stop();
        }
    }
}
