/*
 * Replaces MediaPlayer.create for raw resources under Robolectric: it reads the resource as audio,
 * registers its duration for the resource's data source, then lets ShadowMediaPlayer.create build
 * the player.
 */
package host;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedInputStream;
import java.io.IOException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * A phone reads a raw resource's media info from the sound itself; Robolectric's MediaPlayer knows none unless told,
 * so MediaPlayer.create(context, R.raw.x) answered null. This registers the resource's length (read from the WAV)
 * first, and Robolectric's player then plays it as a phone would: it starts, and completes after that length.
 */
@Implements(MediaPlayer.class)
public class ShadowRawMediaPlayer extends ShadowMediaPlayer {

    @Implementation
    protected static MediaPlayer create(Context context, int resid) {
        try (AudioInputStream in = AudioSystem.getAudioInputStream(new BufferedInputStream(context.getResources().openRawResource(resid)))) {
            // Duration in milliseconds is frames times 1000 over the frame rate, e.g. 88200 frames
            // at 44100 frames per second gives 2000; it is registered before the create call
            // below, which looks it up.
            addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + resid),
                    new MediaInfo((int) (in.getFrameLength() * 1000 / in.getFormat().getFrameRate()), 0));
        } catch (IOException | UnsupportedAudioFileException | Resources.NotFoundException e) {
            // A missing resource and a sound format AudioSystem cannot read both end here.
            return null; // no sound there: no player, as on a phone
        }
        return ShadowMediaPlayer.create(context, resid);
    }
}
