/*
 * Callbacks reporting a sliding view's scroll offset and settled page index.
 */
package com.jalvino.biyun.one.slideview;

public interface SlidePositionListener
{

    public void slideToPosition(float position);
    
    public void slideToIndex(int index);
}
