/*
 * Keeps one process-wide MediaTranscoder that holds lists of animated text and bitmap overlays and
 * passes each transcode request on to VideoTranscoder. Each request wraps the current overlay
 * lists in a new EffectLayer, so callers fill animationTexts and animationBitmaps before calling
 * transcodeFromSource. Cancellation goes straight to VideoTranscoder and is also kept in a local
 * flag.
 */
package transcoder.engine;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

import transcoder.IListener;
import transcoder.VideoTranscoder;
import transcoder.engine.displayObject.AnimationBitmap;
import transcoder.engine.displayObject.AnimationText;
import transcoder.format.MediaPreSet;

public class MediaTranscoder {
    private static MediaTranscoder _instance;
    private static final int PROGRESS_BAR_MAX = 1000;

    /**
     * Created on first call with no locking. init runs before the instance is returned, so both
     * overlay lists are non-null for every caller.
     */
    public static MediaTranscoder get_instance() {
        if (_instance == null) {
            _instance = new MediaTranscoder();
            _instance.init();
        }
        return _instance;
    }

    public ArrayList<AnimationText> animationTexts;
    public ArrayList<AnimationBitmap> animationBitmaps;

    private void init() {
        animationTexts = new ArrayList<>();
        animationBitmaps = new ArrayList<>();
    }

    private boolean canceld = false;

    public void transcodeFromSource(Context context,ArrayList<Uri> inPaths, final String outPath, final MediaPreSet format, boolean isPassThough,final IListener listener) {
        EffectLayer layer = new EffectLayer();

        // The layer gets these same list objects, so edits made to them later are visible through
        // the layer.
        layer.animationBitmaps =animationBitmaps;
        layer.animationTexts = animationTexts;
        layer.getTimeRange();

        VideoTranscoder.getInstance().transcodeVideo(context,inPaths, outPath,  format, layer, isPassThough, listener);

    }


    public void setCanceld(boolean canceld) {
        VideoTranscoder.getInstance().setCanceld(canceld);
        this.canceld = canceld;
    }
}
