/*
 * Holds one dictionary search hit: a type code, the entry text, an associated script string and
 * the id of its source row, all exposed through plain accessors.
 */
package com.dalvivo.service.bean;

public class Dcsy extends BaseBean{


    // 类型（0-中阿,1-阿中,2-阿阿,3-罗马音,4-阿阿数据）
    private int bj;
    //词条内容
    private String word;
    //js文件
    private String js;
    //对应主键id
    private int posId;

    /**
     * Returns the stored code as is; nothing keeps it within the 0 to 4 range listed above.
     */
    public int getBj() {
        return bj;
    }

    public void setBj(int bj) {
        this.bj = bj;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getJs() {
        return js;
    }

    public void setJs(String js) {
        this.js = js;
    }

    public int getPosId() {
        return posId;
    }

    public void setPosId(int posId) {
        this.posId = posId;
    }



}
