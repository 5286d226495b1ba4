/*
 * Builds and shows the app's modal dialogs: a shared notification popup for errors and messages, a
 * bottom-anchored image source picker, and one- or two-button prompts that report taps through
 * small listener interfaces. The error and message methods share static state: a dialog kept
 * across calls, rebuilt only when the caller's context changes, plus a flag that blocks a second
 * show until a dismiss listener clears it. The picker and prompt methods build a fresh Dialog on
 * every call and keep no state. Error methods turn an error code, HTTP status or thrown exception
 * into a string resource, and on an unauthorized result make OK also call back to clear local
 * data.
 */
package tokyo.eventos.evchat.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import java.net.SocketTimeoutException;

import retrofit2.HttpException;

import tokyo.eventos.evchat.R;
import tokyo.eventos.evchat.customview.CustomButton;
import tokyo.eventos.evchat.customview.CustomTextView;
import tokyo.eventos.evchat.network.BaseResponse;

public class DialogUtils {

	/**
	 * Used only by the deprecated three-argument showDialogMessage, and kept across calls in the
	 * same way as customDialog.
	 */
	private static AlertDialog alertDialog;
	/**
	 * Shared by both cached dialogs. It is set on show and cleared by each dialog's dismiss
	 * listener, so while one cached dialog is up, a call that targets the other one is not shown.
	 */
	private static boolean isDialogShowing;
	/**
	 * Shared by showDialogError, showDialogRequestFailure and the two-argument showDialogMessage.
	 * The last caller sets the text and listeners, so a call made while the dialog is visible
	 * changes its contents in place.
	 */
	private static Dialog customDialog;

	public static void showDialogError(Context context) {
		// The cast assumes the dialog's context is a ContextThemeWrapper whose base is the context
		// it was built with. A call from a different context builds a new dialog instead of
		// reusing the old one.
		if (customDialog == null || ((ContextThemeWrapper) customDialog.getContext()).getBaseContext() != context) {
			customDialog = new Dialog(context);
			// Window features must be requested before setContentView, or Android throws.
			customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			customDialog.setContentView(R.layout.dialog_show_notify);
			customDialog.setCanceledOnTouchOutside(false);
			if (customDialog.getWindow() != null) {
				customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// The transparent window background lets the layout's own background and shape
				// show at full width.
				customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
		}
		CustomTextView txtMessage = customDialog.findViewById(R.id.txt_message);
		txtMessage.setText(context.getString(R.string.msg_request_default_error));
		CustomButton btnOk = customDialog.findViewById(R.id.btn_yes);
		btnOk.setText(context.getString(R.string.action_dialog_ok));
		// The click listener is reset on every call because an earlier call may have left the
		// unauthorized handler on this reused button.
		btnOk.setOnClickListener(v -> customDialog.dismiss());

		customDialog.setOnDismissListener(dialog -> isDialogShowing = false);
		// isShowing covers this dialog, and the flag also covers alertDialog, so only one cached
		// popup is visible at a time.
		if (!customDialog.isShowing() && !isDialogShowing) {
			customDialog.show();
			isDialogShowing = true;
		}
	}

	/**
	 * Picks text from the response: the default error text, then an error-code match, then the
	 * unauthorized override.
	 */
	public static void showDialogError(Context context, BaseResponse baseResponse,IDeleteDataLocal iEvent) {
		if (customDialog == null || ((ContextThemeWrapper) customDialog.getContext()).getBaseContext() != context) {
			customDialog = new Dialog(context);
			customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			customDialog.setContentView(R.layout.dialog_show_notify);
			customDialog.setCanceledOnTouchOutside(false);
			if (customDialog.getWindow() != null) {
				customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
		}

		CustomButton btnOk = customDialog.findViewById(R.id.btn_yes);
		btnOk.setText(context.getString(R.string.action_dialog_ok));
		btnOk.setOnClickListener(v -> customDialog.dismiss());

		String message = context.getString(R.string.msg_request_default_error);
		CustomTextView txtMessage = customDialog.findViewById(R.id.txt_message);

		// A null code keeps the default text, and so does an unlisted code such as "Foo".
		if(baseResponse.getErrorCode() != null) {
			switch (baseResponse.getErrorCode()) {
				case "InternetError":
					message = context.getString(R.string.InternetError);
					break;
				case "UserIdExisted":
					message = context.getString(R.string.UserIdExisted);
					break;
				case "ProfileUpdateError":
					message = context.getString(R.string.ProfileUpdateError);
					break;
				case "GroupCreateError":
					message = context.getString(R.string.GroupCreateError);
					break;
				case "FriendRequestError":
					message = context.getString(R.string.FriendRequestError);
					break;
				case "ImageUploadError":
					message = context.getString(R.string.ImageUploadError);
					break;
				case "QrCodeScanError":
					message = context.getString(R.string.QrCodeScanError);
					break;
				case "BackupNotFoundError":
					message = context.getString(R.string.BackupNotFoundError);
					break;
			}
		}
		// This runs after the switch, so it overrides any code-based message. For example, code
		// "InternetError" with status Constants.Unauthorized and status message "Unauthorized"
		// shows msg_unauthorized. Both the number and the exact text must match.
		if (baseResponse.getStatusCode() == Constants.Unauthorized && baseResponse.getStatusMessage().equals("Unauthorized")) {
			message = context.getString(R.string.msg_unauthorized);
			// Only this path uses iEvent. The dialog closes first, and then the local data clear
			// is requested.
			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					customDialog.dismiss();
					iEvent.deleteDataLocal();
				}
			});
		}
		txtMessage.setText(message);

