/*
 * Wraps a single MsgSetting, null until setSetting is called, as a serializable response.
 */
package cc.zenrirex.app.model.im;

import java.io.Serializable;

public class MsgSettingResponse  implements Serializable{

	private MsgSetting setting;

	public MsgSetting getSetting() {
		return setting;
	}

	public void setSetting(MsgSetting setting) {
		this.setting = setting;
	}
	
	
}
