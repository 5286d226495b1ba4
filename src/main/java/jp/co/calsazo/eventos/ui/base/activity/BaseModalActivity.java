/*
 * Base class for modal screens that show one root page under a title bar with a close button.
 * onCreate reads the root target from intent extras: either a URL with a source-digest flag, or
 * module and content ids plus an optional serialized page descriptor. That descriptor is stored as
 * an event PageInfo or a PortalPageInfo, depending on isPortal. initView then picks the page and
 * passes it, with its content id as a string, to resetRootFragment. Subclasses must set
 * activityViewId before super.onCreate runs, because setContentView uses it there.
 */
package jp.co.calsazo.eventos.ui.base.activity;

import android.content.Intent;
import android.os.Bundle;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.page.portal.PortalPageInfo;
import jp.co.calsazo.eventos.ui.base.view.TitleBar;

abstract public class BaseModalActivity extends BaseActivity {

    // レイアウトID
    protected int activityViewId;

    // 親画面からのパラメータ
    //  event
    protected PageInfo pageInfo = null;
    //  portal
    protected PortalPageInfo portalPageInfo = null;

    protected boolean isUrlSourceDigest;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // レイアウトの設定
        setContentView(activityViewId);

        // パラメータの取得
        Intent intent = getIntent();

        // タイトルバーの初期化
        rootTitleViewType = TitleBar.RootFragmentViewType.VisibleClose;

        // A URL root never reads the module and content ids, and a module root never reads the
        // URL; missing ids default to -1.
        rootIsUrl = intent.getBooleanExtra("INTENT_KEY_ROOT_IS_URL",false);
        if (rootIsUrl) {
            rootUrl = intent.getStringExtra("INTENT_KEY_ROOT_URL");

            isUrlSourceDigest = intent.getBooleanExtra("INTENT_KEY_ROOT_IS_SOURCE_DIGEST",false);
        } else {
            rootModuleId = intent.getIntExtra("INTENT_KEY_ROOT_MODULE_ID", -1);
            rootContentId = intent.getIntExtra("INTENT_KEY_ROOT_CONTENT_ID", -1);

            // The same intent key is read as the portal or the event descriptor type, so the
            // sender must use the type that matches this app.
            if (isPortal) {
                portalPageInfo = (PortalPageInfo) intent.getSerializableExtra("INTENT_KEY_LINK_INFO");
            } else {
                pageInfo = (PageInfo) intent.getSerializableExtra("INTENT_KEY_LINK_INFO");
            }
        }
        // 画面を描画する
        initView();
    }

    /*
       画面を描画する
     */
    private void initView() {

        // 各画面共通のレイアウトIDをセット
        fragmentAttachedLayoutId = R.id.layout_fragment_container;
        fullFragmentLayoutId = R.id.layout_full_container;


        PageInfo pageInfo = null;
        PortalPageInfo portalPageInfo = null;

        // A descriptor passed in the intent wins; otherwise one is built from the root URL or from
        // the root module and content ids, in the type that isPortal selects.
        if (this.pageInfo != null ) {

            pageInfo = this.pageInfo;

        } else if (this.portalPageInfo != null) {

            portalPageInfo = this.portalPageInfo;
            pageInfo = null;

        } else if (!isPortal) {

            if (rootIsUrl) {
                pageInfo = PageInfo.getUrlInstance(true,rootUrl);
                pageInfo.isSourceDigest = isUrlSourceDigest;

            } else {
                pageInfo = new PageInfo(rootModuleId,rootContentId);
            }

        } else {
            if (rootIsUrl) {
                portalPageInfo = PortalPageInfo.getUrlInstance(true, rootUrl);
                portalPageInfo.isSourceDigest = isUrlSourceDigest;
            } else {
                portalPageInfo = new PortalPageInfo(rootModuleId,rootContentId);
            }
            pageInfo = null;

        }

        // 広告設定
        setAdvertisement();


        // Only the local that matches isPortal was filled in above, so this branch must test the
        // same flag.
        if (isPortal) {
            resetRootFragment(portalPageInfo,String.valueOf(portalPageInfo.contentId));
        } else {
            resetRootFragment(pageInfo,String.valueOf(pageInfo.contentId));
        }

    }


}
