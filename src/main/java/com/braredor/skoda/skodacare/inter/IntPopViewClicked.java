/*
 * Callback that reports a click in a popup view, identified by a type string.
 */
package com.braredor.skoda.skodacare.inter;

public interface IntPopViewClicked {
    /**
     * 弹出框界面点击事件
     * @param type
     */
    void popViewClicked(String type);
}
