package com.brabevel.yysavedate.Offtime;

/**
 * List filters by days left until the end date.
 */
public enum OffTimeEnum {
    ALL, NEW, OFFTIME, DAY7, DAY3, DAY1
}
