/*
 * Collects settings for a GeneralWebFragment through chained setters and writes them into its
 * arguments Bundle in build. The fragment is put in URL mode only when setUrl was given a
 * non-empty string; otherwise it gets the content id and sharing is forced off. The title, content
 * id and HTML also go into a serializable GeneralWebModel, which is attached only when
 * setContentTitle or setHtmlBody was called. Setters may be called in any order before build.
 */
package jp.co.calsazo.eventos.ui.base.builder;

import android.os.Bundle;

import jp.co.calsazo.eventos.model.GeneralWebModel;
import jp.co.calsazo.eventos.ui.base.fragment.GeneralWebFragment;

/**
 * GeneralWebFragmentビルダー
 */
public class GeneralWebFragmentBuilder {
    private boolean isUrl = false;
    private boolean isShare = false;
    /**
     * Starts empty rather than null so build can test isEmpty when setUrl was never called.
     */
    private String url = "";
    /**
     * Null means the fragment receives no fixed title.
     */
    private String urlTitle = null;
    private int contentId;
    /**
     * Filled by setContentId, setContentTitle and setHtmlBody, and sent only when useModel is
     * true.
     */
    private GeneralWebModel model = new GeneralWebModel();
    private boolean useModel = false;

    /**
     * URLタイトルを設定
     *
     * @param urlTitle  タイトル
     * @return          ビルダー
     */
    public GeneralWebFragmentBuilder setUrlTitle(String urlTitle) {
        this.urlTitle = urlTitle;
        return this;
    }

    /**
     * 共有を設定
     *
     * @param isShare   共有
     * @return          ビルダー
     */
    public GeneralWebFragmentBuilder setIsShare(boolean isShare) {
        this.isShare = isShare;
        return this;
    }

    /**
     * URLを設定
     *
     * @param url   URL
     * @return      ビルダー
     */
    public GeneralWebFragmentBuilder setUrl(String url) {
        // Marks URL mode, but build still falls back to content mode if the string is empty.
        isUrl = true;
        this.url = url;
        return this;
    }

    /**
     * コンテンツ ID を設定
     *
     * @param contentId コンテンツID
     */
    public GeneralWebFragmentBuilder setContentId(int contentId) {
        this.contentId = contentId;
        // Also copied into the model so the id travels with it when the model is attached.
        this.model.contentId = contentId;
        return this;
    }

    /**
     * オブジェクトで渡される場合の、コンテンツタイトルを設定
     *
     * @param contentTitle コンテンツタイトル
     */
    public GeneralWebFragmentBuilder setContentTitle(String contentTitle) {
        // Any title, even null, makes build attach the model.
        useModel = true;
        this.model.contentTitle = contentTitle;
        return this;
    }

    /**
     * オブジェクトで渡される場合のHTML
     *
     * @param htmlBody htmlデータ
     */
    public GeneralWebFragmentBuilder setHtmlBody(String htmlBody) {
        useModel = true;
        this.model.htmlBody = htmlBody;
        return this;
    }

    /**
     * GeneralWebFragmentを返却
     *
     * @return GeneralWebFragment
     */
    public GeneralWebFragment build() {
        final GeneralWebFragment fragment = new GeneralWebFragment();
        final Bundle bundle = new Bundle();
        // Written before the branch, so setUrl("") yields ARGS_KEY_IS_URL true together with
        // content_id and sharing off.
        bundle.putBoolean("ARGS_KEY_IS_URL", this.isUrl);

        if (!this.isUrl || this.url.isEmpty()) {
            bundle.putInt("content_id", this.contentId);
            bundle.putBoolean("ARGS_KEY_IS_SHARE", false);
        } else {
            bundle.putString("ARGS_KEY_URL", this.url);
            bundle.putBoolean("ARGS_KEY_IS_SHARE", this.isShare);
            // The title and the fixed-title flag are only written in URL mode.
            if (this.urlTitle != null) {
                bundle.putString("ARGS_KEY_TITLE", this.urlTitle);
                bundle.putBoolean("ARGS_KEY_IS_FIXED_TITLE", true);
            }
        }
        // setContentId alone does not attach the model.
        if (this.useModel) {
            bundle.putSerializable("ARGS_KEY_MODEL", this.model);
        }
        fragment.setArguments(bundle);
        return fragment;
    }
}
