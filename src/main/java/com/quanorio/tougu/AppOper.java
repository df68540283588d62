package com.quanorio.tougu;

/**
 * A screen's handler of actions that its views report (an action code and its data).
 */
public interface AppOper {

	void OnAction(int action, Object obj);
}
