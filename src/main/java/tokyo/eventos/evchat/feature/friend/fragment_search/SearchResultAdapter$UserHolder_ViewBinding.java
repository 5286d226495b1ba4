/*
 * Connects the views of a search-result row to the UserHolder fields when constructed and releases
 * them on unbind, using ButterKnife's lookup helpers.
 */
package tokyo.eventos.evchat.feature.friend.fragment_search;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.customview.CustomTextView;

public class SearchResultAdapter$UserHolder_ViewBinding implements Unbinder {
    private SearchResultAdapter.UserHolder target;

    @UiThread
    public SearchResultAdapter$UserHolder_ViewBinding(SearchResultAdapter.UserHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row layout or the view is not of the
        // named type, and the quoted field name appears in that message.
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_user_friends, "field 'imgAvatar'", CircleImageView.class);
        target.txtNameUser = Utils.findRequiredViewAsType(source, R.id.text_view_name, "field 'txtNameUser'", CustomTextView.class);
        target.txtViewDes = Utils.findRequiredViewAsType(source, R.id.text_view_description, "field 'txtViewDes'", CustomTextView.class);
        target.txtHashTag = Utils.findRequiredViewAsType(source, R.id.tv_hash_tag, "field 'txtHashTag'", CustomTextView.class);
        target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_action_add, "field 'btnAction'", ImageView.class);
        target.imgOpenDetail = Utils.findRequiredViewAsType(source, R.id.img_open_detail, "field 'imgOpenDetail'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchResultAdapter.UserHolder target = this.target;
        // A second unbind throws, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views.
        target.imgAvatar = null;
        target.txtNameUser = null;
        target.txtViewDes = null;
        target.txtHashTag = null;
        target.btnAction = null;
        target.imgOpenDetail = null;
    }
}
