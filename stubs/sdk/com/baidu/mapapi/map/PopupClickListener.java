// Stand-in for com.baidu.mapapi.map.PopupClickListener (Baidu map SDK 2.x).
package com.baidu.mapapi.map;

public interface PopupClickListener {
    void onClickedPopup(int index);
}
