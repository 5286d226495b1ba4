/*
 * Contract for models that configure the shared TitleToolBar, plus a clean hook.
 */
package jp.co.calsazo.eventos.ui.event.scene.livemap.toolBar.title.model;

import jp.co.calsazo.eventos.ui.event.scene.livemap.toolBar.title.TitleToolBar;

public interface TopTitleBarViewModel
{
    public void layout(TitleToolBar titleToolBar);

    public void clean();
}
