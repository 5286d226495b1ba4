package tokyo.eventos.livemap.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 会場マップの画面の基底クラス
 */
public class EMActivity extends AppCompatActivity {
}
