/*
 * Operations each push channel provides: init with a Context, register, ungister, clearing a
 * notification and stopping.
 */
package unnamed;

import android.content.Context;

/**
 * Desc: 推送接口<br>
 */
public interface PushAgent {

	
	public void init(Context context);

	public void register();
	
	public void ungister();
	
	public void clearNotification(Context context,int notifyId);
	
	public void stop(Context context);
	
}
