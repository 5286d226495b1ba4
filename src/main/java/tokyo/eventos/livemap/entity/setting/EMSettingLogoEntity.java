package tokyo.eventos.livemap.entity.setting;

import tokyo.eventos.livemap.entity.EMEntity;

/**
 * ドロワーのロゴ設定 (settings.json の drawer.logo)
 * <p/>
 * この項目を読むコードはない。
 */
public class EMSettingLogoEntity extends EMEntity {
}
