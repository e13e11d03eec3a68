/*
 * Extends Option with begin and end times in milliseconds and adds them to the parent's Bundle
 * under their own keys. As a result, toBundle and the Bundle constructor round-trip all four
 * values.
 */
package cn.sydavo.xmgh.project.view.apply.common;

import android.os.Bundle;

public class TimeOption extends Option {

	public long beginTimeMills;

	public long endTimeMills;

	public TimeOption(int index, String title, long beginTimeMills, long endTimeMills) {
		super(index, title);
		this.beginTimeMills = beginTimeMills;
		this.endTimeMills = endTimeMills;
	}

	/**
	 * The parent reads index and title first; missing time keys read back as 0.
	 */
	public TimeOption(Bundle bundle) {
		super(bundle);
		this.beginTimeMills = bundle.getLong("beginTimeMills");
		this.endTimeMills = bundle.getLong("endTimeMills");
	}

	@Override
	public Bundle toBundle() {
		Bundle bundle = super.toBundle();
		bundle.putLong("beginTimeMills", this.beginTimeMills);
		bundle.putLong("endTimeMills", this.endTimeMills);
		return bundle;
	}

}
