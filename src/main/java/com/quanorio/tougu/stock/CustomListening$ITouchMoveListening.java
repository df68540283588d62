package com.quanorio.tougu.stock;

//滑动时监听者
public interface CustomListening$ITouchMoveListening
{
     /**
      * Coordinates arrive as floats, and this interface fixes no unit for them.
      */
     void OnTouchMoveListening(float x,float y);
}
