/*
 * Content block of type PortalDigestMargin that carries no data of its own; only its type sets it
 * apart.
 */
package jp.co.calsazo.eventos.model.portal;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;

public class PortalDigestMarginBlockModel extends ContentBlockModel {

    private static final String TAG = "PortalDigestMarginBlockModel";

    public PortalDigestMarginBlockModel() {
        super(ContentBlockModel.Type.PortalDigestMargin);
    }

}
