/*
 * A class whose constructors give the same generic fields different meanings, so each instance
 * must be used only through the methods that match its constructor. As a pager position it holds
 * an IntState index, a FloatState offset and nearest-index tracking. As splash setup for
 * MainActivity, loadThemeAttributes reads theme values into the fields and bindView builds the
 * splash view from them. As a connection listener it posts status events to the ApiManager's
 * handler and handles sign-in failure for its key. With a DataFactory it creates and caches media
 * source factories per content type.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;

import api.ConnectionStatus;

import client.ApiKey;
import client.ApiManager;
import client.ClientHolder;

import com.garvovio.app.ui.MainActivity;
import com.garvovio.app.ui.SplashCallback;

import config.ApplicationConfig;

import connection.ApiClient;
import connection.ApiInfo;
import connection.Checks;
import connection.ConnectionListener;

import extract.ExtractorSet;

import java.util.HashMap;

import lists.NearestIndexes;

import loader.ReflectiveSupplier;

import logging.Logs;

import media.SourceFactory;

import res.ResCompat;

import source.FactorySupplier;
import source.SourceBuilder;

import state.FloatState;
import state.IntState;

import strings.Strings;

import tasks.TaskRunnable;

import upstream.DataFactory;

import v3.LayoutListener;
import v3.RoundedDrawable;
import v3.SplashView;

public class PlayerConfig implements ConnectionListener {
    public final Object activity;
    public Object backgroundColor;
    public Object backgroundRes;
    public Object coverDrawable;
    public Object owner;
    public boolean roundedCover;

    /**
     * Pager role: backgroundRes holds the page index, and backgroundColor holds the fractional
     * offset that FlingScrollConnection reads.
     */
    public PlayerConfig(int index, float offset, PagedScrollState state) {
        this.activity = state;
        this.backgroundRes = new IntState(index);
        this.backgroundColor = new FloatState(offset);
        this.owner = new NearestIndexes(index);
    }

    public PlayerConfig(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Connection role: backgroundRes is the key into the manager's clients map, and owner is that
     * manager.
     */
    public PlayerConfig(ApiManager apiManager, ApiInfo apiInfo, ApiKey apiKey) {
        this.backgroundRes = apiKey;
        this.owner = apiManager;
        this.backgroundColor = null;
        this.coverDrawable = null;
        this.roundedCover = false;
        this.activity = apiInfo;
    }

    public void bindView(SplashCallback callback) {
        // Without a prior loadThemeAttributes call, the splash fields are still null here, so the
        // window's decor background is used and no cover image is set.
        this.owner = callback;
        MainActivity mainActivity = (MainActivity) this.activity;
        SplashView splashView = new SplashView(mainActivity);
        Integer resource = (Integer) this.backgroundRes;
        Integer color = (Integer) this.backgroundColor;
        View view = splashView.impl.view();
        // Background priority: a nonzero resource id first, then a color, then the decor view's
        // background.
        if (resource != null && resource.intValue() != 0) {
            view.setBackgroundResource(resource.intValue());
        } else if (color != null) {
            view.setBackgroundColor(color.intValue());
        } else {
            view.setBackground(mainActivity.getWindow().getDecorView().getBackground());
        }
        Drawable drawable = (Drawable) this.coverDrawable;
        if (drawable != null) {
            ImageView imageView = (ImageView) view.findViewById(2131361938);
            // The image size is two thirds of a dimension resource. The rounded variant reads
            // another dimension and, when its background drawable resolves, wraps it with the same
            // corner value.
            float dimension = imageView.getResources().getDimension(2131165252) * 0.6666667f;
            boolean rounded = this.roundedCover;
            if (rounded) {
                Drawable background = ResCompat.drawable(2131230834, imageView.getContext());
                dimension = imageView.getResources().getDimension(2131165253) * 0.6666667f;
                if (background != null) {
                    imageView.setBackground(new RoundedDrawable(background, dimension));
                }
            }
            imageView.setImageDrawable(new RoundedDrawable(drawable, dimension));
        }
        // The listener receives this object and the splash view, which by then has its background
        // and image set.
        view.addOnLayoutChangeListener(new LayoutListener(this, splashView));
    }

    public PlayerConfig(DataFactory dataFactory, ExtractorSet extractorSet) {
        this.activity = dataFactory;
        this.owner = extractorSet;
        // Media role: backgroundRes becomes the factory cache keyed by content type. coverDrawable
        // is not set here but is read later as the ApplicationConfig.
        this.backgroundRes = new HashMap();
        this.backgroundColor = new HashMap();
        this.roundedCover = true;
    }

    @Override // connection.ConnectionListener
    public void dispatchEvent(ConnectionStatus status) {
        ((ApiManager) this.owner).handler.post(new TaskRunnable(26, this, status, false));
    }

    public SourceFactory createMediaSourceFactory(int contentType) {
        try {
            HashMap factories = (HashMap) this.backgroundRes;
            // The key is the content type boxed as Integer, and a cached factory is returned as it
            // is, so later calls for the same type reuse it.
            SourceFactory cached = (SourceFactory) factories.get(contentType);
            if (cached != null) {
                return cached;
            }
            ApplicationConfig config = (ApplicationConfig) this.coverDrawable;
            // getClass() on a null config throws NullPointerException, so coverDrawable must hold
            // an ApplicationConfig before any factory is built.
            config.getClass();
            SourceFactory factory;
            // Types 0 to 4 map to DASH, SmoothStreaming, HLS, RTSP and a FactorySupplier over this
            // object. SmoothStreaming and RTSP are loaded by name, so Class.forName throws when
            // their class is not on the classpath, and rethrowUnchecked passes that on. Any other
            // type is reported, yields null and is not cached.
            if (contentType == 0) {
                Class dashClass = DashMediaSource.Factory.class.asSubclass(SourceBuilder.class);
                factory = new FactorySupplier(dashClass, config, 0);
            } else if (contentType == 1) {
                Class ssClass = Class.forName("androidx.media3.exoplayer.smoothstreaming.SsMediaSource$Factory").asSubclass(SourceBuilder.class);
                factory = new FactorySupplier(ssClass, config, 1);
            } else if (contentType == 2) {
                Class hlsClass = HlsMediaSource.Factory.class.asSubclass(SourceBuilder.class);
                factory = new FactorySupplier(hlsClass, config, 2);
            } else if (contentType == 3) {
                Class rtspClass = Class.forName("androidx.media3.exoplayer.rtsp.RtspMediaSource$Factory").asSubclass(SourceBuilder.class);
                factory = new ReflectiveSupplier(rtspClass, 5);
            } else if (contentType != 4) {
                Logs.report(Strings.concat(contentType, "Unrecognized contentType: "));
                return null;
            } else {
                factory = new FactorySupplier(this, config, 3);
            }
            factories.put(contentType, factory);
            return factory;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public void loadThemeAttributes() {
        TypedValue typedValue = new TypedValue();
        MainActivity mainActivity = (MainActivity) this.activity;
        Resources.Theme theme = mainActivity.getTheme();
        // Each attribute is optional, and a failed resolve leaves its field unchanged. The first
        // attribute supplies both a resource id and raw data, stored as the resource and the
        // color.
        if (theme.resolveAttribute(2130968695, typedValue, true)) {
            this.backgroundRes = Integer.valueOf(typedValue.resourceId);
            this.backgroundColor = Integer.valueOf(typedValue.data);
        }
        if (theme.resolveAttribute(2130968693, typedValue, true)) {
            this.coverDrawable = ResCompat.drawable(typedValue.resourceId, mainActivity);
        }
        if (theme.resolveAttribute(2130968677, typedValue, true)) {
            // roundedCover is true only when the attribute points at the same dimension resource
            // that bindView reads for rounded images.
            this.roundedCover = typedValue.resourceId == 2131165253;
        }
        if (theme.resolveAttribute(2130968644, typedValue, true)) {
            int themeId = typedValue.resourceId;
            // A zero theme id is skipped, so the activity keeps its current theme.
            if (themeId != 0) {
                mainActivity.setTheme(themeId);
            }
        }
    }

    public void onSignInFailed(ConnectionStatus status) {
        // Looks up the client holder for this key; when there is none, nothing happens.
        ClientHolder holder = (ClientHolder) ((ApiManager) this.owner).clients.get((ApiKey) this.backgroundRes);
        if (holder != null) {
            // checkHandler runs with the manager's handler before the client is disconnected and
            // the holder is failed with the status.
            Checks.checkHandler(holder.manager.handler);
            ApiClient apiClient = holder.client;
            apiClient.disconnect("onSignInFailed for " + apiClient.getClass().getName() + " with " + status);
            holder.fail(status, null);
        }
    }

    // Lets checked exceptions from reflective class loading pass through unchanged
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
