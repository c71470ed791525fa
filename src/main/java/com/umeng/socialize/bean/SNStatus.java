/*
 * Holds an overall status code plus a map from each SHARE_MEDIA platform to that platform's own
 * integer code. Lookups of platforms absent from the map return -102.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.OauthHelper$SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SNStatus
{
  private int stCode;
  private Map platformCodes;

  public SNStatus(int code)
  {
    this.stCode = code;
    this.platformCodes = new HashMap();
  }

  /**
   * Returns the live map, so changes made through it show up in later lookups and in toString.
   */
  public Map getPlatformCode() {
    return this.platformCodes;
  }

  public int getPlatformStatus(OauthHelper$SHARE_MEDIA pfCode) {
    if (this.platformCodes.containsKey(pfCode)) {
      // Stored values must be Integer; any other type put in through setPlatformCode or the
      // returned map fails here with ClassCastException.
      return ((Integer)this.platformCodes.get(pfCode)).intValue();
    }
    return -102;
  }

  public int getStCode() {
    return this.stCode;
  }

  public void setPlatformCode(Map codes) {
    // Merges rather than replaces: keys already present are overwritten and the rest are kept.
    this.platformCodes.putAll(codes);
  }

  public void setStCode(int stCode) {
    this.stCode = stCode;
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    // Output reads status=200{ followed by one [platform=code] pair per entry and a closing brace.
    // Pair order follows HashMap iteration, not insertion.
    result.append("status=" + this.stCode + "{");

    if ((this.platformCodes != null) && (this.platformCodes.keySet() != null)) {
      for (OauthHelper$SHARE_MEDIA platformCode : (Set<OauthHelper$SHARE_MEDIA>) this.platformCodes.keySet()) {
        Integer code = (Integer)this.platformCodes.get(platformCode);
        result.append("[" + platformCode.toString() + "=" + code + "]");
      }
      result.append("}");
    }
    return result.toString();
  }
}
