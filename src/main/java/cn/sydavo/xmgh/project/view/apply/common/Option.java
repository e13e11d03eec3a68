/*
 * Stores an index and title pair that can be written to a Bundle and rebuilt from one under the
 * keys "index" and "title".
 */
package cn.sydavo.xmgh.project.view.apply.common;

import android.os.Bundle;

import java.io.Serializable;

public class Option implements Serializable {

	public int index;
	public String title;

	public Option(int index, String title) {
		this.index = index;
		this.title = title;
	}

	/**
	 * A bundle without these keys yields index 0 and title null, the Bundle defaults.
	 */
	public Option(Bundle bundle) {
		this.index = bundle.getInt("index");
		this.title = bundle.getString("title");
	}

	public Bundle toBundle() {
		Bundle bundle = new Bundle();
		bundle.putInt("index", this.index);
		bundle.putString("title", this.title);
		return bundle;
	}
}
