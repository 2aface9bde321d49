/*
 * Carries one pass-code push message. The act field is matched against the ACT_ constants, and
 * passType against the enter and exit codes. privateVal and privateNum are the only fields that
 * have setters, so all others stay as they were when the object was filled.
 */
package com.nornenia.community.data;

import java.io.Serializable;

public class PassCodePushModel implements Serializable {

    private static final long serialVersionUID = -4277585980084442722L;
    // 推送动作
    private String act;



    // 通行码
    private String code;
    private String qrVal;
    private String qrNum;

    private String describe;
    private int qrType;//二维码类型
    private String objectType;// 对象类型
    private String loseTime;// 失效时间
    /**
     * Stored as an int, unlike loseTime, which is kept as a string.
     */
    private int activeTime;// 激活时间
    private String privateVal;//私钥
    private String privateNum;//串号


    /**
     * These constants are the act values a receiver compares against getAct.
     */
    public static final String ACT_UPDATE_CODE = "updateQrVal";
    public static final String ACT_CONNECT = "connect";
    public static final String ACT_OPEN_DOOR = "openDoor";

    //01060405-进场 01060406-离场
    public static final String ENTER_PASS_SUCCESS = "01060405";
    /**
     * The passType value is compared with ENTER_PASS_SUCCESS or EXIT_PASS_SUCCESS to tell entry
     * from exit.
     */
    public static final String EXIT_PASS_SUCCESS =  "01060406";

    //01060405-进场 01060406-离场
    private String passType;


    public String getAct() {
        return act;
    }
    public String getCode() {
        return code;
    }

    public String getQrVal() {
        return qrVal;
    }

    public String getQrNum() {
        return qrNum;
    }

    public String getDescribe() {
        return describe;
    }
    public int getQrType() {
        return qrType;
    }

    public String getObjectType() {
        return objectType;
    }


    public String getLoseTime() {
        return loseTime;
    }
    public int getActiveTime() {
        return activeTime;
    }

    public String getPrivateVal() {
        return privateVal;
    }

    public void setPrivateVal(String privateVal) {
        this.privateVal = privateVal;
    }

    public String getPrivateNum() {
        return privateNum;
    }

    public void setPrivateNum(String privateNum) {
        this.privateNum = privateNum;
    }

    public String getPassType() {
        return passType;
    }
}
