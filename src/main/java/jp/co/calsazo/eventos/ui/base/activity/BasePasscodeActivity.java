/*
 * Base passcode entry screen. onCreate first lets the subclass set the portal flag and language,
 * then inflates the shared passcode layout. It loads the stored passcode settings through the
 * subclass's worker and applies their placeholder, description, background, logo and banner
 * images. The login button stays disabled while the field is empty, and the subclass's onClick
 * handles presses. errorMessage gives subclasses a ready alert for a failed passcode. Tapping the
 * banner hands its link URL, dialog flag and message to urlOpenAlsoWithDialog.
 */
package jp.co.calsazo.eventos.ui.base.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.calsazo.eventos.R;
import jp.co.calsazo.eventos.common.FileLoader;
import jp.co.calsazo.eventos.db.base.entity.PasscodeEntity;
import jp.co.calsazo.eventos.db.base.worker.PasscodeWorkerInterface;
import jp.co.calsazo.eventos.page.event.PageInfo;

public abstract class BasePasscodeActivity extends BaseActivity implements View.OnClickListener {

    //DB情報
    protected PasscodeEntity passcodeEntity;

    //ワーカー情報
    protected PasscodeWorkerInterface passcodeWorker;

    //ページ・リンク情報
    protected PageInfo pageInfo = null;

    protected Button btnLogin;
    protected EditText inputCode;
    protected TextView textLogin;
    protected ImageView backImage;
    protected ImageView logoImage;
    protected ImageView bannarImage;
    protected FileLoader fileLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These two hooks run before the layout is inflated and before the theme color, worker and
        // file loader are used below.
        settingIsPortal();
        settingLnguageSetting();

        // レイアウトの設定
        setContentView(R.layout.activity_passcode);

        View rootView = findViewById(R.id.passcode_activity);
        rootView.setBackgroundColor(getThemeColor().background.base);

        // ワーカー情報の取得
        passcodeWorker = getPasscodeWorker();
        // The entity is used below without a null check, so the worker's get must return an
        // entity.
        passcodeEntity = passcodeWorker.get();
        fileLoader = getFileloader();

        //ログインボタン定義
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        // Starts disabled; the text watcher below turns it on as soon as the field holds at least
        // one character.
        enabledButton(false);

        //インプット情報
        inputCode = (EditText) findViewById(R.id.passcode_inputcode);
        // Without a placeholder the hint stays as the layout defines it.
        if (passcodeEntity.placeholder != null) {
            inputCode.setHint(passcodeEntity.placeholder);
        }

        // フォーカス喪失時にキーボードを非表示にする
        inputCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) hideKeyboard(v);
            }
        });

        // テキストが変更された時の処理
        inputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 入力が空の場合はボタンを無効化する
                if (s.toString().isEmpty()) {
                    enabledButton(false);
                } else {
                    enabledButton(true);
                }
            }
        });

        //テキストログイン
        textLogin = (TextView) findViewById(R.id.login_text);
        if (passcodeEntity.description != null) {
            textLogin.setText(passcodeEntity.description);
            // The text is forced to white only when a description exists; otherwise the layout's
            // own text and color remain.
            textLogin.setTextColor(getResources().getColor(R.color.base_white));
        }

        // ・背景画像
        backImage =  (ImageView) findViewById(R.id.passcode_backimage);
        // Each image loads only when both the image record and its file are present; if either is
        // missing, the layout's default stays.
        if(passcodeEntity.background_image != null && passcodeEntity.background_image.file != null){
            fileLoader.loadServiceImage(passcodeEntity.background_image.file,backImage);
        }

        // ・ロゴ画像
        logoImage =  (ImageView) findViewById(R.id.passcode_logoimage);
        if(passcodeEntity.main_image != null && passcodeEntity.main_image.file != null){
            fileLoader.loadServiceImage(passcodeEntity.main_image.file,logoImage);
        }

        bannarImage =  (ImageView) findViewById(R.id.passcode_banner);
        // The banner becomes visible only when banner_visible is set and a banner image with a
        // file exists; in every other case its visibility is left as the layout sets it.
        if(passcodeEntity.banner_image != null && passcodeEntity.banner_visible) {
            if(passcodeEntity.banner_image.file != null) {
                bannarImage.setVisibility(View.VISIBLE);
                fileLoader.loadServiceImage(passcodeEntity.banner_image.file, bannarImage);
            }
        }

        // The click handler is attached whenever a link URL exists, whether or not the banner was
        // made visible above.
        if(passcodeEntity.banner_link_url != null){
            bannarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null dialog message becomes an empty string before it is passed on with
                    // the dialog flag and URL.
                    String msg = passcodeEntity.banner_link_dialog_message != null ? passcodeEntity.banner_link_dialog_message : "";
                    urlOpenAlsoWithDialog(passcodeEntity.banner_link_dialog_visible, passcodeEntity.banner_link_url, msg);
                }
            });
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /*
        キーボードを非表示にする
    */
    private void hideKeyboard(View v) {
        // キーボードを非表示にする
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /*
        エラーの場合のメッセージを表示する
    */
    protected void errorMessage() {
        // The OK button and cancelling only dismiss the alert; nothing else changes, so the
        // entered code stays in the field.
        new AlertDialog.Builder(this).setTitle(R.string.passcode_error_title)
                .setMessage(R.string.passcode_error_detail)
                .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // OK button pressed
                    }
                })
                .setCancelable(true)
                .create()
                .show();
    }

    /*
        ボタンの状態をセットする
        true:ボタン有効化
        false:ボタン非有効化
    */
    protected void enabledButton(boolean result) {
        // A fresh selector drawable is fetched on each call. It is tinted with the theme's main
        // base color when enabled and its sub color when disabled; the text color is the same in
        // both states.
        btnLogin.setEnabled(result);
        Drawable drawable = getResources().getDrawable(R.drawable.passcode_login_button_selector);
        // ボタンの状態をセット
        if (result) {
            drawable.setColorFilter(getThemeColor().main.base, PorterDuff.Mode.SRC_ATOP);
            btnLogin.setBackground(drawable);
        } else {
            drawable.setColorFilter(getThemeColor().main.subColor, PorterDuff.Mode.SRC_ATOP);
            btnLogin.setBackground(drawable);
        }
        btnLogin.setTextColor(getThemeColor().main.text);
    }



    /*
        継承先で設定する必要がある抽象メソッド
     */
    @Override
    public abstract void onClick(View v);

    /**
     * Called first in onCreate, before any view, worker or theme color is used.
     */
    protected abstract void settingIsPortal();

    protected abstract void settingLnguageSetting();

    /**
     * Must return a loader: onCreate uses it directly for every image that is present.
     */
    protected abstract FileLoader getFileloader();

    /**
     * Must return a worker whose get gives the passcode settings, since onCreate reads them right
     * away.
     */
    protected abstract PasscodeWorkerInterface getPasscodeWorker();

}
