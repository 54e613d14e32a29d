/*
 * Marks itself changed before notifying, since Observable otherwise skips notification.
 */
package com.draveTro.wuxi001.data;

import java.util.Observable;

public final class DataObservable extends Observable {

	public final void notifyChanged() {
		super.setChanged();
		super.notifyObservers();
	}
}
