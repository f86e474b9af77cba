/*
 * Both getters apply one rule, pick, and differ only in name. The shared instance holds no state
 * beyond its comparator.
 */
package com.beldetor.business.common.photo;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 从相机支持的尺寸里挑一个：宽度不小于 minWidth 的最小尺寸，都不够时取最大的
 */
public class CameraSize {
    private static CameraSize instance;

    private final Comparator<Camera.Size> byWidth = new Comparator<Camera.Size>() {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.width != rhs.width) {
                return lhs.width < rhs.width ? -1 : 1;
            }
            return lhs.height < rhs.height ? -1 : (lhs.height == rhs.height ? 0 : 1);
        }
    };

    /**
     * synchronized ensures that concurrent first calls create only one instance.
     */
    public static synchronized CameraSize getInstance() {
        if (instance == null) {
            instance = new CameraSize();
        }
        return instance;
    }

    public Camera.Size getPreviewSize(List<Camera.Size> sizes, int minWidth) {
        return pick(sizes, minWidth);
    }

    public Camera.Size getPictureSize(List<Camera.Size> sizes, int minWidth) {
        return pick(sizes, minWidth);
    }

    private Camera.Size pick(List<Camera.Size> sizes, int minWidth) {
        // Sorting a copy leaves the caller's list in its original order. sizes must hold at least
        // one entry.
        List<Camera.Size> sorted = new ArrayList<Camera.Size>(sizes);
        Collections.sort(sorted, byWidth);
        for (Camera.Size size : sorted) {
            // Given 640x480, 1280x720 and 1920x1080 with minWidth 1000, the answer is 1280x720.
            // With minWidth 4000 none qualifies, and 1920x1080 is returned.
            if (size.width >= minWidth) {
                return size;
            }
        }
        return sorted.get(sorted.size() - 1);
    }
}
