/*
 * Callbacks and lookups a host offers to video panels and services. They cover its context and
 * activity, the selected music id, whether a download is running, the display type and theme,
 * services fetched by class, and handlers for music and template clicks.
 */
package cc.zenrirex.app.control.video;

import android.app.Activity;
import android.content.Context;

import cc.zenrirex.app.control.video.template.DisplayType;
import cc.zenrirex.app.db.model.MusicData;
import cc.zenrirex.app.model.video.MusicItem;

public interface VController {

    long getMusicId();

    void OnItemDownClick(MusicItem musicItem, int position);

    <T extends VContextService> T getService(Class<T> clazz);

    boolean isDowningMusic();

    DisplayType getDisplayType();

    String getThemeId();

    void onMusicMoreClick();

    void onLocalMusicClick();

    void OnItemCancelClick(MusicData postList);

    void onMusicClick(MusicData musicData);

    void onMusicNoneClick();

    Context getVContext();

    Activity getBaseActivity();

    void onVideoTmpClick(RenderDisplyer tmp);
}
