/*
 * Adapts a list of UnitedWebLinkEntity rows into list item views, inflating the given layout only
 * when no recycled view is offered and keeping its child views in a ViewHolder stored as the
 * view's tag. Theme colors come from the host BaseActivity when the context is one and are applied
 * to name, description and divider only at inflation. Each row shows its name, and the description
 * and banner image appear only when baseEntity and its list settings exist and turn them on. The
 * constructor takes isPortal before baseEntity, the reverse of InformationListAdapter's order.
 */
package jp.co.calsazo.eventos.ui.base.adapter.list;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.ConvertSizeUnit;
import jp.co.calsazo.eventos.common.EventFileLoader;
import jp.co.calsazo.eventos.common.FileLoader;
import jp.co.calsazo.eventos.common.PortalFileLoader;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkBaseEntity;
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkEntity;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;
import jp.co.calsazo.eventos.ui.base.view.ImageConstraintLayoutView;

/**
 * 連携型一覧 Adapter
 */

public class UnitedWebLinkListAdapter extends BaseAdapter {

	private static final String TAG = "UnitedWebLinkListAdapter";
	private int resourceId;
	private LayoutInflater inflater;
	private Context context;
	private List<UnitedWebLinkEntity> contents;
	private FileLoader fileLoader;
	/**
	 * Package-private, so classes in this package can read or replace the list settings that
	 * getView consults.
	 */
	UnitedWebLinkBaseEntity baseEntity;
	private View view;
	private ThemeColor themeColor;

	private boolean isPortal;

	private float width;
	private float image_width_dp;
	private float image_margin_dp;
	private float image_area_width_px;

	/**
	 * コンストラクタ
	 *
	 * @param context     コンテキスト
	 * @param resourceId  リソースID
	 * @param contents    データ
	 * @param isPortal    ポータルアプリかのフラグ
	 * @param baseEntity  一覧情報
	 */
	public UnitedWebLinkListAdapter(Context context, int resourceId, List<UnitedWebLinkEntity> contents, boolean isPortal, UnitedWebLinkBaseEntity baseEntity) {
		this.resourceId = resourceId;
		this.inflater = LayoutInflater.from(context);
		this.contents = contents;
		this.context = context;
		this.isPortal = isPortal;
		this.baseEntity = baseEntity;
		// イベントファイルのロード処理を設定する
		this.fileLoader = this.isPortal ? new PortalFileLoader() : new EventFileLoader();
		this.themeColor = new ThemeColor();
		// Falls back to the default ThemeColor when the context is not a BaseActivity.
		if (context != null && context instanceof BaseActivity)
			this.themeColor = ((BaseActivity) context).getThemeColor();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never asked for one.
		return contents != null ? contents.size() : 0;
	}

	@Override
	public UnitedWebLinkEntity getItem(int position) {
		// Returns the list element directly; an out-of-range position throws from List.get.
		return contents.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows report id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		view = convertView;
		image_width_dp = 120f;
		image_margin_dp = 12f;
		// Example: 120 dp plus two 12 dp margins gives 144 dp, converted to pixels for the display
		// density.
		image_area_width_px = ConvertSizeUnit.convertDp2Px(image_width_dp + image_margin_dp * 2, context);

		final UnitedWebLinkEntity entity = getItem(position);

		// First use of this row view: look up children and apply theme colors once.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(this.resourceId, parent, false);
			holder.name = (TextView) view.findViewById(R.id.united_web_link_row_name);
			holder.name.setTextColor(this.themeColor.background.text);
			holder.description = (TextView) view.findViewById(R.id.united_web_link_row_description);
			holder.description.setTextColor(this.themeColor.background.text);
			holder.bannerImage = (ImageConstraintLayoutView) view.findViewById(R.id.united_web_link_row_banner_image);
			holder.divider = (ImageView) view.findViewById(R.id.divider);
			holder.divider.setColorFilter(this.themeColor.main.subColor, PorterDuff.Mode.SRC_ATOP);
			view.setTag(holder);
		} else {
			// A recycled view already carries the holder and colors set when it was inflated.
			holder = (ViewHolder) view.getTag();
		}

		// The name and description are read from entity.items, so each entity must have items set.
		holder.name.setText(entity.items.name);

		// Hidden unless baseEntity, its list and the description flag are all present and set.
		if (this.baseEntity != null && this.baseEntity.list != null && this.baseEntity.list.list_description_visible) {
			holder.description.setVisibility(View.VISIBLE);
			holder.description.setText(entity.items.description);
		} else {
			holder.description.setVisibility(View.GONE);
		}
		// The banner is loaded as a portal or event image according to isPortal.
		if (this.baseEntity != null && this.baseEntity.list != null && this.baseEntity.list.list_banner_visible) {
			holder.bannerImage.setVisibility(View.VISIBLE);
			holder.bannerImage.drawableImageObject(entity.items.banner_image, isPortal);
		} else {
			holder.bannerImage.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * リソースクラス
	 */
	private class ViewHolder {
		/**
		 * Child views found once at inflation and reused while this row view is recycled.
		 */
		TextView name;
		TextView description;
		ImageConstraintLayoutView bannerImage;
		ImageView divider;
	}
}
