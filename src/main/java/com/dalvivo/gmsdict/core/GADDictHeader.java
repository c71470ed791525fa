/*
 * Describes one dictionary through version, status, timing and identity fields plus display
 * strings. isFree treats every dictionary as free in the full version.
 */
package com.dalvivo.gmsdict.core;

import com.dalvivo.gmsdict.util.GAUtil;

public class GADDictHeader {
	public long		nMajorVer;
	public long		nSlaveVer;
	public long		lReserved;
	public long		nStatus;
	public long		lTime;
	public long		lLiveTime;
	public char		nSeed;
	
	public long         nID;
	public long         nType;
	public long         nCount;
	public long         lBidirect;
	public String		sFile;
	
	public String 		sName;
	public String 		sDesc;
	public String 		sAuthor;
	
	public boolean isFree(){
		if (!GADConfig.getInstance().isLiteVersion()) return true;
		
		// In the lite version only the DICT_STATUS_FREE bit of nID counts; for example, nID
		// 0x08000005 is free and nID 5 is not.
		return (this.nID&GAUtil.DICT_STATUS_FREE)!=0;
	}
}
