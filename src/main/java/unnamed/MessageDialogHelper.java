/*
 * Shows notice messages to the user as either a dialog or a toast. showMessage filters out
 * anything that is not a NoticeMessage and any empty text, then posts the display work to the UI
 * manager's handler. A type 2 message becomes an alert dialog built by buildDialog unless the
 * activity is finished, and other types become a toast.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

public class MessageDialogHelper
{
	/**
	 * Created lazily by getInstance on first call and reused afterwards.
	 */
	public static MessageDialogHelper instance;

	public static MessageDialogHelper getInstance()
	{
		if (instance == null)
		{
			instance = new MessageDialogHelper();
		}
		return instance;
	}
	
	private class OkButtonListener implements DialogInterface.OnClickListener
	{
		public void onClick(DialogInterface dialog, int which)
		{
			dialog.dismiss();
		}
	}
	
	/**
	 * The single positive button only dismisses the dialog; no result is reported back.
	 */
	private AlertDialog buildDialog(Context context, String title, String message, String buttonText)
	{
		//create dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setTitle(title);
		
		//setup button
		String okButtonText = buttonText;		
		DialogInterface.OnClickListener btnListener = new OkButtonListener();
		builder.setPositiveButton(okButtonText, btnListener);
		
		return builder.create();		
	}
	
	public static AlertDialog createDialog(MessageDialogHelper messageDialogHelper,Context context, String title, String message, String buttonText)
	{
		return messageDialogHelper.buildDialog(context,title, message, buttonText);
	}
	
	public void showMessage(UiMessage uimessage)
	{
		if (uimessage instanceof NoticeMessage)
		{
			final NoticeMessage message = (NoticeMessage)uimessage;
			final String text = message.getText();
			if (text == null || "".equals(text))
			{
				return;
			}
			final UiManager pUiManager = MiddlewareProxy.getUiManager();
			// Without a UI manager or its handler there is no thread to show the message on, so it
			// is dropped silently.
			if(pUiManager == null||pUiManager.getHandler() == null)
		      {
		          return;
		      }
		      pUiManager.getHandler().post(new Runnable()
		      {
                  public void run()
                  {
				      // type 2 shows a dialog, anything else a toast
				      if (message.getType()==2)
				      {
					      //判断界面finish没，finish就不出窗了
					      if(!HexinUtils.isHexinActivityFinished())
					      {
					          // The context is read at run time from the UI manager, so it
					          // reflects the state when the runnable executes, not when it was
					          // posted.
					          final Context context = MiddlewareProxy.getUiManager().getContext();
					          String title = context.getString(R.string.notice);
					          String buttonText = context.getString(R.string.label_ok_key);
					          createDialog(MessageDialogHelper.this, context, title, text, buttonText).show();
					      }
                      }
				      else
				      {
				          ToastUtil.makeText(HexinApplication.getInstance(), text, 4000, 1).show();
				      }
                  }
		      });
		
		}
	}
}
