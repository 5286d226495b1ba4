/*
 * Shows tags as rows that each start with "#", and passes row taps to a listener by adapter
 * position. The list is kept by reference, so the owner adds to it and then notifies the adapter.
 */
package tokyo.eventos.evchat.feature.friend.tags;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseHolder;
import tokyo.eventos.evchat.base.OnClickItemListener;
import tokyo.eventos.evchat.customview.CustomTextView;
import tokyo.eventos.evchat.models.TagEntity;

public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.ViewHolder> {
    private List<TagEntity> listTags;
    private OnClickItemListener onClickItemListener;

    public TagsAdapter(List<TagEntity> tagEntityList, OnClickItemListener onClickItemListener) {
        // The list is stored, not copied; ListTagFragment appends to this same instance.
        this.listTags = tagEntityList;
        this.onClickItemListener = onClickItemListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hashtags, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        TagEntity tagEntity = listTags.get(i);
        // Example: the tag "music" is shown as "#music".
        viewHolder.txtHashTag.setText("#" + tagEntity.getTag());
        viewHolder.itemView.setOnClickListener(view -> {
            // The position is read at tap time rather than taken from the bound index i, so it
            // stays current if rows move after binding.
            onClickItemListener.onItemClicked(viewHolder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return listTags.size();
    }

    public class ViewHolder extends BaseHolder {
        @BindView(R.id.txt_hashtag)
        CustomTextView txtHashTag;
        public ViewHolder(View view) {
            super(view);
        }
    }
}
