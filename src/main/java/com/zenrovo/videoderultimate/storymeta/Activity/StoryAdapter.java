/*
 * A Gson type token whose captured type is StoryItem; the constructor ignores its handler
 * argument.
 */
package com.zenrovo.videoderultimate.storymeta.Activity;

import com.google.gson.reflect.TypeToken;

import o9.StoryItem;

public class StoryAdapter extends TypeToken<StoryItem> {

    public StoryAdapter(InstagramActivity.StoryClickHandler instaActivityObj) {
    }
}
