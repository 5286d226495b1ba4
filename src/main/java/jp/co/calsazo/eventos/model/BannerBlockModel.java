/*
 * Carries the list of banner items for a content block whose type the constructor fixes to Banner;
 * each BannerItem keeps an image URL, its width and height, and an optional link.
 */
package jp.co.calsazo.eventos.model;

import java.util.List;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;
import jp.co.calsazo.eventos.page.event.PageInfo;
import jp.co.calsazo.eventos.page.portal.PortalPageInfo;

/**
 * バナーブロックモデルクラス
 */
public class BannerBlockModel extends ContentBlockModel {

	/** TAG */
	private static final String TAG = "BannerBlockModel";

	/** バナー表示アイテムリスト */
	public List<BannerBlockModel.BannerItem> items;

	/**
	 * コンストラクタ(基本TYPEをBannerで)
	 */
	public BannerBlockModel() {
		super(ContentBlockModel.Type.Banner);
	}

	public static class BannerItem {
		public String imageUrl;
		public int width;
		public int height;
		public PageInfo link;

		public BannerItem(String imageUrl, int width, int height, String uri, boolean isInsideLink, boolean isPortal) {
			this.imageUrl = imageUrl;
			this.width = width;
			this.height = height;
			// With a null uri the link stays null; otherwise isPortal picks the portal or the
			// event URL factory, and both receive isInsideLink.
			if (uri != null) {
				if (isPortal) link = PortalPageInfo.getUrlInstance(isInsideLink, uri);
				else link = PageInfo.getUrlInstance(isInsideLink, uri);
			}
		}
	}

}
