/*
 * Connects ListTagFragment's RecyclerView and ProgressBar fields to views in the inflated layout,
 * in addition to the base fragment's bindings, and clears them again on unbind.
 */
package tokyo.eventos.evchat.feature.friend.tags;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseFragment_ViewBinding;

public class ListTagFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ListTagFragment target;

    @UiThread
    public ListTagFragment_ViewBinding(ListTagFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type; the
        // quoted text names the field in that error.
        target.rcvListTags = Utils.findRequiredViewAsType(source, R.id.rcv_list_tags, "field 'rcvListTags'", RecyclerView.class);
        target.progressBarLoadMore = Utils.findRequiredViewAsType(source, R.id.progress_bar_load_more, "field 'progressBarLoadMore'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ListTagFragment target = this.target;
        // A second unbind fails here, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvListTags = null;
        target.progressBarLoadMore = null;

        super.unbind();
    }
}
