/*
 * Turns an exception into a themed AlertDialog whose message and title depend on the exception's
 * type. getAlertDialog calls getMessage and then getTitle, and both read their strings through the
 * stored Context. It also wires the OK button to cancel the dialog. getMessage sends every
 * exception it receives to Crashlytics, so each dialog that is built reports its exception once,
 * and a caller that also calls getMessage directly reports it again.
 */
package in.selbebex.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.crashlytics.android.Crashlytics;
import com.google.api.client.repackaged.com.google.common.base.Preconditions;
import com.google.gson.JsonParseException;

import in.selbebex.R;
import in.selbebex.selbebexApi.exceptions.ServerException;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

public class MessageHelper {

	private static final String TAG = MessageHelper.class.getSimpleName();

	Context mContext;

	public MessageHelper(Context context) {
		mContext = context;
	}


	/**
	 * Shortcut to {@link MessageHelper#getAlertDialog(Exception, android.content.DialogInterface.OnCancelListener)}
	 */
	public AlertDialog getAlertDialog(Exception e) {
		// A null listener means that cancelling the dialog or pressing OK closes it with no
		// callback.
		return getAlertDialog(e, null);
	}

	public AlertDialog getAlertDialog(Exception e, DialogInterface.OnCancelListener onCancelListener) {
		// Preconditions.checkState throws IllegalStateException for a null exception, before
		// anything is logged or built.
		Preconditions.checkState(e != null);

		CharSequence message = getMessage(e);
		CharSequence title   = getTitle(e);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.Dialog_Selbebex)).setMessage(message).setOnCancelListener(onCancelListener).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Unlike dismiss(), cancel() also fires the OnCancelListener, so the listener runs
				// on a back press and on OK alike.
				dialog.cancel();
			}

		});

		// When the title text contains the substring "Missing", no title is set and the dialog
		// shows only its message.
		if(!title.toString().contains("Missing"))
			alertDialogBuilder.setTitle(title);
		return alertDialogBuilder.create();
	}

	private String getString(int id) {
		return mContext.getString(id);
	}

	private CharSequence getTitle(Exception e) {
		Preconditions.checkState(e != null);

		// A ServerException with a non-null title supplies its own title; a null title, or any
		// other exception type, falls back to the generic error_title string.
		if (e instanceof ServerException) {
			ServerException exception = (ServerException) e;

			String exceptionTitle = exception.getTitle();
			if (exceptionTitle != null) {
				return exceptionTitle;
			}
		}

		return getString(R.string.error_title);
	}

	public String getMessage(Exception e) {
		Preconditions.checkState(e != null);

		// Report the exception, so we can start to fix it. 
		Crashlytics.logException(e);

		// The order of checks matters: a JSON parse failure is tested before the ServerException
		// and network cases, so it yields the internal-issue text.
		if (e instanceof JsonParseException) {
			// The server provided data in a way that the library couldn't process,
			// which is not something to expose to the user in detail.
			return getString(R.string.error_internal_issue);
		}

		// A ServerException with a null description drops through to the type checks below.
		if (e instanceof ServerException) {
			String message = ((ServerException) e).getDescription();
			if (message != null) {
				return message;
			}
		}

		// Most probably an error means "no Internet connection".
		if (e instanceof UnknownHostException) {
			// Host lookup, refused connection, timeout and TLS failures all map to the same
			// internet-connection text.
			return getString(R.string.error_internet_connection);
		} else if (e instanceof ConnectException) {
			return getString(R.string.error_internet_connection);
		} else if (e instanceof SocketTimeoutException) {
			return getString(R.string.error_internet_connection);
		} else if (e instanceof SSLException) { // e.g. not valid certificate
			return getString(R.string.error_internet_connection);
		} else if (e instanceof EOFException) {
			return getString(R.string.error_internal_issue);
		} else {
			return getString(R.string.error_internal_issue);
		}
	}

}
