package com.solnonix.ui_unit.widget;

/**
 * {@link HeartProcessBar} 그리기 쓰레드 상태
 */
public enum BarStatus {
    /**
     * 동작
     */
    running,
    /**
     * 멈춤
     */
    stopped;
}
