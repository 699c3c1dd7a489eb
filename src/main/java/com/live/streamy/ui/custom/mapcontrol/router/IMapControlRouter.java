/*
 * Declares one navigation call that takes any number of untyped arguments.
 */
package com.live.streamy.ui.custom.mapcontrol.router;

public interface IMapControlRouter {
	 void navigateToView(Object... objs);
}
