/*
 * A lazily created singleton that plays sounds from a fixed list of raw resources through a
 * SoundPool limited to five streams. initSound must run before playSound, since it creates the
 * pool and the list and stores the Context. playSound loads the chosen resource each time and
 * starts it from the pool's load-complete callback.
 */
package com.alsadex.callmanerA.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.alsadex.callmanerA.activity.R;

import java.util.ArrayList;

public class SoundManager {
    private static SoundManager instance;
    private SoundPool soundPool;
    private Context context;
    private AudioManager audioManager;

    private ArrayList<Integer> soundIds;

    private SoundManager() {
    }

    public static SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    public void initSound(Context context) {
        this.context = context;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder().setMaxStreams(5).build();
        } else {
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);

        // The order of adds fixes the index playSound expects: 0 is R.raw.call and 13, the last,
        // is R.raw.no_sound.
        soundIds = new ArrayList<Integer>();
        soundIds.add(R.raw.call);
        soundIds.add(R.raw.bharmingbell);
        soundIds.add(R.raw.bubble);
        soundIds.add(R.raw.chopsticks);
        soundIds.add(R.raw.cloud);
        soundIds.add(R.raw.flowers);
        soundIds.add(R.raw.good_news);
        soundIds.add(R.raw.harmonics);
        soundIds.add(R.raw.haze);
        soundIds.add(R.raw.knock);
        soundIds.add(R.raw.merope);
        soundIds.add(R.raw.mini_chocolate);
        soundIds.add(R.raw.oh_my_message);
        soundIds.add(R.raw.no_sound);


    }

    public void playSound(int index, final float volume) {
        // Indexes at or above the list size are ignored, and a negative one throws from
        // ArrayList.get. Each call sets a new load-complete listener, replacing the previous one.
        if (index < soundIds.size()) {
            final int soundId = soundPool.load(context, soundIds.get(index), 1);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // The same volume goes to both channels after dividing by 15, e.g. 15 → 1.0
                    // and 7.5 → 0.5, with priority 0, no loop and normal rate.
                    SoundManager.this.soundPool.play(soundId, volume / 15, volume / 15, 0, 0, 1f);
                }
            });
        }
    }
}
