/*
 * Shows SNS icon cards for one content id in a RecyclerView. The entries are read from SnsWorker
 * when the adapter is built and again whenever resetData is called. Each card's icon is chosen
 * from the entry's SNS type. Tapping a card marks the entry as coming from the digest and asks the
 * hosting BaseActivity to open it as a modal page.
 */
package jp.co.calsazo.eventos.ui.event.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.module.ThemeColor;
import jp.co.calsazo.eventos.db.event.worker.SnsWorker;
import jp.co.calsazo.eventos.model.event.ViewInfo;
import jp.co.calsazo.eventos.page.event.SnsPageInfo;
import jp.co.calsazo.eventos.ui.base.activity.BaseActivity;

public class SnsWidgetCardRecyclerAdapter extends RecyclerView.Adapter<SnsWidgetCardRecyclerAdapter.ViewHolder> {

	private List<SnsPageInfo> entities;
	private Context mContext;
	/**
	 * Replaced by the activity's theme when the context is a BaseActivity; otherwise this default
	 * ThemeColor stays.
	 */
	private ThemeColor themeColor = new ThemeColor();

	/**
	 * Kept so that resetData can reload the same content's widget entries later.
	 */
	private int contentId = 0;

	public SnsWidgetCardRecyclerAdapter(Context context, int contentId){
		mContext = context;

		this.contentId = contentId;

		if (mContext instanceof BaseActivity) {
			// アクティビティテーマカラーセット
			themeColor = ((BaseActivity)mContext).getThemeColor();
		}

		resetData();
	}

	/**
	 * Only replaces the list with a fresh read from SnsWorker. The RecyclerView shows the new
	 * entries only after one of the adapter's notify methods is called.
	 */
	public void resetData() {
		entities = new SnsWorker().getWidgetContents(contentId);
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext)
				.inflate(R.layout.row_recycler_sns,parent,false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		// リスト情報セット
		final SnsPageInfo entity = entities.get(position);

		// タイプ種別によって表示を切替
		switch (entity.type) {
			case Twitter:
				holder.image.setImageResource(R.drawable.sns_twitter);
				break;
			case Facebook:
				holder.image.setImageResource(R.drawable.sns_facebook);
				break;
			case Instagram:
				holder.image.setImageResource(R.drawable.sns_instagram);
				break;
		}

		// A new listener is set on every bind, replacing the one left from the holder's previous
		// position, so a tap always acts on the entity bound last.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a BaseActivity context the tap does nothing. The isSourceDigest flag is
				// set on the listed entity object itself, so it stays true in the list afterwards.
				if (mContext instanceof BaseActivity) {
					// 画面遷移を行う
					entity.isSourceDigest = true;
					((BaseActivity) mContext).pageChange(entity, null, ViewInfo.SHOW_TYPE_MODAL);
				}
			}
		});
	}

	@Override
	public int getItemCount() {

		// A null result from SnsWorker is shown as an empty list.
		if(entities == null){
			return 0;
		}

		return entities.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		final ImageView image;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			image = itemView.findViewById(R.id.image);
		}
	}
}
