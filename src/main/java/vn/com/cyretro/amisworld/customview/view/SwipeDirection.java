package vn.com.cyretro.amisworld.customview.view;

/**
 * RIGHT rejects rightward finger drags, and LEFT rejects leftward ones.
 */
public enum SwipeDirection {
    ALL, //Cho phép vuốt kiểu gì cũng đc
    RIGHT,//chỉ cho vuốt bình thường
    LEFT,//chỉ cho vuốt ngược
    NONE //không vuốt đc
}
