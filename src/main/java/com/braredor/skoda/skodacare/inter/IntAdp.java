package com.braredor.skoda.skodacare.inter;

/**
 * Implementers must provide both overloads, even if they use only one.
 */
public interface IntAdp {

    /**
     * listview item点击事件
     * @param position
     * @param textPositon
     */
    void onItemRespClicked(int position,int textPositon);



    /**
     * listview item点击事件
     * @param position
     */
    void onItemRespClicked(int position);
}
