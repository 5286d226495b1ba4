package tokyo.eventos.evchat.customview;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The chat's Glide module: Glide's processor makes GlideApp from it.
 */
@GlideModule
public final class EVChatGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