		customDialog.setOnDismissListener(dialog -> isDialogShowing = false);
		if (!customDialog.isShowing() && !isDialogShowing) {
			customDialog.show();
			isDialogShowing = true;
		}
	}

	/**
	 * Same flow as the response variant, but the text comes from the thrown exception.
	 */
	public static void showDialogRequestFailure(Context context, Throwable t, IDeleteDataLocal iEvent) {
		if (customDialog == null || ((ContextThemeWrapper) customDialog.getContext()).getBaseContext() != context) {
			customDialog = new Dialog(context);
			customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			customDialog.setContentView(R.layout.dialog_show_notify);
			customDialog.setCanceledOnTouchOutside(false);
			if (customDialog.getWindow() != null) {
				customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
		}

		CustomButton btnOk = customDialog.findViewById(R.id.btn_yes);
		btnOk.setText(context.getString(R.string.action_dialog_ok));
		btnOk.setOnClickListener(v -> customDialog.dismiss());

		String message = context.getString(R.string.msg_request_default_error);
		CustomTextView txtMessage = customDialog.findViewById(R.id.txt_message);

		// A timeout swaps in the timeout text. Any other non-HTTP throwable keeps the default
		// error text.
		if (t instanceof SocketTimeoutException) {
			message = context.getString(R.string.msg_request_timeout);
		}

		if(t instanceof HttpException) {
			HttpException httpException = (HttpException) t;
			// The code and message come from the HTTP response, and both must match for the
			// unauthorized handling. Other HTTP errors, such as 500, keep the default text.
			if (httpException.code() == Constants.Unauthorized && httpException.message().equals("Unauthorized")) {
				message = context.getString(R.string.msg_unauthorized);
				btnOk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						customDialog.dismiss();
						iEvent.deleteDataLocal();
					}
				});
			}
		}

		txtMessage.setText(message);

		customDialog.setOnDismissListener(dialog -> isDialogShowing = false);
		if (!customDialog.isShowing() && !isDialogShowing) {
			customDialog.show();
			isDialogShowing = true;
		}
	}

	/**
	 * Shows caller-supplied text in the shared dialog, under the same reuse and single-show rules
	 * as the error methods.
	 */
	public static void showDialogMessage(Context context, String msg) {
		if (customDialog == null || ((ContextThemeWrapper) customDialog.getContext()).getBaseContext() != context) {
			customDialog = new Dialog(context);
			customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			customDialog.setContentView(R.layout.dialog_show_notify);
			customDialog.setCanceledOnTouchOutside(false);
			if (customDialog.getWindow() != null) {
				customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
		}

		CustomButton btnOk = customDialog.findViewById(R.id.btn_yes);
		btnOk.setText(context.getString(R.string.action_dialog_ok));
		btnOk.setOnClickListener(v -> customDialog.dismiss());

		CustomTextView txtMessage = customDialog.findViewById(R.id.txt_message);
		txtMessage.setText(msg);

		customDialog.setOnDismissListener(dialog -> isDialogShowing = false);
		if (!customDialog.isShowing() && !isDialogShowing) {
			customDialog.show();
			isDialogShowing = true;
		}
	}

	@Deprecated
	public static void showDialogMessage(Context context, String title, String message) {
		// Uses the same context check as customDialog, but on the separate AlertDialog instance.
		if (alertDialog == null || ((ContextThemeWrapper) alertDialog.getContext()).getBaseContext() != context) {
			alertDialog = new AlertDialog.Builder(context).create();
		}

		// setCancelable(false) also blocks the back key, so only the OK button closes this dialog
		// and clears the flag.
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.action_dialog_ok), (dialog, which) -> alertDialog.dismiss());

		alertDialog.setOnDismissListener(dialog -> isDialogShowing = false);
		if (!alertDialog.isShowing() && !isDialogShowing) {
			alertDialog.show();
			isDialogShowing = true;
		}
	}

	/**
	 * Builds a new dialog on each call. The flag does not apply here, so repeated calls open
	 * separate pickers.
	 */
	public static void showSelectImageOption(Context context, ISelectImageListener iSelectImageListener) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_select_image);

		if (dialog.getWindow() != null) {
			// Bottom gravity combined with match-parent width makes the picker sit along the
			// bottom edge of the screen.
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}

		CustomTextView btnOpenGallery = dialog.findViewById(R.id.btn_open_gallery);
		CustomTextView btnOpenCamera = dialog.findViewById(R.id.btn_open_camera);
		CustomTextView btnCancel = dialog.findViewById(R.id.btn_cancel_dialog);

		// The dialog is dismissed before the callback, so it is already closed when the camera or
		// gallery flow starts.
		btnOpenCamera.setOnClickListener(v -> {
			dialog.dismiss();
			iSelectImageListener.openCamera();
		});

		btnOpenGallery.setOnClickListener(v -> {
			dialog.dismiss();
			iSelectImageListener.openGallery();
		});

		btnCancel.setOnClickListener(v -> dialog.dismiss());

		dialog.show();
	}

	/**
	 * Backing out closes this dialog without any callback. positiveClick fires only from the OK
	 * button, after the dismiss.
	 */
	public static void showDialogOneAction(Context context, String msg, IDialogListener iDialogListener) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_show_notify);

		if (dialog.getWindow() != null) {
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}

		CustomTextView txtMessage = dialog.findViewById(R.id.txt_message);
		txtMessage.setText(msg);

		CustomButton btnOk = dialog.findViewById(R.id.btn_yes);
		btnOk.setText(context.getString(R.string.action_dialog_ok));
		btnOk.setOnClickListener(v -> {
			dialog.dismiss();
			iDialogListener.positiveClick();
		});

		dialog.show();
	}

	/**
	 * positiveClick runs before dismiss. The negative button calls cancel(), and nothing here
	 * calls negativeClick.
	 */
	public static void showDialogConfirm(Context context, String msg, String labelYes, String labelNo, IDialogListener iDialogListener) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirm_action);

		if (dialog.getWindow() != null) {
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}

		CustomTextView txtMessage = dialog.findViewById(R.id.txt_message);
		txtMessage.setText(msg);

		CustomButton btnWarning = dialog.findViewById(R.id.btn_yes);
		btnWarning.setText(labelYes);
		btnWarning.setOnClickListener(v -> {
			iDialogListener.positiveClick();
			dialog.dismiss();
		});

		CustomButton btnCancel = dialog.findViewById(R.id.btn_no);
		btnCancel.setText(labelNo);
		// No cancel listener is set, so declining gives the caller no callback.
		btnCancel.setOnClickListener(v -> dialog.cancel());

		dialog.show();
	}

	/**
	 * Same flow as showDialogConfirm, but the button labels are left as the layout defines them.
	 */
	public static void showCustomDialogConfirm(Context context, String msg, IDialogListener iDialogListener) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirm_action);

		if (dialog.getWindow() != null) {
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}

		CustomTextView txtMessage = dialog.findViewById(R.id.txt_message);
		txtMessage.setText(msg);

		CustomButton btnWarning = dialog.findViewById(R.id.btn_yes);
		CustomButton btnCancel = dialog.findViewById(R.id.btn_no);

		btnWarning.setOnClickListener(v -> {
			iDialogListener.positiveClick();
			dialog.dismiss();
		});

		btnCancel.setOnClickListener(v -> dialog.cancel());

		dialog.show();
	}

	/**
	 * Both methods default to no-ops, so a listener overrides only the choices it handles.
	 */
	public interface ISelectImageListener {
		default void openCamera() {
		}

		default void openGallery() {
		}
	}

	/**
	 * Nothing in this class calls negativeClick. Prompts report only the positive tap.
	 */
	public interface IDialogListener {
		default void negativeClick() {
		}

		default void positiveClick() {
		}
	}

	/**
	 * With a single abstract method this can be a lambda. It is invoked only when OK is tapped
	 * after an unauthorized result.
	 */
	public interface IDeleteDataLocal {
		void deleteDataLocal();
	}
}
