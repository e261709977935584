// Stand-in for OkGo 3.x (com.lzy.okgo.model.Progress): how far a download has got.
package com.lzy.okgo.model;

public class Progress {
    /** 0..1 */
    public float fraction;
}
