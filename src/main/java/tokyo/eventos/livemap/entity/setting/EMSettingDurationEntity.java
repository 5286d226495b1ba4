package tokyo.eventos.livemap.entity.setting;

import tokyo.eventos.livemap.entity.EMEntity;

/**
 * カメラ更新アニメーション設定 (settings.json の map.cameraPosition.updateAnimation)
 * <p/>
 * この項目を読むコードはない。
 */
public class EMSettingDurationEntity extends EMEntity {
}
