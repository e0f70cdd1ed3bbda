/*
 * Holds one reminder as loaded from or saved to the remind table. The constructor takes every
 * column in table order. Accessors cover only some fields, and only the three flags have setters.
 */
package com.brabevel.yysavedate.Bean;

/**
 * One reminder. Fields are package-private so RemindBeanSqlUtil can store them directly.
 */
public class RemindBean {

    /**
     * Row id. add() does not write it, so the database assigns it and a new reminder can pass
     * null.
     */
    Long id;
    /**
     * Unique key used for lookups, deletes and the notification id.
     */
    String remindID;
    String remindName;
    String remindType;
    String remindDetail;
    String dateStart;
    String dateEnd;
    /**
     * Epoch milliseconds. timeEnd is compared with System.currentTimeMillis for alarms and turned
     * into days left by TimeUtils.delayTime.
     */
    long timeStart;
    long timeEnd;
    String img;
    int sortNum;
    /**
     * isNotic, isFloat and isAlarm drive the notification, the overlay ball and the one-time
     * countdown in MyApp.
     */
    boolean isNotic;
    boolean isFloat;
    boolean isAlarm;
    boolean isShow;
    boolean isDel;

    public RemindBean(Long id, String remindID, String remindName, String remindType, String remindDetail,
                      String dateStart, String dateEnd, long timeStart, long timeEnd, String img, int sortNum,
                      boolean isNotic, boolean isFloat, boolean isAlarm, boolean isShow, boolean isDel) {
        this.id = id;
        this.remindID = remindID;
        this.remindName = remindName;
        this.remindType = remindType;
        this.remindDetail = remindDetail;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.img = img;
        this.sortNum = sortNum;
        this.isNotic = isNotic;
        this.isFloat = isFloat;
        this.isAlarm = isAlarm;
        this.isShow = isShow;
        this.isDel = isDel;
    }

    public String getRemindID() {
        return remindID;
    }

    public String getRemindName() {
        return remindName;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public long getTimeStart() {
        return timeStart;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    public String getImg() {
        return img;
    }

    public boolean getIsNotic() {
        return isNotic;
    }

    public void setIsNotic(boolean isNotic) {
        this.isNotic = isNotic;
    }

    public boolean getIsFloat() {
        return isFloat;
    }

    public void setIsFloat(boolean isFloat) {
        this.isFloat = isFloat;
    }

    public boolean getIsAlarm() {
        return isAlarm;
    }

    public void setIsAlarm(boolean isAlarm) {
        this.isAlarm = isAlarm;
    }
}
