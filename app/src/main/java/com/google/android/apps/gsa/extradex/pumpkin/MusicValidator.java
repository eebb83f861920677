package com.google.android.apps.gsa.extradex.pumpkin;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.google.speech.grammar.pumpkin.Validator;

import dagger.Lazy;

/**
 * Takes the name of an album ("MusicAlbum"), an artist ("MusicGroup") or a song
 * ("MusicRecording") that the device's music holds, as the music names it.
 */
public class MusicValidator implements Validator {
    /** The context whose media store holds the music. */
    private final Lazy dataSource;
    private final String column;

    public MusicValidator(Lazy dataSource, String type) {
        this.dataSource = dataSource;
        this.column = "MusicAlbum".equals(type) ? MediaStore.Audio.AudioColumns.ALBUM
                : "MusicGroup".equals(type) ? MediaStore.Audio.AudioColumns.ARTIST
                : MediaStore.MediaColumns.TITLE;
    }

    @Override
    public String validate(String words) {
        try (Cursor cursor = ((Context) dataSource.get()).getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] {column},
                column + " = ? COLLATE NOCASE", new String[] {words}, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (SecurityException e) {
            return null;
        }
    }
}
