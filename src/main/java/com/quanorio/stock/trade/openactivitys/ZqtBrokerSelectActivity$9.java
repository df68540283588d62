package com.quanorio.stock.trade.openactivitys;

import android.content.res.AssetManager;

import com.quanorio.stock.trade.dialogs.TradingDialog;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the bundled APK asset into destDir in 1 KB chunks. If any exception occurs, nothing is
 * started and loadingDialog is never dismissed.
 */
class ZqtBrokerSelectActivity$9 extends Thread
{

	String destDir;
	TradingDialog loadingDialog;
	ZqtBrokerSelectActivity activity;

	@Override
	public void run()
	{
		AssetManager assetManager = activity.getAssets();
		InputStream inputStream = null;
		OutputStream outputStream = null;
		boolean copied = false;
		String target = (new StringBuilder(String.valueOf(destDir))).append("/").append("EQAndroid_CC_qianhai").append(".apk").toString();
		try
		{
			inputStream = 
				assetManager.open("EQAndroid_CC_qianhai.apk");
			outputStream = 
				new FileOutputStream(target);
			byte buffer[] = new byte[1024];
			do
			{
				int i = inputStream.read(buffer);
				if(i == -1)
					break;
				outputStream.write(buffer, 0, i);
			} while(true);
			inputStream.close();
			outputStream.flush();
			outputStream.close();
			copied = true;
			// The installer is started only after both streams are flushed and closed, so it sees
			// the complete file.
			activity.runOnUiThread(new ZqtBrokerSelectActivity$9$1(this));
			return;
		}
		catch(Exception exception) { }
		finally
		{
			closeQuietly(inputStream);
			closeQuietly(outputStream);
			if(!copied && outputStream != null)
				new File(target).delete();
		}
	}

	private static void closeQuietly(Closeable closeable)
	{
		if(closeable == null)
			return;
		try
		{
			closeable.close();
		}
		catch(IOException ignored) { }
	}

	ZqtBrokerSelectActivity$9()
	{
	}
}
