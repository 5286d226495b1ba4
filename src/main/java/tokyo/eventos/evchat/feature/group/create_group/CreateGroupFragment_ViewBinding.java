/*
 * Binds the fragment's view fields from the inflated layout and routes edit text changes to
 * handleTextChange. The constructor looks up each view by id, failing if one is missing, and
 * attaches a TextWatcher whose onTextChanged forwards to the fragment. unbind nulls those fields
 * and detaches the watcher, and a second unbind throws.
 */
package tokyo.eventos.evchat.feature.group.create_group;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.base.BaseFragment_ViewBinding;
import tokyo.eventos.evchat.customview.CustomButton;
import tokyo.eventos.evchat.customview.CustomEditText;
import tokyo.eventos.evchat.customview.CustomTextView;

public class CreateGroupFragment_ViewBinding extends BaseFragment_ViewBinding {
    private CreateGroupFragment target;

    /**
     * Kept apart from target.edtGroupName because unbind nulls that field before removing the
     * watcher; this reference still reaches the view.
     */
    private View edtGroupNameView;
    private TextWatcher edtGroupNameTextWatcher;

    @UiThread
    public CreateGroupFragment_ViewBinding(final CreateGroupFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent or has another type, naming the field in the
        // message.
        target.layout_toolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layout_toolbar'", AppBarLayout.class);
        target.btnConfirmCreate = Utils.findRequiredViewAsType(source, R.id.btn_text_right, "field 'btnConfirmCreate'", CustomButton.class);
        target.rvListMember = Utils.findRequiredViewAsType(source, R.id.rv_list_group, "field 'rvListMember'", RecyclerView.class);
        target.edtGroupName = Utils.castView(Utils.findRequiredView(source, R.id.edt_input_group_name, "field 'edtGroupName' and method 'handleTextChange'"), R.id.edt_input_group_name, "field 'edtGroupName'", CustomEditText.class);
        edtGroupNameView = target.edtGroupName;
        // Only onTextChanged forwards; the before and after callbacks are empty. The CharSequence
        // is cast to Editable, which is the type handleTextChange declares.
        edtGroupNameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.handleTextChange(Utils.castParam(p0, "onTextChanged", 0, "handleTextChange", 0, Editable.class));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) edtGroupNameView).addTextChangedListener(edtGroupNameTextWatcher);
        target.tvCountCharactor = Utils.findRequiredViewAsType(source, R.id.tv_count_character, "field 'tvCountCharactor'", CustomTextView.class);
        target.imgAvatarThread = Utils.findRequiredViewAsType(source, R.id.img_avatar_thread, "field 'imgAvatarThread'", CircleImageView.class);
        target.headerLabel = Utils.findRequiredViewAsType(source, R.id.header_label, "field 'headerLabel'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        CreateGroupFragment target = this.target;
        // A null target means unbind already ran, so a repeated call fails instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_toolbar = null;
        target.btnConfirmCreate = null;
        target.rvListMember = null;
        target.edtGroupName = null;
        target.tvCountCharactor = null;
        target.imgAvatarThread = null;
        target.headerLabel = null;

        ((TextView) edtGroupNameView).removeTextChangedListener(edtGroupNameTextWatcher);
        edtGroupNameTextWatcher = null;
        edtGroupNameView = null;
        super.unbind();
    }
}
