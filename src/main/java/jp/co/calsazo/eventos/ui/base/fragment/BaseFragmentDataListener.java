/*
 * Callback through which a BaseFragment's sendFragmentData passes its result map.
 */
package jp.co.calsazo.eventos.ui.base.fragment;

import java.util.Map;

public interface BaseFragmentDataListener
{
    void fragmentResultData(Map<String, ?> query);
}
