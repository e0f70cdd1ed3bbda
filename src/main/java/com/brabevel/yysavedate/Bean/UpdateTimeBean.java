package com.brabevel.yysavedate.Bean;

/**
 * EventBus event posted once a second so countdowns refresh.
 */
public class UpdateTimeBean {
}
