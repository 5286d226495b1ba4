package tokyo.eventos.evchat.customview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import tokyo.eventos.evchat.R;

public class ProgressViewHolder extends RecyclerView.ViewHolder {

    public ProgressViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evchat_progress, parent, false));
    }
}
