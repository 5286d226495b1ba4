/*
 * Converts between dp and pixels using the display density of the given context.
 */
package jp.co.calsazo.eventos.common;

import android.content.Context;

public class ConvertSizeUnit {

    public ConvertSizeUnit() {
    }

    /** dp -> pxの変換

     テキストサイズや余白などサイズを含むものは、
     XMLからViewに設定した場合、そのViewが表示されるデバイスのデフォルトの
     スクリーン密度に従って適用される。
     このメソッドは、XMLのdpで設定された値をpxに変換する。
     また、layout関連のメソッドの引数にサイズを指定する場合などに使用出来る。
     */
    public static float convertDp2Px(float th_dp, Context context){

        // With density 2.0, 10 dp becomes 20 px, and convertPx2Dp turns 20 px back into 10 dp.
        float scale = context.getResources().getDisplayMetrics().density;
        return th_dp * scale;
    }

    /** px -> dp の変換

     MetricsではViewのpxサイズの取得
     */
    public static float convertPx2Dp(int th_px, Context context){

        float scale = context.getResources().getDisplayMetrics().density;
        return th_px / scale;
    }
}
