/*
 * Builds a MasterConfig with landscape off and accredit on, and hands it to MasterSDK2 together
 * with this application when the process starts.
 */
package com.elteto.unitycallasjar;

import com.game.master.entity.MasterConfig;
import com.lib.master.sdk.MasterApplication;
import com.lib.master.sdk.MasterSDK2;

public class GameApplication extends MasterApplication
{

	@Override
	public void onCreate()
	{
		super.onCreate();

		//初始化SDK
		MasterConfig config = new MasterConfig();
		config.setLandscape(false);
		config.setOpenAccredit(true);

		MasterSDK2.getInstance().initApplication(this, config);
	}
}
