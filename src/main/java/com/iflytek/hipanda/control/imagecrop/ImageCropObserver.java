package com.iflytek.hipanda.control.imagecrop;

/**
 * 图片裁剪状态的观察者 (callers only hold it as a type).
 */
public interface ImageCropObserver {
}
