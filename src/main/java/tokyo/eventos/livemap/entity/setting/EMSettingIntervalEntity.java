package tokyo.eventos.livemap.entity.setting;

import tokyo.eventos.livemap.entity.EMEntity;

/**
 * ビーコン消失の間隔設定 (settings.json の map.beacon.lost)
 * <p/>
 * この項目を読むコードはない。
 */
public class EMSettingIntervalEntity extends EMEntity {
}
