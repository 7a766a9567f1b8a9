/*
 * Forwards the user's drags of the output gain slider to its PauSeek; the touch start and stop
 * events do nothing.
 */
package listeners;

import android.widget.SeekBar;

import com.elridex.SeekBar.PauSeek;

/**
 * Sends a user's drag of the output gain slider through PauSeek.setSeekProgress.
 */
public final class PauSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PauSeek pauSeek;

    public PauSeekListener(PauSeek pauSeek) {
        this.pauSeek = pauSeek;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made from code are ignored, so only the user's drags reach
        // setSeekProgress.
        if (fromUser) {
            pauSeek.setSeekProgress(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
