/*
 * Creates the subclass's controller right after the platform's onCreate. getController returns
 * null before that, so subclasses must call super.onCreate before using it.
 */
package com.mv.emdev.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * An activity whose work is done by a controller that the subclass creates.
 */
public abstract class AbstractActionActivity<A extends Activity, C> extends Activity {

	private C controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		controller = createController();
	}

	public C getController() {
		return controller;
	}

	protected abstract C createController();
}
