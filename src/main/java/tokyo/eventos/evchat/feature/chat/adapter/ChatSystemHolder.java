/*
 * Shows a system message as a single text view. The text combines the message's send time and its
 * body, and a separate time-diff view is left for ChatAdapter to show or hide. This row registers
 * no click listener of its own.
 */
package tokyo.eventos.evchat.feature.chat.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.utils.DateTimeUtils;

public class ChatSystemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_mes_system)
    TextView tvMsgSystem;
    @BindView(R.id.tv_time_diff)
    TextView tvTimeDiff;

    public ChatSystemHolder(ViewGroup viewGroup) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_message_system, viewGroup, false));
        ButterKnife.bind(this, itemView);
    }

    public void setMessSystem(String createAt, String message) {
        // The time goes on the first line and the body on the next. A null message is appended as
        // the literal word null through string concatenation.
        tvMsgSystem.setText(DateTimeUtils.textToTime(createAt) + "\n" + message);
    }
}
