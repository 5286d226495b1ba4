/*
 * An SNS module PageInfo naming which network to show for a content id; the no-argument
 * constructor defaults the network to Twitter.
 */
package jp.co.calsazo.eventos.page.event;

import jp.co.calsazo.eventos.common.module.Module;

public class SnsPageInfo extends PageInfo {

    public SnsType type = SnsType.Twitter;

    public SnsPageInfo() {
        super(Module.MODULE_ID_SNS);
    }
    public SnsPageInfo(int contentId, SnsType type) {
        super(Module.MODULE_ID_SNS);
        this.type = type;
        this.contentId = contentId;
    }
    public enum SnsType {
        Facebook,
        Twitter,
        Instagram
    }
}
