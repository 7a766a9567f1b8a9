package app.floating.anim;

import com.SOLRANIX.floating.FWS;

import easing.WobbleInterpolator;

/**
 * The overlay's closing steps: 0 blurs and fades it out, any other step stops the service, whose
 * onDestroy removes the view.
 */
public final class FloatingStepTask implements Runnable {
    public final FWS service;
    public final int step;

    public FloatingStepTask(FWS service, int step) {
        this.service = service;
        this.step = step;
    }

    @Override
    public final void run() {
        switch (step) {
            case 0:
                service.rightPanelAnimator.animateBlur(0.0f, 40.0f, 500L);
                service.rightPanelFader.animate(1.0f, 0.0f, 800, new WobbleInterpolator());
                service.rightPanelFader.start();
                service.statusTextFader.animate(1.0f, 0.0f, 800, new WobbleInterpolator());
                service.statusTextFader.start();
                return;
            default:
                service.stopSelf();
        }
    }
}
