/*
 * Placeholder screen. It adds the content_dummy layout into the base contentsArea, reports module
 * id 1000, and its initView does nothing.
 */
package jp.co.calsazo.eventos.ui.event.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.ui.base.fragment.ContentsBaseFragment;

/**
 * FragmentID:1000 仕様が決まっていないモジュールの仮画面
 */
public class DummyFragment extends ContentsBaseFragment {

    /**
     * Instantiates a new Dummy fragment.
     *
     * @param contentId the content id
     * @return the dummy fragment
     */
    public static DummyFragment newInstance(int contentId) {
        DummyFragment fragment = new DummyFragment();
        final Bundle args = new Bundle();
        // Only the content id is passed, under the same "content_id" key the other screens use.
        args.putInt("content_id", contentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Does nothing beyond the base onCreate.
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same setup as the other screens: the base layout is returned and the placeholder layout
        // goes into its contentsArea.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.content_dummy, null);
        contentsArea.addView(view);
        initView(v);
        return v;
    }

    @Override
    protected int getModuleId() {
        // Module id 1000, matching the FragmentID in the class comment.
        return 1000;
    }

    /**
     * Empty, so the placeholder layout is shown as inflated.
     */
    protected void initView(View view) {
    }
}
