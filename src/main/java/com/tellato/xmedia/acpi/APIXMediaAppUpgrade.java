package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnAppUpgradeElement;
import com.tellato.xmedia.requester.XMediaAppUpgradeImp;

/**
 * Thin facade: each method passes its arguments unchanged to XMediaAppUpgradeImp and returns that
 * result as is.
 */
public class APIXMediaAppUpgrade {

	private XMediaAppUpgradeImp mAppUpgradeImp;

	public APIXMediaAppUpgrade() {
		mAppUpgradeImp = new XMediaAppUpgradeImp();
	}

	/**
	 * 检查升级
	 * @param packageName 应用包名
	 * @return allVersion holds the versions of the package
	 */
	public ReturnAppUpgradeElement checkUpgrade(String packageName) {
		return mAppUpgradeImp.checkUpgrade(packageName);
	}

	/**
	 * 获取升级包下载地址
	 * @param id 版本ID
	 * @return downloadUrl holds the address
	 */
	public ReturnAppUpgradeElement obtainDownloadAddress(String id) {
		return mAppUpgradeImp.obtainDownloadAddress(id);
	}
}
