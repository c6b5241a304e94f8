/*
 * Shows and updates a system progress notification for a download and reports the outcome to a
 * Handler. showNotification must run first, because it creates the builder and notificationManager
 * that the progress, finish and error callbacks use, and it registers this object as the download
 * manager's callback. Progress callbacks redraw the bar only when the percentage rises by at least
 * one or the check flag is set. On finish, the saved file must exist and parse as an APK before a
 * MSG_FINISHED message carrying its name and folder is sent; errors send INVALID_ID with the error
 * code in arg1.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.NotificationCompat;

import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.R;

import java.io.File;

public class DownloadNotifier implements DownloadCallback, DownloadManager.DownloadListener, ProgressListener{

	/**
	 * Also used as the message what value for download errors in onNotifyDownLoadError.
	 */
	public static final int INVALID_ID = -1;	
	public static final int MSG_FINISHED = 0;
	public static final String KEY_ID = "id";
	public static final String KEY_PATH = "path";
	public static final int MAX_PROGRESS = 100;
	/**
	 * Passed to setDefaults when the finish notification is posted.
	 */
	public static final int DEFAULT_SOUND = 1;   //声音
	
	/**
	 * Last percentage drawn; starting at -1 lets a first call at 0% pass the rise-by-one test,
	 * since 0 >= -1 + 1.
	 */
	public int lastProgress = -1;
	public Handler handler;
	public Context context;
	public EQSiteInfoBean siteInfo;
	public NotificationCompat.Builder builder = null;
	public NotificationManager notificationManager = null;	
	/**
	 * Per-instance field starting at 1000; the constructor raises it to 1001, and every notify and
	 * cancel call here uses it.
	 */
	public int notificationId = 1000;   //通知栏id
	/**
	 * Copy of notificationId taken in showNotification and used for the first notify.
	 */
	public int savedId;
	
	public DownloadNotifier(Handler handler, Context context,EQSiteInfoBean eqSiteInfoBean){
		this.handler = handler;
		this.context = context;
		this.siteInfo = eqSiteInfoBean;
		notificationId ++;
	}
	
	/**
	 * 手机升级通知栏需要注册事件
	 */
	private void registerListener(){
		// If the controller has no manager yet, no callback is set and this object receives no
		// manager events.
		DownloadManager manager = DownloadController.getInstance().getDownloadManager();
		if (manager != null) {
			manager.setCallback(this);
		}
	}
	
	
	@Override
	public void onDownloadSucceeded(EQSiteInfoBean eqSiteInfoBean) {
		// Re-posts the latest builder state only when showNotification has already created the
		// builder and manager.
		if(notificationManager!=null && builder!=null){
			notificationManager.notify(notificationId,builder.build());
		}
		// Reset so that a later download redraws its bar from 0%.
		lastProgress = -1;
		DownloadManager manager = DownloadController.getInstance().getDownloadManager();
		if (manager != null) {
			manager.setFinished(true);
		}
	}

	
	/**
	 * 显示进度
	 */
	@Override
	public void onNotifyProgress(String id, boolean check, long current, long total) {
		// Percentage is current / total truncated, e.g. current 512 and total 2048 give 0.25 and
		// progress 25.
		double t = (double)current;
		double c = 1.0d*t/total;
		int progress = (int)(c*100);
		// Throttles redraws: with lastProgress 25, another 25 is skipped and 26 is drawn; check
		// forces a redraw. builder and notificationManager must already be set by
		// showNotification.
		if(progress>=lastProgress+1 || check){
			builder.setProgress(MAX_PROGRESS, progress, false);
			notificationManager.notify(notificationId, builder.build());
			lastProgress = progress;
		}
		// The check flag also marks the manager finished, whatever percentage was reached.
		if (check) {
			DownloadManager manager = DownloadController.getInstance().getDownloadManager();
			if (manager != null) {
				manager.setFinished(true);
			}
		}
	}
	
	
	@Override
	public void onNotifyfinish(EQSiteInfoBean eqSiteInfoBean) {

		String filePath = eqSiteInfoBean.getFilePath();
		String filename = eqSiteInfoBean.getFileName();
		builder.setDefaults(DEFAULT_SOUND);
		notificationManager.notify(notificationId,builder.build());
		// File path is the folder and file name joined with the platform separator.
		String localPath = filePath + File.separator + filename;
		File updateFile = new File(localPath);
		// The Handler hears of completion only if the path is an existing regular file that the
		// package manager can read as an archive.
		if (updateFile.exists() && updateFile.isFile() && isValidApk(updateFile.getPath())) {
			Message msg = handler.obtainMessage();
			msg.what = MSG_FINISHED;
			Bundle data = new Bundle();
			data.putString("filename", filename);
			data.putString(KEY_PATH, filePath);
			msg.setData(data);
			handler.sendMessage(msg);
		}
		// The notification is cancelled whether or not the message was sent, right after being
		// re-posted with the sound default.
		notificationManager.cancel(notificationId);
	}
	
	
	/**
	 * 验证APK是否有效
	 */
	public boolean isValidApk(String path) {
		// Any exception from the package manager is printed and the method returns false.
		boolean isValid = false;
		try {
			PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
			if (info != null) {
				isValid = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isValid;
	}
	



	/**
	 * 显示通知条
	 */
	@SuppressWarnings("deprecation")
	public void showNotification() {
		savedId =  notificationId;
		builder = null;
		// On API 26 and above a notification channel id is required, so the builder gets one from
		// ChannelIds.
		if (Build.VERSION.SDK_INT >= 26) {//Android O (API 26)
			builder = new NotificationCompat.Builder(context, ChannelIds.getChannelId());
		} else {
			builder = new NotificationCompat.Builder(context);
		}
		notificationManager= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The cast below requires this drawable resource to be a BitmapDrawable; otherwise a
		// ClassCastException is thrown.
		Drawable drawable = context.getResources().getDrawable(R.drawable.downloadicon);
		builder.setSmallIcon(R.drawable.download24)
	    .setTicker(context.getResources().getString(R.string.app_start_loading))
	    .setContentTitle(context.getText(com.evtanix.lintaar.R.string.app_name))
	    .setLargeIcon(((BitmapDrawable) drawable).getBitmap())
	    .setProgress(MAX_PROGRESS, 0, false)
	    .build();		
		// Site-supplied title and picture override the defaults only when non-empty; the picture
		// is decoded from a file path and kept only if decoding returns a bitmap.
		if(siteInfo.getNotificationName()!=null && !"".equals(siteInfo.getNotificationName())){
			builder.setContentTitle(siteInfo.getNotificationName());
		}
		if(siteInfo.getNotificationPic()!=null && !"".equals(siteInfo.getNotificationPic())){
			Bitmap bitmap = BitmapFactory.decodeFile(siteInfo.getNotificationPic());
			if(bitmap!=null){
				builder.setLargeIcon(bitmap);
			}
		}
		Intent intent = new Intent(context,Hexin.class);
		// FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0 for this
		// activity.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_CANCEL_CURRENT);
		builder.setContentIntent(pendingIntent);
		notificationManager.notify(savedId, builder.build());//显示通知条
		registerListener();
	}
	

	/**
	 * 关闭通知
	 */
	public void cancelNotification(){
		// The null check lets this be called before showNotification without failing.
		if (notificationManager!=null) {
			notificationManager.cancel(notificationId);
		}
	}

	@Override
	public void onNotifyStoped(boolean isMobileCanUse) {
	}

	/**
	 *
	 * 下载完成
	 */
	@Override
	public void onDownloadfinish(String path, String filename) {
		System.out.println("onDownloadfinish path="+path+",fileName="+filename);
		// Detaches this object as the manager's callback before telling the manager the download
		// finished.
		DownloadManager manager = DownloadController.getInstance().getDownloadManager();
		if (manager != null) {
			manager.setCallback(null);
			manager.notifyDownloadFinished();
		}
	}

	@Override
	public void onDownloadProgress(String fileName, long progress, long maxProgress) {

	}


	/**
	 *
	 * 下载失败
	 */
	@Override
	public void onNotifyDownLoadError(int error, EQSiteInfoBean eqSiteInfoBean) {
		// Requires showNotification to have run, since notificationManager is used without a null
		// check.
		Message msg = handler.obtainMessage();
		msg.what = INVALID_ID;
		msg.arg1 = error;
		notificationManager.cancel(notificationId);
		handler.sendMessage(msg);
	}
}
