/*
 * Binds the fragment's five annotated views by id from the inflated layout into its fields, and
 * clears them again on unbind. findRequiredViewAsType fails at bind time if an id is missing or
 * the view has a different type.
 */
package tokyo.eventos.evchat.feature.group.create_group;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseFragment_ViewBinding;
import tokyo.eventos.evchat.customview.CustomButton;
import tokyo.eventos.evchat.customview.CustomEditText;

public class SelectMemberGroupFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Non-null only between binding and unbind; null marks the bindings as cleared.
     */
    private SelectMemberGroupFragment target;

    @UiThread
    public SelectMemberGroupFragment_ViewBinding(SelectMemberGroupFragment target, View source) {
        // The base binding sets its own fields first.
        super(target, source);

        this.target = target;

        target.btnActionRight = Utils.findRequiredViewAsType(source, R.id.btn_text_right, "field 'btnActionRight'", CustomButton.class);
        target.imgOpenMenu = Utils.findRequiredViewAsType(source, R.id.img_open_menu, "field 'imgOpenMenu'", CustomButton.class);
        target.edtInputSearch = Utils.findRequiredViewAsType(source, R.id.edt_input_text_search, "field 'edtInputSearch'", CustomEditText.class);
        target.rvListFriends = Utils.findRequiredViewAsType(source, R.id.rv_list_friends, "field 'rvListFriends'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // A local copy is kept because the field is nulled before the views are cleared, and a
        // second unbind throws.
        SelectMemberGroupFragment target = this.target;
        if (this.target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.btnActionRight = null;
        target.imgOpenMenu = null;
        target.edtInputSearch = null;
        target.rvListFriends = null;
        target.swipeRefreshLayout = null;

        // The base class clears its own bindings last.
        super.unbind();
    }
}
