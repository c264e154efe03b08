/*
 * Base activity implementing the presenter's view callbacks. One non-cancelable, indeterminate
 * ProgressDialog is created in onCreate, reused by every showProgress call, dismissed by
 * hideProgress and dismissed again in onDestroy. The overloads of showProgress and showActivity
 * each pass defaults on to the fullest form. Errors and messages appear as long toasts.
 */
package com.belsalin.youos.ui.common;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.belsalin.youos.R;
import com.belsalin.youos.ui.register.RegisterGuestActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * Base activity implementing the common presenter view callbacks: progress dialog, toasts and activity navigation.
 */
public abstract class AbstractViewActivity extends AppCompatActivity implements AbstractPresenter.View
{

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
	}

	@Override
	protected void onDestroy()
	{
		if (progressDialog != null)
		{
			// Dismissed before super.onDestroy so that no dialog window outlives the activity.
			progressDialog.dismiss();
		}
		super.onDestroy();
		progressDialog = null;
	}

	@Override
	public void showProgress()
	{
		showProgress(null);
	}

	@Override
	public void showProgress(String message)
	{
		showProgress(message, null);
	}

	@Override
	public void showProgress(String message, DialogInterface.OnClickListener listener)
	{
		if (progressDialog != null)
		{
			// Blank or null messages leave the earlier message in place, since the dialog is
			// reused.
			if (StringUtils.isNoneBlank(message))
			{
				progressDialog.setMessage(message);
			}
			if (listener != null)
			{
				// Adds a negative button labelled in_background_action; it stays on the reused
				// dialog for later calls.
				progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(R.string.in_background_action), listener);
			}
			// Skips showing when the dialog is already visible, so repeated calls only update the
			// message or button.
			if (!progressDialog.isShowing())
			{
				progressDialog.show();
			}
		}
	}

	@Override
	public void hideProgress()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
	}

	@Override
	public void showError(String message)
	{
		// Null, empty or whitespace-only messages show nothing.
		if (StringUtils.isNoneBlank(message))
		{
			Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
			toast.show();
		}
	}

	@Override
	public void showMessage(String message)
	{
		if (StringUtils.isNoneBlank(message))
		{
			Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
			toast.show();
		}
	}

	@Override
	public void showActivity(Class activityClass)
	{
		showActivity(activityClass, false);
	}

	@Override
	public void showActivity(Class activityClass, boolean finishCurrentActivity)
	{
		showActivity(activityClass, finishCurrentActivity, null);
	}

	@Override
	public void showActivity(Class activityClass, boolean finishCurrentActivity, Integer flags)
	{
		Intent intent = new Intent(this, activityClass);
		if (flags != null)
		{
			// setFlags replaces all flags on the intent instead of adding to them.
			intent.setFlags(flags);
		}
		startActivity(intent);
		if (finishCurrentActivity)
		{
			// The current activity finishes only after the new one has been started.
			finishActivity();
		}
	}

	@Override
	public void finishActivity()
	{
		finish();
	}

	@Override
	public void showRegisterGuestDialog()
	{
		Intent intent = new Intent(this, RegisterGuestActivity.class);
		startActivity(intent);
	}
}
