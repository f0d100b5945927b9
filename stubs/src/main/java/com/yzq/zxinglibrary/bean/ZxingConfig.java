// Stand-in for com.yzq.zxinglibrary.bean.ZxingConfig (the "zxinglibrary" scanner's options; no
// registry serves it): the scan screen's options, passed to CaptureActivity as the Serializable
// extra "zxingConfig". The stand-in scan screen has no camera, so it only shows the ones that
// still mean something there.
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

public class ZxingConfig implements Serializable {

    private boolean showbottomLayout = true;
    private boolean playBeep = true;
    private boolean shake = true;
    private boolean showAlbum = true;
    private boolean showFlashLight = true;

    /** Bottom bar with the flash light and album buttons. */
    public boolean isShowbottomLayout() {
        return showbottomLayout;
    }

    public void setShowbottomLayout(boolean showbottomLayout) {
        this.showbottomLayout = showbottomLayout;
    }

    /** Beep on a read code. */
    public boolean isPlayBeep() {
        return playBeep;
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    /** Vibrate on a read code. */
    public boolean isShake() {
        return shake;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    /** Button to read a code from a picture in the album. */
    public boolean isShowAlbum() {
        return showAlbum;
    }

    public void setShowAlbum(boolean showAlbum) {
        this.showAlbum = showAlbum;
    }

    /** Button to switch the flash light. */
    public boolean isShowFlashLight() {
        return showFlashLight;
    }

    public void setShowFlashLight(boolean showFlashLight) {
        this.showFlashLight = showFlashLight;
    }
}
