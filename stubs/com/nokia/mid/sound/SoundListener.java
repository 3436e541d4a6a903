/*
 * Stand-in for the phone's Nokia Sound API interface of this name, which no package registry
 * serves: told of each change of a Sound's state.
 */
package com.nokia.mid.sound;

public interface SoundListener {

    void soundStateChanged(Sound sound, int event);
}
